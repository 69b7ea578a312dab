/*
 * Flurry listener that, as each session starts, sets the package name as a session property and
 * logs an app_launch event carrying the same value.
 */
package com.mivorio.dev721458.app780611;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {

	@Override
	public final void onSessionStarted() {
		FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev721458.app780611");
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("package_name", "com.mivorio.dev721458.app780611");
		FlurryAgent.logEvent("app_launch", postParams);
	}

}
