/*
 * Runnable that starts an animation on a view when run, holding the view only weakly so a pending
 * runnable does not keep it alive.
 */
package com.mivorio.dev721458.app780611;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	
	private final WeakReference<View> viewRef;
	private final Animation animation;
	
	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		final View view = this.viewRef.get();
		// Skips if the view was collected, no animation was given, or the view is GONE; INVISIBLE
		// views still get the animation.
		if(view == null || animation == null || view.getVisibility() == View.GONE){
			return;
		}
		view.startAnimation(animation);
	}
}
