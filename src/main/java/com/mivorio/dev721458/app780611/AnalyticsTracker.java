package com.mivorio.dev721458.app780611;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

	public static void trackPageView(String activityType){
		// Nothing is built or sent unless a.a() returns true; every method here uses the same
		// guard.
		if(a.a()){
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("package_name", "com.mivorio.dev721458.app780611");
			// A null or empty activity type is left out instead of being sent as a blank value.
			if(activityType != null && !activityType.equals("")){
				postParams.put("activity_type", activityType);
			}
			a.a("page_view", postParams);
		}
	}
	
	public static boolean isSessionActive(){
		return a.a();
	}
	
	public static void endSession(){
		if(a.a()){
			a.b();
		}
	}
	
	public static void trackBannerAd(){
		if(a.a()){
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("package_name", "com.mivorio.dev721458.app780611");
			a.a("banner_ad", postParams);
		}
	}
	
}
