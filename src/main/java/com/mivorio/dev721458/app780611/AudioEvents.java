/*
 * Holds the kinds of playback event; Paused is the only one.
 */
package com.mivorio.dev721458.app780611;

final class AudioEvents {

	enum PlaybackEvent {
		Paused
	}
}
