// Stand-in for the analytics library's session listener, FlurryAgentListener.
package com.flurry.android;

public interface FlurryAgentListener {

	/** Runs when a session starts. */
	void onSessionStarted();
}
