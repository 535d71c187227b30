/*
 * Implements EventTracker with empty methods, so every reported notification event is discarded.
 */
package app.tracking

import app.analytics.EventTracker

class NotificationEventTracker : EventTracker {

    override fun trackReceivedEvent(notificationId: String, campaign: String) {
    }

    override fun trackOpenedEvent(notificationId: String, campaign: String) {
    }

    override fun trackInfluenceOpenEvent() {
    }

}
