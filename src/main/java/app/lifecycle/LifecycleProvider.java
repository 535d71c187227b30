/*
 * Contract for tracking application and activity lifecycle: callers add or remove handlers, read
 * the current activity, foreground state, entry state and app context, and wait for an activity or
 * system conditions to become ready.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import async.Continuation;

public interface LifecycleProvider {
	void addApplicationLifecycleHandler(ApplicationLifecycleHandler handler);

	void removeApplicationLifecycleHandler(ApplicationLifecycleHandler handler);

	void addActivityLifecycleHandler(ActivityLifecycleHandler handler);

	void removeActivityLifecycleHandler(ActivityLifecycleHandler handler);

	Activity getCurrent();

	boolean isInForeground();

	EntryState getEntryState();

	void setEntryState(EntryState entryState);

	Context getAppContext();

	/**
	 * Both waits take a Continuation typed for a Boolean answer and return Object rather than a
	 * Boolean directly.
	 */
	Object waitUntilActivityReady(Continuation<? super Boolean> continuation);

	Object waitUntilSystemConditionsAvailable(Continuation<? super Boolean> continuation);
}
