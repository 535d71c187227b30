/*
 * Reads stored notifications back as items, in array order. A missing entry gives an empty list,
 * and missing fields give empty strings.
 */
package app.notifications

import android.content.Context
import org.json.JSONArray

/** The notifications kept as a JSON array under "saved_notifications" in "notifications_prefs". */
object NotificationRepository {
    fun loadNotifications(context: Context): List<NotificationItem> {
        val json = context.getSharedPreferences("notifications_prefs", Context.MODE_PRIVATE)
            .getString("saved_notifications", null) ?: return emptyList()
        // Nothing is caught, so malformed JSON or an element that is not an object throws here or
        // in the loop.
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            NotificationItem(item.optString("id"), item.optString("title"), item.optString("message"))
        }
    }
}
