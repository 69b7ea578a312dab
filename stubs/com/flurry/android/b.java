// Stand-in for the analytics library's session listener under its shrunk name b.
package com.flurry.android;

public interface b {

	/** Runs when a session starts. */
	void a();
}
