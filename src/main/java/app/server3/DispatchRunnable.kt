package app.server3

import android.util.Log
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity
import futures.JobFuture
import ec.d_2
import download.DownloadHelper
import java.util.concurrent.Callable

/** [kind] 0 = hand the video to [DownloadHelper] and close ([target] = URL, [extra] = Server3PlayerActivity), 1 = run a Callable into a future ([target] = Callable, [extra] = JobFuture.Waiter), other = log a failed OTEL export ([target] = export result) */
class DispatchRunnable(
    private val target: Any,
    private val kind: Int,
    private val extra: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val videoUrl = target as String
                val server3PlayerActivity = extra as Server3PlayerActivity
                DownloadHelper.start(
                    act = server3PlayerActivity,
                    title = server3PlayerActivity.videoTitle,
                    links = linkedMapOf(server3PlayerActivity.videoTitle to videoUrl),
                    subtitleUrl = server3PlayerActivity.subtitleUrl,
                    logoUrl = server3PlayerActivity.logoUrl,
                )
                // The activity is finished only after DownloadHelper.start returns, since that
                // call reads its title, subtitle and logo.
                server3PlayerActivity.finish()
            }
            1 -> {
                val running = target as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val outer = extra as JobFuture.Waiter<Any?>
                try {
                    // Exceptions from the callable go to fail. Errors are not caught and escape
                    // run.
                    outer.wrap(running.call())
                } catch (e: Exception) {
                    outer.fail(e)
                }
            }
            else -> {
                val result = target as d_2
                // Nothing is logged when b() is true.
                if (result.b()) return
                // Field b is read while holding the lock on d.
                val t = synchronized(result.d) { result.b }
                val msg = t?.let { err ->
                    try {
                        val cn = err.javaClass.name
                        // The exception is matched by class name and read by reflection, so no
                        // compile-time link to that type is needed. Any reflection failure falls
                        // back to the message.
                        if ("FailedExportException\$HttpExportException" in cn) {
                            val gm = err.javaClass.getMethod("getResponse")
                            val resp = gm.invoke(err)
                            if (resp != null) {
                                val statusCode = resp.javaClass.getMethod("statusCode").invoke(resp)
                                val statusMsg = resp.javaClass.getMethod("statusMessage").invoke(resp)
                                val body = resp.javaClass.getMethod("responseBody").invoke(resp)
                                val bodyStr = if (body is ByteArray) String(body) else null
                                "status=$statusCode message=$statusMsg" + if (bodyStr.isNullOrBlank()) "" else " body=$bodyStr"
                            } else {
                                err.message ?: "unknown"
                            }
                        } else {
                            err.message ?: "unknown"
                        }
                    } catch (_: Throwable) {
                        err.message ?: "unknown"
                    }
                } ?: "unknown"
                // Without a throwable the logged message is "unknown".
                Log.e("OneSignalOtel", "OTEL export response received: failed - $msg", t)
            }
        }
    }
}
