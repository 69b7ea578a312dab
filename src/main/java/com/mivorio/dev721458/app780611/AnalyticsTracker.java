/*
 * Logs Flurry analytics events tagged with this app's package name, and lets callers check or end
 * the current Flurry session.
 */
package com.mivorio.dev721458.app780611;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

	public static void trackPageView(String activityType){
		// Nothing is built or sent unless FlurryAgent.isSessionActive() returns true; every method
		// here uses the same guard.
		if(FlurryAgent.isSessionActive()){
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("package_name", "com.mivorio.dev721458.app780611");
			// A null or empty activity type leaves the key out, so the event then carries only
			// package_name.
			if(activityType != null && !activityType.equals("")){
				postParams.put("activity_type", activityType);
			}
			FlurryAgent.logEvent("page_view", postParams);
		}
	}
	
	public static boolean isSessionActive(){
		return FlurryAgent.isSessionActive();
	}
	
	public static void endSession(){
		// Ends the Flurry session only while one is active.
		if(FlurryAgent.isSessionActive()){
			FlurryAgent.onEndSession();
		}
	}
	
	public static void trackBannerAd(){
		if(FlurryAgent.isSessionActive()){
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("package_name", "com.mivorio.dev721458.app780611");
			FlurryAgent.logEvent("banner_ad", postParams);
		}
	}
	
}
