package app.adapters

import android.view.View
import app.models.Notification

class NotificationDeleteListener(
    private val adapter: NotificationAdapter,
    private val notification: Notification
) : View.OnClickListener {
    /**
     * Hands the adapter the notification captured at bind time rather than a position.
     */
    override fun onClick(v: View) {
        adapter.onDeleteClick(notification)
    }
}
