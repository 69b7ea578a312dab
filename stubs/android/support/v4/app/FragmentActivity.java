// Stand-in for the support library's FragmentActivity: the platform's Activity and its fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager getSupportFragmentManager() {
		// Gives a new wrapper on each call, where the support library returns one manager.
		return new FragmentManager(getFragmentManager());
	}
}
