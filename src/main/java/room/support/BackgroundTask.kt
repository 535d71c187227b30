package room.support

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import androidx.activity.d_2
import com.bravovex.hasontv.MainActivity
import p1.j_2
import q6.i0_2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * kind picks the branch and fixes what target must be; a wrong pairing fails the cast.
 */
class BackgroundTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val context = target as Context
                // Core size 0 with an unbounded queue means one thread runs tasks in order, then
                // exits once idle.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
                )

                executor.execute(d_2(context, 1))
            }
         1 -> {

                val clientMi = target as j_2
                try {
                    // Skipped entirely when no service is bound.
                    clientMi.f?.let { service ->
                        // A RemoteException can occur in case of an IPC failure.
                        clientMi.d = service.i(
                            clientMi.g, clientMi.a
                        )
                        clientMi.b.a(clientMi.e)
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            2 -> {
                val mainActivity = target as MainActivity

                Toast.makeText(
                    mainActivity,
                    "⚠️ تحذير: تم اكتشاف اتصال VPN / Proxy أو تطبيق التقاط. سيتم إغلاق التطبيق لحماية السيرفرات.",
                    Toast.LENGTH_LONG
                ).show()
                mainActivity.finishAffinity()
                // Ends the process at once, so nothing after finishAffinity gets to run.
                exitProcess(0)
            }
            else -> {
                val preference = target as i0_2
                // Holding d keeps the set unchanged while it is joined.
                synchronized(preference.d) {
                    preference.a.edit().putString(
                            preference.b,
                            StringBuilder().run {
                                preference.d.forEach {
                                    // Each entry gets a trailing separator: entries x and y with
                                    // "," store "x,y,".
                                    append(it).append(preference.c)
                                }
                                toString()
                            }).commit()
                }
            }
        }
    }
}
