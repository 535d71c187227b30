/*
 * Runnable that switches on kind; only kind 2 has an action, and any other value makes run()
 * return with no effect.
 */
package room.support

import android.widget.Toast
import com.bravovex.hasontv.MainActivity
import kotlin.system.exitProcess

/**
 * kind 2 (target a MainActivity) warns of a VPN and closes the app.
 */
class BackgroundTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                // Throws ClassCastException if target is not a MainActivity.
                val mainActivity = target as MainActivity

                Toast.makeText(
                    mainActivity,
                    "⚠️ تحذير: تم اكتشاف اتصال VPN / Proxy أو تطبيق التقاط. سيتم إغلاق التطبيق لحماية السيرفرات.",
                    Toast.LENGTH_LONG
                ).show()
                // Closes this activity and those below it in its task before exiting the process
                // with status 0.
                mainActivity.finishAffinity()
                exitProcess(0)
            }
        }
    }
}
