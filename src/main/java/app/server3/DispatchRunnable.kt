package app.server3

import com.bravovex.hasontv.servers.server3.Server3PlayerActivity
import app.player.DownloadHelper

/** [kind] 0 = hand the video to [DownloadHelper] and close ([target] = URL, [extra] = Server3PlayerActivity) */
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
                DownloadHelper.download(
                    server3PlayerActivity,
                    server3PlayerActivity.videoTitle,
                    linkedMapOf(server3PlayerActivity.videoTitle to videoUrl),
                    null,
                    null,
                )
                // The activity is finished only after DownloadHelper.download returns, since that
                // call reads its title.
                server3PlayerActivity.finish()
            }
        }
    }
}
