/*
 * Counts launches in private preferences and caches this process's number in a static field; the
 * method is synchronized so that concurrent first calls count only one launch.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers the launches of the app: the first call in a process counts a new launch, later calls
 * return the same id.
 */
final class AppSession {
	private static int sessionId = -1;

	static synchronized int getSessionId(Context context) {
		if (sessionId == -1) {
			SharedPreferences prefs = context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
			// -1 means the count hasn't been read yet. A stored 0 (the first launch) gives 1; a
			// stored 4 gives 5.
			sessionId = prefs.getInt("session_id", 0) + 1;
			prefs.edit().putInt("session_id", sessionId).apply();
		}
		return sessionId;
	}
}
