/*
 * Collects stateless helpers for a streaming app: colour and number formatting, text for JSON
 * parse errors, and parsing of a server's category and stream-link answers. parseLinks turns a
 * JSON body whose "data" array holds link objects into StreamLink values. handleServerDataResponse
 * filters those links, normalises their URLs into labelled qualities and hands them, with one
 * referer and user agent, to ServerHelper's dialog. The parsers catch and log their own
 * exceptions, so callers get a list back rather than an exception. Nothing here keeps state
 * between calls.
 */
package app.misc

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bravovex.hasontv.utils.ServerHelper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import model.CategoryEntry
import model.StreamLink
import org.json.JSONObject

class AppUtils(@Suppress("UNUSED_PARAMETER") id: Int = 0) {

    companion object {

        /**
         * Formats this ARGB color as a CSS `rgba(r,g,b,a)` string, with alpha scaled to 0..1.
         */
        @JvmStatic
        fun Int.toRgbaString(): String {
            // Example: 0x80FF0000 gives an alpha of 128/255, formatted as "rgba(255,0,0,0.502)".
            val alpha = Color.alpha(this) / 255.0
            return String.format(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(this),
                Color.green(this),
                Color.blue(this),
                alpha
            )
        }

        @JvmStatic
        fun describeToken(token: Byte): String = when (token.toInt()) {
            1 -> "quotation mark '\"'"
            2 -> "string escape sequence '\\'"
            4 -> "comma ','"
            5 -> "colon ':'"
            6 -> "start of the object '{'"
            7 -> "end of the object '}'"
            8 -> "start of the array '['"
            9 -> "end of the array ']'"
            10 -> "end of the input"
            127 -> "invalid token"
            else -> "valid token"
        }

        @JvmStatic
        fun Int.clamp(minVal: Int, maxVal: Int): Int = when {
            this < minVal -> minVal
            this > maxVal -> maxVal
            else -> this
        }

        @JvmStatic
        fun truncateInput(offset: Int, sequence: CharSequence): CharSequence {
            if (sequence.length < 200) {
                return sequence
            }

            val msg = "....."
            // An offset of -1 means no position is known, so the last 60 characters are shown
            // after the marker.
            if (offset == -1) {
                val end = sequence.length - 60
                return if (end <= 0) sequence else "$msg${sequence.subSequence(end, sequence.length)}"
            }

            // Example: length 250 and offset 100 give start 70 and end 130, so the result is
            // "....." + characters 70..129 + "....."; offset 10 gives no leading marker,
            // characters 0..39, then the marker.
            val start = offset - 30
            val end = offset + 30
            val s = when {
                start <= 0 -> ""
                else -> msg
            }
            val e = when {
                end < sequence.length -> msg
                else -> ""
            }

            val subStart = if (start < 0) 0 else start
            val subEnd = if (end > sequence.length) sequence.length else end
            return "$s${sequence.subSequence(subStart, subEnd)}$e"
        }

        @JvmStatic
        fun parseCategories(content: String): ArrayList<CategoryEntry> {
            val categories = ArrayList<CategoryEntry>()

            try {
                val json = JSONObject(content)

                if (!json.has("data")) {
                    Log.e("Server2Parser", "❌ لا يوجد حقل 'data' في الاستجابة")
                    return categories
                }

                val data = json.getJSONArray("data")

                for (i in 0 until data.length()) {
                    // The per-item try logs and skips an entry lacking id or name, while the
                    // remaining entries still parse.
                    try {
                        val obj = data.getJSONObject(i)
                        val id = obj.getInt("id")
                        val name = obj.getString("name")
                        val childCount = obj.optInt("child_count", 0)

                        categories.add(CategoryEntry(name, id, childCount))
                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة الفئة $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
                // Invalid JSON or a "data" value that is not an array lands here before anything
                // is added, so the caller gets an empty list.
                Log.e("Server2Parser", "❌ خطأ في بارس الفئات: ${e.message}")
                e.printStackTrace()
            }

            return categories
        }

        @JvmStatic
        fun parseLinks(content: String): ArrayList<StreamLink> {
            val links = ArrayList<StreamLink>()

            try {
                val json = JSONObject(content)

                if (!json.has("data")) {
                    Log.e("Server2Parser", "❌ لا يوجد حقل 'data' في استجابة البث")
                    return links
                }

                val data = json.getJSONArray("data")

                for (i in 0 until data.length()) {
                    try {
                        val obj = data.getJSONObject(i)
                        val name = obj.getString("name")
                        val url = obj.getString("url")
                        val userAgent = obj.optString("user_agent", "")
                        val referer = obj.optString("referer", "")

                        val streamLink = StreamLink(name, url, userAgent, referer)
                        links.add(streamLink)

                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة رابط البث $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
                // Failures of the whole body end here, so the caller gets an empty list.
                Log.e("Server2Parser", "❌ خطأ في بارس روابط البث: ${e.message}")
                e.printStackTrace()
            }

            return links
        }

        /**
         * Plays a server 2 channel from its /channel/{id} answer: keeps the playable links, labels
         * the qualities and offers them in ServerHelper's dialog, or toasts when none is playable.
         * A blank answer toasts [errorMessage]. Runs on the main thread.
         */
        @JvmStatic
        fun handleServerDataResponse(activity: FragmentActivity, scope: CoroutineScope, context: Context, body: String?, name: String, errorMessage: String) {
            // Null, empty or whitespace-only bodies stop here, before any parsing.
            if (body.isNullOrBlank()) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                return
            }

            val links = parseLinks(body)
            // Keep http(s) links, skipping DASH (.mpd) ones unless they carry "###"
            val playable = links.filter { link ->
                val url = link.url?.trim() ?: ""
                val lower = url.lowercase(Locale.ROOT)
                if (url.startsWith("http", ignoreCase = true)) {
                    !lower.contains(".mpd") || url.contains("###")
                } else {
                    false
                }
            }

            if (playable.isNotEmpty()) {
                // Label -> URL; a URL already present is not added again
                val qualities = LinkedHashMap<String, String>()
                // Each URL is cleaned before labelling: line breaks are removed, anything from the
                // first "|" on is cut off, and spaces become %20.
                playable.forEachIndexed { i, link ->
                    var cleanedLink = link.url!!.trim()
                        .replace("\n", "")
                        .replace("\r", "")
                    if (cleanedLink.contains("|")) cleanedLink = cleanedLink.substringBefore("|")
                    cleanedLink = cleanedLink.replace(" ", "%20")

                    // The first playable link takes the main_source string resource; later ones
                    // take a fixed prefix plus their 1-based position. A skipped duplicate
                    // therefore leaves a gap: with three links where the second repeats the first,
                    // the labels are main source and position 3.
                    val label = if (i == 0) {
                        context.getString(com.bravovex.hasontv.R.string.main_source)
                    } else {
                        "\u062c\u0648\u062f\u0629 ${i + 1}"
                    }
                    if (!qualities.containsValue(cleanedLink)) {
                        qualities[label] = cleanedLink
                    }
                }

                if (qualities.isNotEmpty()) {
                    // Only the last playable link's referer and user agent are used, and one pair
                    // is passed for the whole set of qualities.
                    val last = playable.last()
                    val referer = last.referer?.trim()?.replace("\n", "") ?: ""
                    val userAgent = last.userAgent?.trim()?.replace("\n", "") ?: ""

                    ServerHelper.showQualityDialog(activity, name, qualities, referer, userAgent)
                }
            } else {
                // Reached when no link passes the filter, including when parsing yields no links
                // at all.
                Toast.makeText(context, "\u26a0\ufe0f \u0644\u0627 \u062a\u0648\u062c\u062f \u0631\u0648\u0627\u0628\u0637 \u0635\u0627\u0644\u062d\u0629 \u0644\u0647\u0630\u0647 \u0627\u0644\u0642\u0646\u0627\u0629", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun putIfNotNull(map: LinkedHashMap<String, String>, key: String, value: String?) {
            if (value != null) map[key] = value
        }
    }
}
