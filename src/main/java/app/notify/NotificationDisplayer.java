/*
 * Contract for showing a notification, reporting a Boolean result through the passed continuation.
 */
package app.notify;

import jd.e_2;

import y8.d_2;

public interface NotificationDisplayer {
    Object displayNotification(d_2 notification, e_2<? super Boolean> continuation);
}
