// Stand-in for the support library's GridLayoutManager: the platform's own, whose window attach and
// detach calls are handed on with this package's RecyclerView type.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

	/**
	 * Only this constructor; the support library also takes orientation and attributes.
	 */
	public GridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
	}

	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
	}

	@Override
	public void onAttachedToWindow(com.android.internal.widget.RecyclerView view) {
		onAttachedToWindow((RecyclerView) view);
	}

	@Override
	public void onDetachedFromWindow(com.android.internal.widget.RecyclerView view, RecyclerView.Recycler recycler) {
		onDetachedFromWindow((RecyclerView) view, recycler);
	}
}
