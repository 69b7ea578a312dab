/*
 * AdPolicy for banners that turns them off: it reports itself disabled, never shows, never inserts
 * an ad and has priority 0.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdBannerPolicy extends AdPolicy {

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final boolean shouldShow(Activity activity, View adView) {
		return false;
	}

	@Override
	public final boolean insertAd(Activity activity, ViewGroup adContainer,
			int adPosition) {
		// Returns false without touching the container, so no view is added.
		return false;
	}

	@Override
	protected final int getPriority() {
		return 0;
	}

}
