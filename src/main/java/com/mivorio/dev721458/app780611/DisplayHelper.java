/*
 * Reads display facts from resources: the shorter screen side in pixels, and whether columns
 * should adapt.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.util.DisplayMetrics;

final class DisplayHelper {

	/** The display's shorter side in pixels, such as 720 on a 720x1280 phone. */
	static int getReferenceWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Taking the minimum ignores orientation: a 1280x720 landscape screen also gives 720.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	static boolean shouldAdaptColumns(Context context) {
		return context.getResources().getBoolean(R.bool.adapt_columns);
	}
}
