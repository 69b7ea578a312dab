/*
 * Checks and one action for setting wallpaper: whether the stream setter exists on this API level,
 * whether anything handles ACTION_SET_WALLPAPER, and opening that handler.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperHelper {

	/** WallpaperManager.setStream is there from API 5. */
	static boolean isStreamSetterAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/** True when an activity handles ACTION_SET_WALLPAPER. */
	static boolean canOpenWallpaperChooser() {
		// Uses the app context, so the application must already be created.
		return new Intent(Intent.ACTION_SET_WALLPAPER)
				.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
	}

	static void openWallpaperChooser(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
