// Stand-in for the support library's RecyclerView: the platform's own RecyclerView, whose nested
// Adapter, ViewHolder, LayoutManager, Recycler and State resolve through this name.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Item decoration whose offsets are asked with this RecyclerView type. */
	public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {

		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, State state) {
			getItemOffsets(outRect, view, (RecyclerView) parent, state);
		}
	}
}
