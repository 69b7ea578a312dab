// Stand-in for the support library's FragmentStatePagerAdapter, on the platform's PagerAdapter and
// fragments. A page's fragment is added under a tag naming its position, so the fragments that the
// FragmentManager restores after a recreation are found again instead of being made anew.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
	private final android.app.FragmentManager manager;
	private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	private FragmentTransaction transaction;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		this.manager = fm.manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			String tag = "page:" + position;
			fragment = (Fragment) manager.findFragmentByTag(tag);
			if (fragment == null) {
				// Menu visibility and user hint stay unset, unlike the support library.
				fragment = getItem(position);
				begin().add(container.getId(), fragment, tag);
			}
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		// Keeps no saved state, unlike the support library, which restores it when the page
		// returns.
		begin().remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private FragmentTransaction begin() {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		return transaction;
	}
}
