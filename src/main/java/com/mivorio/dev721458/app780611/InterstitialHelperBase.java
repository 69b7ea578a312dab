/*
 * Base for interstitial ad helpers. showThen stores an action to run once the ad flow finishes,
 * and subclasses report progress through getAdState and the onAdShown and onAdSkipped callbacks,
 * which run that action at most once and refresh the banner. The class also holds static audio
 * state that AudioServiceReceiver updates.
 */
package com.mivorio.dev721458.app780611;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	private Runnable pendingAction;
	boolean isActive = true;
	
	protected abstract boolean tryShow(Activity context);
	
	/**
	 * Runs the pending action when the state is SHOWN or DISMISSED, and refreshes the banner in
	 * every case.
	 */
	protected final void onAdShown() {
		if (getAdState() == AdState.SHOWN
				|| getAdState() == AdState.DISMISSED) {
			runPendingAction();
		}
		
		AdBannerHelper.refresh();
	}
	
	protected void onDismissed() {
		
	}
	
	/**
	 * Runs the pending action only when the state is DISMISSED; the banner is refreshed either
	 * way.
	 */
	protected final void onAdSkipped() {
		if (getAdState() == AdState.DISMISSED) {
			runPendingAction();
		}
		
		AdBannerHelper.refresh();
	}
	
	protected abstract boolean isAvailable();
	protected abstract boolean isLoaded();
	protected abstract int getAdState();
	protected abstract void loadAd();
	
	/**
	 * Stores the action, then runs it at once when the state is IDLE, or when ads are unavailable
	 * or still loading; otherwise a later callback runs it. Because runPendingAction clears it,
	 * the action runs once even when both checks match. Returns isAvailable.
	 */
	public final boolean showThen(Runnable action) {
		boolean available = false;
		
		pendingAction = action;
		
		if (getAdState() == AdState.IDLE) {
			runPendingAction();
			AdBannerHelper.refresh();
		}
		
		available = isAvailable();
		if (!available || getAdState() == AdState.LOADING) {
			runPendingAction();
			AdBannerHelper.refresh();
		}
		
		return available;
	}
	
	private void runPendingAction() {
		if (pendingAction != null) {
			Runnable action = pendingAction;
			// Cleared before running, so a callback during or after it cannot repeat the action
			// and an action it sets stays.
			pendingAction = null;
			action.run();
		}
	}
	
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static AudioItem savedAudioItem;
	static boolean audioSavePending;
	
	/**
	 * Handles only a matching action. On a Paused command it saves the intent's parcelable item,
	 * but only while audioSavePending is set, and then clears that flag.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}			
			if ("".equals(intent.getAction())) {
				String command = intent.getStringExtra("");
				
				switch (AudioEvents.PlaybackEvent.valueOf(command)) {
				case Paused:
					if (audioSavePending) {
						savedAudioItem = intent.getParcelableExtra("");
						audioSavePending = false;
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
