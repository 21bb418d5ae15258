/*
 * Builds the home grid's adapter only once the grid has been laid out, so that the adapter can
 * receive the grid's measured height along with the menu items.
 */
package mirelio.activity.home;

import android.view.ViewTreeObserver;

import mirelio.adapter.HomeGridAdapter;
import mirelio.data.AppUtils;

/** 布局变化监听器 */
class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainHomeActivity activity;

	HomeLayoutListener(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener unregisters itself first, so later layout passes do not rebuild and reset
		// the adapter.
		activity.homeGrid.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		// Reading the height here gives the laid-out size; before layout it could still be zero.
		int height = activity.homeGrid.getHeight();
		activity.itemAdapter = new HomeGridAdapter(activity.getActivity(), height,
				AppUtils.buildMenuItems(activity.getActivity()));
		activity.homeGrid.setAdapter(activity.itemAdapter);
	}
}
