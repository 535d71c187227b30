/*
 * Deletes one notification and refreshes the visible list. It reads the stored notifications,
 * drops the one with the dismissed id, writes the rest back as JSON under saved_notifications,
 * then loads the list again to give to the adapter. When nothing is left, it swaps the list for
 * the empty-state text.
 */
package app.support

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationAdapter
import app.notifications.NotificationItem
import app.notifications.NotificationRepository
import com.bravovex.hasontv.MainActivity
import org.json.JSONObject

class NotificationDismisser(
    private val activity: MainActivity,
    private val recyclerView: RecyclerView,
    private val emptyView: TextView
) : (NotificationItem) -> Unit {
    override fun invoke(notif: NotificationItem) {
        // Every entry with the same id is removed; an unknown id leaves the list unchanged, but it
        // is still written back.
        val filtered = NotificationRepository.loadNotifications(activity)
            .filter { it.id != notif.id }

        val jsonArray = org.json.JSONArray()
        filtered.forEach { n ->
            jsonArray.put(JSONObject().apply {
                put("id", n.id)
                put("title", n.title)
                put("message", n.message)
            })
        }

        // apply updates the in-memory preferences at once, before the disk write, so the reload
        // below runs against the new value.
        activity.getSharedPreferences("notifications_prefs", Context.MODE_PRIVATE)
            .edit().putString("saved_notifications", jsonArray.toString()).apply()

        val updated = NotificationRepository.loadNotifications(activity)
        (recyclerView.adapter as NotificationAdapter).notifications = updated
        (recyclerView.adapter as NotificationAdapter).notifyDataSetChanged()

        // The views are only switched when the list is empty; nothing here makes the list visible
        // again.
        if (updated.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }
}
