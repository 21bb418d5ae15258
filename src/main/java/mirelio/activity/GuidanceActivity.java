/*
 * Shows four intro pages in a ViewPager with a row of dot indicators, one per page, and highlights
 * the dot for the current page. initListeners builds everything: it inflates the pages and the
 * root layout, adds one indicator view per page, sets the content view and attaches the adapter
 * and page listener. The inner adapter and listener share pageViews and indicatorLayout with the
 * activity. The start button on the last page is handled by GuidanceClickListener.
 */
package mirelio.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;

public class GuidanceActivity extends BaseActivity {
	private ViewPager guidePager;
	private ViewGroup indicatorLayout;
	private ArrayList<View> pageViews;
	private ViewGroup rootLayout;

	@Override
	public void initLayout() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		LayoutInflater inflater = getLayoutInflater();

		pageViews = new ArrayList<View>();

		pageViews.add(inflater.inflate(R.layout.activity_fragment01, null));
		pageViews.add(inflater.inflate(R.layout.activity_fragment02, null));
		pageViews.add(inflater.inflate(R.layout.activity_fragment03, null));
		pageViews.add(inflater.inflate(R.layout.activity_fragment04, null));

		// The root layout is inflated by hand and only set as the content view after its pager and
		// indicators are ready.
		rootLayout = (ViewGroup) inflater.inflate(R.layout.main, null);
		indicatorLayout = (ViewGroup) rootLayout.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) rootLayout.findViewById(R.id.guidePages);

		if (pageViews.size() == 3) {
			indicatorLayout.setVisibility(View.GONE);
		}

		// Index 3 is the last of the four pages and holds the start button.
		Button startApp = (Button) pageViews.get(3).findViewById(R.id.btnauccess);
		startApp.setOnClickListener(new GuidanceClickListener(this));


		// Indicators are added in page order, so child i of indicatorLayout belongs to page i.
		for (int i = 0; i < pageViews.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_viewpager, null);
			indicatorLayout.addView(view);
		}
		// Dot 0 starts focused because the pager opens on page 0.
		for (int i = 0; i < pageViews.size(); i++) {
			if (i == 0) {
				indicatorLayout.getChildAt(i).findViewById(R.id.imageview)
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorLayout.getChildAt(i).findViewById(R.id.imageview)
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}

		setContentView(rootLayout);
		guidePager.setAdapter(new GuidePagerAdapter());
		guidePager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	public void initCustomViews() {
	}

	/**
	 * Hands out the prebuilt page views themselves, so each page is added and removed as the same
	 * object rather than re-inflated.
	 */
	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page object is its own view, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pageViews.get(position));
			// The returned key is the view just added, which is what isViewFromObject compares
			// against.
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no adapter state across recreation.
			return null;
		}
		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the dot at the selected position gets the focused drawable. For example,
			// swiping to position 2 focuses dot 2 and resets dots 0, 1 and 3.
			for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
				if (i == position) {
					indicatorLayout.getChildAt(i).findViewById(R.id.imageview)
							.setBackgroundResource(
									R.drawable.page_indicator_focused);
				} else {
					indicatorLayout.getChildAt(i).findViewById(R.id.imageview)
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

	}

}
