// Stand-in for the analytics library's agent, FlurryAgent: no network; it keeps whether
// a session is active and writes each event and parameter it takes to android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "Analytics";
	private static boolean sessionActive;

	/** Starts a session, then tells the listener. */
	public static void onStartSession(Context context, FlurryAgentListener listener) {
		sessionActive = true;
		Log.i(TAG, "session start " + context.getPackageName());
		if (listener != null) {
			listener.onSessionStarted();
		}
	}

	/** Whether a session is active. */
	public static boolean isSessionActive() {
		return sessionActive;
	}

	/** Logs an event with its parameters. */
	public static void logEvent(String event, Map<String, String> params) {
		// Returns nothing, where the real agent returns an event record status.
		Log.i(TAG, "event " + event + " " + params);
	}

	/** Sets a session parameter. */
	public static void addSessionProperty(String name, String value) {
		Log.i(TAG, "param " + name + "=" + value);
	}

	/** Ends the session. */
	public static void onEndSession() {
		sessionActive = false;
		Log.i(TAG, "session end");
	}
}
