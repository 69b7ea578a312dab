/*
 * Keeps the application context in a static field for helpers that have no context of their own,
 * and starts analytics when the process starts.
 */
package com.mivorio.dev721458.app780611;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else here; getAppContext returns null until this line has run.
		appContext = getApplicationContext();
		// Starts the analytics session; AppLaunchListener logs app_launch once it is active.
		FlurryAgent.onStartSession(this, new AppLaunchListener());
	}
}
