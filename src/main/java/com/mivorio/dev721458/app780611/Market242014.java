package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.widget.Toast;

public class Market242014 {
	public void runIntent(Context context) {
		Context appContext = context.getApplicationContext(); 
		
		String marketLink = appContext.getResources().getString(R.string.Market242014_sublink);
		
		if (DeviceInfo.isAmazonDevice()) {
			String appId = DeviceInfo.extractAmazonId(marketLink);
			// An empty extracted id means no store link can be built, so a short error toast is
			// shown instead.
			if (appId.length() > 0) {
				final String uriDetail = "amzn://apps/" + appId;
				final String uriFallback = "http://www.amazon.com/gp/mas/dl/" + appId;
				DeviceInfo.openMarketUrl(context, uriDetail, uriFallback);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			String uriTarget = marketLink;
			
			if (DeviceInfo.isPlayStoreInstalled()) {
				uriTarget = DeviceInfo.resolvePlayLink(context, marketLink);
				// A null or empty resolved link opens nothing.
				if (uriTarget == null || uriTarget.equals("")) {
					return;
				}
				DeviceInfo.openMarketUrl(context, uriTarget, uriTarget);
			} else {
				final String uriDetail = "market://" + marketLink;
				
				String fallbackUrl = marketLink;
				// Picks the web path from the link's prefix: "details?" and "developer?" go under
				// store/apps/ over http, "dev?" goes under store/apps/ over https, and anything
				// else, such as "search?q=x", goes under store/.
				if (!(fallbackUrl.startsWith("details?")
						|| fallbackUrl.startsWith("developer?"))) {
					if (fallbackUrl.startsWith("dev?")) {
						fallbackUrl = "https://play.google.com/store/apps/" + fallbackUrl;
					} else {
						fallbackUrl = "http://play.google.com/store/" + fallbackUrl;
					}
				} else {
					fallbackUrl = "http://play.google.com/store/apps/" + fallbackUrl;
				}
				final String uriFallback = fallbackUrl;
				DeviceInfo.openMarketUrl(context, uriDetail, uriFallback);
			}
		}
	}
}
