/*
 * Asks the placement's policy to fill a screen's layout, and logs a banner ad each time the policy
 * says it inserted one. showBanner records its arguments before anything else, so refresh can
 * replay the last call; refresh stops once that activity has been collected or is finishing.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Puts a banner into a screen's ad slot when the placement's policy allows it. The last slot is
 * kept weakly, so refresh can fill it again after an interstitial.
 */
final class AdBannerHelper {
	private static WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);
	private static WeakReference<LinearLayout> lastLayout = new WeakReference<LinearLayout>(null);
	private static AdConfig.AdPlacements lastPlacement;

	static void showBanner(Activity activity, LinearLayout layout, AdConfig.AdPlacements placement) {
		lastActivity = new WeakReference<Activity>(activity);
		lastLayout = new WeakReference<LinearLayout>(layout);
		lastPlacement = placement;
		AdPolicy policy = placement.policy;
		// refresh can pass a null layout once the weak reference to it has been cleared; a null
		// layout skips the policy entirely.
		if (layout != null && policy.isEnabled() && policy.insertAd(activity, layout, 0)) {
			AnalyticsTracker.trackBannerAd();
		}
	}

	static void refresh() {
		Activity activity = lastActivity.get();
		if (activity != null && !activity.isFinishing()) {
			showBanner(activity, lastLayout.get(), lastPlacement);
		}
	}
}
