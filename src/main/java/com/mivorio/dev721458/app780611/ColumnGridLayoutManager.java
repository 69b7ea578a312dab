/*
 * Keeps a grid's column count fitted to the RecyclerView's current width. The count that callers
 * set is the base: on attach, and again after the first layout if the view has no width yet,
 * computeSpanCount may raise it to the count whose column width is nearest to a reference width
 * taken from DisplayHelper. The computed count goes only to the superclass, so the base stays
 * unchanged and each recompute starts from it. The view is held through a weak reference that is
 * cleared on detach.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Holds a null referent while detached, so computeSpanCount returns its argument unchanged at
     * that time.
     */
    protected WeakReference<RecyclerView> attachedView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Only raises the count, never lowers it, trying spanCount to spanCount+8. With width 2000,
     * target 400 and base 2, the differences are 600, 266, 100 and 0 for counts 2 to 5. Count 6
     * gives 67, which is greater than the previous 0, so the loop stops and returns 5. An equal
     * difference neither updates the result nor stops the loop.
     */
    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = this.attachedView.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // A width of 0 means the view has not been laid out yet. The listener recomputes
                // after layout, and the base count is returned for now.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayHelper.shouldAdaptColumns(context)) {
                    int width = recyclerView.getWidth();
                    int targetWidth = DisplayHelper.getReferenceWidth(context) / spanCount;
                    int bestSpanCount = spanCount;
                    int bestDiff = Integer.MAX_VALUE;
                    int prevDiff = Integer.MAX_VALUE;
                    // Pick the span count whose column width is closest to the target width,
                    // stopping once the difference starts growing again.
                    for (int extra = 0; extra < 9; extra++) {
                        int diff = Math.abs((width / (spanCount + extra)) - targetWidth);
                        if (diff < bestDiff) {
                            bestSpanCount = spanCount + extra;
                            bestDiff = diff;
                        } else if (diff > prevDiff) {
                            break;
                        }
                        prevDiff = diff;
                    }
                    spanCount = bestSpanCount;
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.attachedView = new WeakReference<>(recyclerView);
        // The view is stored first because computeSpanCount reads it through attachedView.
        super.setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.attachedView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps the count callers ask for as the base for computeSpanCount; computed counts go to
        // the superclass alone.
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView view;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.view = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The listener removes itself before recomputing. If the width is still 0,
            // computeSpanCount registers a new listener for the next layout.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
