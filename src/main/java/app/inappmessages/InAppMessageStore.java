/*
 * Declares asynchronous storage for in-app messages, with operations to save one message, list all
 * messages and clear the cached messages.
 */
package app.inappmessages;

import com.onesignal.inAppMessages.internal.InAppMessage;

import core.Unit;

import java.util.List;

import async.Continuation;

public interface InAppMessageStore {
	/**
	 * Store operations take a continuation and return Object.
	 */
	Object saveInAppMessage(InAppMessage inAppMessage, Continuation<? super Unit> continuation);

	/**
	 * The continuation is typed to receive the list of stored messages.
	 */
	Object listInAppMessages(Continuation<? super List<InAppMessage>> continuation);

	Object cleanCachedInAppMessages(Continuation<? super Unit> continuation);
}
