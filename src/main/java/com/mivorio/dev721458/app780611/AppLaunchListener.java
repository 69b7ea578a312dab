package com.mivorio.dev721458.app780611;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {

	@Override
	public final void a() {
		// The package name is passed once on its own and again inside the app_launch parameters.
		a.a("package_name", "com.mivorio.dev721458.app780611");
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("package_name", "com.mivorio.dev721458.app780611");
		a.a("app_launch", postParams);
	}

}
