/*
 * Starts the player screen from any context; the sources travel in the Intent as a Serializable
 * map.
 */
package app.player

import android.content.Context
import android.content.Intent
import com.bravovex.hasontv.PlayerActivity

/** Opens PlayerActivity on [name] with its [sources] (label to URL), in their order. */
object DownloadHelper {
    /** The player reads only the name and sources; userAgent and referer are not handed on. */
    fun download(context: Context, name: String, sources: Map<String, String>, userAgent: String?, referer: String?) {
        context.startActivity(
            Intent(context, PlayerActivity::class.java)
                .putExtra("name", name)
                .putExtra("sources", LinkedHashMap(sources))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
