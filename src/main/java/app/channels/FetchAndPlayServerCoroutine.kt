package app.channels

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bravovex.hasontv.models.ContentModel
import com.bravovex.hasontv.utils.ServerHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsListFragment.fetchAndPlayServerCoroutine(model: ContentModel, activity: FragmentActivity, context: Context) {
    try {
        // Any source other than CategoriesResult leaves body null, so the call ends silently at
        // the blank check.
        val source = SourceRegistry.findById(serverId ?: "") as? CategoriesResult
        // A non-numeric code ends the call with no message.
        val channelId = model.code.toIntOrNull() ?: return

        val body = if (source != null) CategoriesApi.fetch("/channel/" + channelId) else null

        if (body.isNullOrBlank()) return

        val links = body.parseLinks()
        // Keep http(s) links, skipping DASH (.mpd) ones unless they carry "###"
        val playable = links.filter { link ->
            val url = link.url?.trim() ?: ""
            val lower = url.lowercase(Locale.ROOT)
            if (url.startsWith("http", ignoreCase = true)) {
                // The .mpd test runs on the lowercased URL, so ".MPD" is skipped too.
                if (!lower.contains(".mpd") || url.contains("###")) {
                    true
                } else {
                    url.take(80)
                    false
                }
            } else {
                false
            }
        }

        if (playable.isNotEmpty()) {
            // Label -> URL; a URL already present is not added again
            val qualities = LinkedHashMap<String, String>()
            playable.forEachIndexed { i, link ->
                var cleanedLink = link.url!!.trim()
                    .replace(Char(10).toString(), "")
                    .replace(Char(13).toString(), "")
                // Only the part before the first "|" is kept.
                if (cleanedLink.contains("|")) cleanedLink = cleanedLink.substringBefore("|")
                // Only spaces are percent-encoded; other characters are left unchanged.
                cleanedLink = cleanedLink.replace(" ", "%20")

                // Labels follow the link's position in playable, and a skipped duplicate still
                // uses up its number. If links 1 and 2 are the same, the dialog lists the main
                // source and then number 3.
                val label = if (i == 0) {
                    getString(com.bravovex.hasontv.R.string.main_source)
                } else {
                    "\u062c\u0648\u062f\u0629 ${i + 1}"
                }
                if (!qualities.containsValue(cleanedLink)) {
                    qualities[label] = cleanedLink
                }
            }

            if (qualities.isNotEmpty()) {
                // Referer and user agent are taken only from the last playable link and sent with
                // every quality.
                val last = playable.last()
                val referer = last.referer?.trim()?.replace(Char(10).toString(), "") ?: ""
                val userAgent = last.userAgent?.trim()?.replace(Char(10).toString(), "") ?: ""

                model.name
                qualities.size
                links.size

                withContext(Dispatchers.Main) {
                    // The fragment may have been detached during the fetch, so the dialog is shown
                    // only while it is still added.
                    if (isAdded) {
                        ServerHelper.showQualityDialog(activity, model.name ?: "Live", qualities, referer, userAgent)
                    }
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                if (isAdded) Toast.makeText(context, "\u26a0\ufe0f \u0644\u0627 \u062a\u0648\u062c\u062f \u0631\u0648\u0627\u0628\u0637 \u0635\u0627\u0644\u062d\u0629 \u0644\u0647\u0630\u0647 \u0627\u0644\u0642\u0646\u0627\u0629", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, "\u062e\u0637\u0623: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
