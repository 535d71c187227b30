package app.notifications

/** One stored notification. */
data class NotificationItem(val id: String, val title: String, val message: String)
