/*
 * Passes a delete-button tap to the adapter's dismiss function, with the item the row was bound
 * to.
 */
package app.adapters

import android.view.View
import app.notifications.NotificationItem

class NotificationDeleteListener(
    private val adapter: NotificationAdapter,
    private val notification: NotificationItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onDeleteClick(notification)
    }
}
