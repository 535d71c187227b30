/*
 * Two asynchronous Boolean checks, answered through a continuation, on whether a JSON notification
 * may be received or opened in an activity.
 */
package app.notifications;

import android.app.Activity;

import async.Continuation;

import org.json.JSONObject;

public interface NotificationFilter {
	Object canReceiveNotification(JSONObject notification, Continuation<? super Boolean> continuation);

	Object canOpenNotification(Activity activity, JSONObject notification, Continuation<? super Boolean> continuation);
}
