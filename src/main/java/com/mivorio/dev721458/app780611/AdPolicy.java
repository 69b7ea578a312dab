/*
 * Contract for one placement's ad. AdBannerHelper checks isEnabled first, then calls insertAd, and
 * counts a banner only when insertAd returns true.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Decides whether an ad of one placement shows, and inserts it.
 */
public abstract class AdPolicy {

	protected abstract boolean isEnabled();

	protected abstract boolean shouldShow(Activity activity, View adView);

	public abstract boolean insertAd(Activity activity, ViewGroup adContainer, int adPosition);

	protected abstract int getPriority();
}
