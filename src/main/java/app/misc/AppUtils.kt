package app.misc

import android.graphics.Color
import android.util.Log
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
            // The 0..255 alpha becomes a 0..1 fraction; 128 gives 0.502 with the three decimals
            // used below.
            val opacitypercs = Color.alpha(this) / 255.0
            return String.format(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(this),
                Color.green(this),
                Color.blue(this),
                opacitypercs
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
            // Inputs under 200 characters are always returned whole.
            if (sequence.length < 200) {
                return sequence
            }

            val msg = "....."
            if (offset == -1) {
                // With no position (-1), only the last 60 characters are kept, prefixed with
                // ".....".
                val end = sequence.length - 60
                return if (end <= 0) sequence else "$msg${sequence.subSequence(end, sequence.length)}"
            }

            // The window is 30 characters either side of offset; for offset 100 in a 500-character
            // input this yields "....." + characters 70..130 + ".....".
            val start = offset - 30
            val end = offset + 30
            val s = when {
                // A start of exactly 0 gets no leading marker, since nothing before it was cut.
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
                    // A bad entry is logged and skipped alone; a failure outside the loop returns
                    // whatever was parsed so far.
                    try {
                        val obj = data.getJSONObject(i)
                        val id = obj.getInt("id")
                        val name = obj.getString("name")
                        // A missing child_count counts as 0, while a missing id or name drops the
                        // entry.
                        val childCount = obj.optInt("child_count", 0)

                        categories.add(CategoryEntry(name, id, childCount))
                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة الفئة $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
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
                        // Missing user_agent or referer become empty strings, not null.
                        val userAgent = obj.optString("user_agent", "")
                        val referer = obj.optString("referer", "")

                        val streamLink = StreamLink(name, url, userAgent, referer)
                        links.add(streamLink)

                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة رابط البث $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
                Log.e("Server2Parser", "❌ خطأ في بارس روابط البث: ${e.message}")
                e.printStackTrace()
            }

            return links
        }

        @JvmStatic
        fun putIfNotNull(map: LinkedHashMap<String, String>, key: String, value: String?) {
            if (value != null) map[key] = value
        }    }
}
