/*
 * A ViewPager with a package-visible listener slot; the two-argument constructor lets layouts
 * inflate it.
 */
package com.mivorio.dev721458.app780611;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
	/** Cleared by the viewer once a page is selected. */
	ViewPager.OnPageChangeListener scrollListener;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
