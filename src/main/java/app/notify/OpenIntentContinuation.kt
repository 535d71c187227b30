package app.notify

import app.handlers.ErrorActivityRunnable
import app.notifications.HmsNotificationHandler
import app.runnables.CloseActivityRunnable
import app.runnables.OpenActivityRunnable
import com.onesignal.NotificationOpenedActivityHMS

class OpenIntentContinuation(private val activity: NotificationOpenedActivityHMS) {

    /**
     * The handler runs only when initialization returns true.
     */
    suspend fun processIntent() {
        val success = try {
            // This is the setup necessary to ensure all the correct dependencies are initialized.
            val ret = ServiceLocator.initialize(activity.applicationContext)
            if (ret) {
                val hmsNotificationHandler = ServiceLocator.service.getService(HmsNotificationHandler::class.java)

                // We then pass the intent into the OneSignal SDK to handle
                hmsNotificationHandler.handleHMSNotificationOpenIntent(activity, activity.intent)
            }

            ret
        } catch(ex: Throwable) {
            activity.runOnUiThread(ErrorActivityRunnable(activity, 3))
            throw ex
        }

        // A false result from initialization, without an exception, takes the OpenActivityRunnable
        // branch.
        if (success) {
            activity.runOnUiThread(CloseActivityRunnable(activity, 5))
        } else {
            activity.runOnUiThread(OpenActivityRunnable(activity, 6))
        }
    }
}
