/*
 * Parcelable audio item; describeContents reports no special contents, such as file descriptors.
 */
package com.mivorio.dev721458.app780611;

import android.os.Parcel;
import android.os.Parcelable;

/** The audio item that the playback service hands on when it pauses. */
class AudioItem implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
