/*
 * Subclasses supply their layout, analytics labels and parent list. onCreate uses them in a fixed
 * order: the detail style goes on the theme before super.onCreate, then the layout is set, then
 * the toolbar. Up goes to the first listed parent that isn't the activity itself, reusing that
 * screen when it is already in the task.
 */
package com.mivorio.dev721458.app780611;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.Toolbar;

/**
 * Base of the app's screens: applies the detail style, sets the layout's Toolbar as the action bar
 * with Up towards the parent screen, and logs a page view when a screen starts.
 */
public abstract class MivorioActivity extends FragmentActivity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	/**
	 * Fully qualified class names that Up may return to; Class.forName loads them when Up is
	 * pressed.
	 */
	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	/**
	 * Style laid over the theme of a detail activity. Detail screens may swap it for a pinned one.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// Applied before super.onCreate and before the layout, so views inflated afterwards
			// read the overriding attributes.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// A layout without a toolbar view, or a subclass that returns false, gets no action bar
		// set up here.
		if (isToolbarEnabled() && toolbar != null) {
			setActionBar(toolbar);
			// The Up arrow follows isParentReachable, while the click handler below checks the
			// parent list itself, so the two must agree.
			getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.trackPageView(getActivityTypeForAnalytics());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item looks for a parent; every other item goes straight to super.
		String parent = item.getItemId() == android.R.id.home ? ParentReachability.findParent(this) : null;
		if (parent != null) {
			try {
				// CLEAR_TOP returns to the parent already in the task instead of stacking a new one.
				Intent intent = new Intent(this, Class.forName(parent));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Navigator.start(this, intent);
				// finish also closes this screen when the parent wasn't in the task and a new
				// parent was started.
				finish();
				return true;
			} catch (ClassNotFoundException ignored) {
			}
		}
		// A parent class name that can't be loaded also falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/** The activity's title reaches the action bar's Toolbar once the activity is created. */
	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	/**
	 * Says whether an activity's parent array names a screen other than the activity itself.
	 */
	public static final class ParentReachability {

		public boolean isReachable(MivorioActivity activity, String style) {
			return findParent(activity) != null;
		}

		/**
		 * Example: in screen B with the array {B, A}, B is skipped and A is returned. The array
		 * {B} alone gives null.
		 */
		static String findParent(MivorioActivity activity) {
			for (String className : activity.getParentClassNamesArray()) {
				if (!className.equals(activity.getClass().getName())) {
					return className;
				}
			}
			return null;
		}
	}
}
