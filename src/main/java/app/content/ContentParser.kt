/*
 * Turns a server 3 JSON body into display models. It tries three array locations in order and
 * returns an empty list when none exists; malformed JSON throws from the JSONObject constructor.
 */
package app.content

import com.bravovex.hasontv.models.ContentModel
import org.json.JSONObject

/** Reads server 3's section lists (a data array, data.items or an items array) into ContentModels. */
object ContentParser {
    fun parseModels(content: String): List<ContentModel> {
        val root = JSONObject(content)
        val array = root.optJSONArray("data")
            ?: root.optJSONObject("data")?.optJSONArray("items")
            ?: root.optJSONArray("items")
            ?: return emptyList()
        // Entries that are not objects are skipped.
        return (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let {
                // image falls back to logo and then to an empty string; id is stored as code.
                ContentModel(it.optString("name"), it.optString("image", it.optString("logo", "")), code = it.optString("id"))
            }
        }
    }
}
