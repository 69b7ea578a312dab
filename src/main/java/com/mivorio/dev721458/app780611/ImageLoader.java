/*
 * A single process-wide instance, created lazily under a lock, decodes asset images and caches
 * them by path. loadDrawable serves hits from the cache. On a miss it runs the caller's
 * ImageLoadTask, whose background decode fills the cache for later requests.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the app's photos from its assets and keeps the decoded drawables in a memory cache.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	/**
	 * LruCache counts each entry as one by default, so this holds at most 32 drawables and evicts
	 * the least recently used one.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(32);

	private ImageLoader(Context context) {
		// Keeping the application context means the singleton never holds an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once. Otherwise returns null and starts the task, which loads
	 * the asset in the background and sets it on its view.
	 */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached == null) {
			// An AsyncTask can run only once, so each call needs a fresh task. Two misses on the
			// same path decode it twice.
			task.execute(this);
		}
		return cached;
	}

	/** Decodes the asset and caches it; null when it can't be read. Runs off the main thread. */
	BitmapDrawable decode(String assetPath) {
		// try-with-resources closes the asset stream on success and on IOException alike.
		try (InputStream stream = context.getAssets().open(assetPath)) {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream));
			cache.put(assetPath, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}
}
