/*
 * Callback that receives the index of the photo to open.
 */
package com.mivorio.dev721458.app780611;

public interface PhotoClickListener {

	void openPhotoContent(int photoIndex);
}
