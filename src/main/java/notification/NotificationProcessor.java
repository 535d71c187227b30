/*
 * Declares one processing method that receives a Context, a notification id, a JSON payload, a
 * restoring flag and a timestamp.
 */
package notification;

import android.content.Context;

import fd.y_2;

import jd.e_2;

import org.json.JSONObject;

public interface NotificationProcessor {
    Object processNotificationData(Context context, int androidNotificationId, JSONObject jsonPayload, boolean isRestoring, long timestamp, e_2<? super y_2> $completion);
}
