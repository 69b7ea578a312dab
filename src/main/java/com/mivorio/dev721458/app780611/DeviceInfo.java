package com.mivorio.dev721458.app780611;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

final class DeviceInfo {

	/** True when the platform can't set the wallpaper: not supported, or not allowed. */
	static boolean isWallpaperRestricted() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}

	static boolean isAmazonDevice() {
		// The match ignores case, so "AMAZON" and "amazon" also count.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** The link's id parameter, such as the package in "details?id=...", or "" when it has none. */
	static String extractAmazonId(String link) {
		String id = Uri.parse(link).getQueryParameter("id");
		return id != null ? id : "";
	}

	static boolean isPlayStoreInstalled() {
		try {
			// Looking up the package is enough: it throws NameNotFoundException when
			// com.android.vending is absent, and flags 0 asks for no extra data.
			MivorioApplication.getAppContext().getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The market:// URI of the link when an installed activity handles it, else null. */
	static String resolvePlayLink(Context context, String link) {
		String uri = "market://" + link;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		return intent.resolveActivity(context.getPackageManager()) != null ? uri : null;
	}

	/** Views the detail URI, else the fallback, else tells the user that the store can't open. */
	static void openMarketUrl(Context context, String uriDetail, String uriFallback) {
		for (String uri : new String[] {uriDetail, uriFallback}) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				// Needed because the context may be the application rather than an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			} catch (ActivityNotFoundException ignored) {
			}
		}
		// Reached only when both starts threw ActivityNotFoundException.
		Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
	}
}
