/*
 * Binds each ad placement to one policy object, which it keeps for the whole process.
 */
package com.mivorio.dev721458.app780611;

final class AdConfig {

	/** Each placement with the policy that it follows. */
	enum AdPlacements {
		BANNER(new NoAdBannerPolicy());

		final AdPolicy policy;

		AdPlacements(AdPolicy policy) {
			this.policy = policy;
		}
	}
}
