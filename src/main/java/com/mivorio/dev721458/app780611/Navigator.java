/*
 * Starts an activity from the given one; MivorioActivity's Up navigation goes through it.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.content.Intent;

final class Navigator {

	static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
