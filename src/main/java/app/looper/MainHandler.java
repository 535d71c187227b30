/*
 * Handler bound to the supplied looper; both constructors also call Looper.getMainLooper and
 * discard the result.
 */
package app.looper;

import android.os.Handler;
import android.os.Looper;

import messaging.Callback;

public class MainHandler extends Handler {
	public MainHandler(Looper looper) {
		super(looper);

		Looper.getMainLooper();
	 }
	public MainHandler(Looper looper, Callback callback) {
		super(looper, callback);
		Looper.getMainLooper();
	}
}
