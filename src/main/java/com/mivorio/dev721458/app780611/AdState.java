/*
 * Interstitial states as plain int constants; the tests pass each of them to showThen through
 * getAdState.
 */
package com.mivorio.dev721458.app780611;

/** The states of an interstitial ad, as InterstitialHelperBase.getAdState gives them. */
final class AdState {
	static final int IDLE = 0;
	static final int LOADING = 1;
	static final int SHOWN = 2;
	static final int DISMISSED = 3;
}
