/*
 * ImageLoader.loadDrawable starts one task per cache miss and passes itself as the only argument.
 * doInBackground decodes through that loader, and onPostExecute, which runs on the main thread,
 * hands the result to the view.
 */
package com.mivorio.dev721458.app780611;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one asset through ImageLoader in the background and sets it on the view, but only while the
 * view's tag still names that asset, since a recycled view may show another one by then.
 */
public final class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
	/**
	 * Held weakly, so a pending load doesn't keep a closed screen's view alive.
	 */
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;

	public ImageLoadTask(ImageView view, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(view);
		this.assetPath = assetPath;
	}

	@Override
	protected BitmapDrawable doInBackground(ImageLoader... loaders) {
		return loaders[0].decode(assetPath);
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		ImageView view = viewRef.get();
		// The tag check drops the result when the view has been reused for another path. A failed
		// decode (null) leaves the view as it was.
		if (drawable != null && view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as loaded; the tests check for a null tag.
			view.setTag(null);
		}
	}
}
