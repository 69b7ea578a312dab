/*
 * Turns a dp spacing into pixels once and gives every cell the same inset, whatever its position.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts half the spacing on every side of each cell, so neighbouring cells are the full spacing
 * apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	GridSpacingDecoration(Context context, float dp) {
		// The pixel value is halved and then truncated. 4 dp at 2 px per dp is 8 px, so 4 px per
		// side. An odd 5 px gives 2 per side, so cells end up 4 px apart.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
