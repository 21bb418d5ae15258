/*
 * Keeps ClientInfoActivity's two schedule buttons in step with its ViewPager and adds the second
 * page only when it is needed. When page 0 or 1 is selected, the matching button is clicked from
 * code, so that button's own handler does the tab switch. When the scroll state changes while the
 * fragment list holds exactly one page, a SelectClientFragment is created once, kept in
 * activity.receiver and appended.
 */
package mirelio.activity.client;

import android.support.v4.view.ViewPager;

import mirelio.home.R;

class PagerListener implements ViewPager.OnPageChangeListener {

    final ClientInfoActivity activity;

    PagerListener(final ClientInfoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 have buttons; other positions do nothing.
        switch (position) {
            case 0:
                activity.finder.id(R.id.schedule_left).getButton().performClick();
                break;
            case 1:
                activity.finder.id(R.id.schedule_right).getButton().performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Lazily append the second page the first time the pager is moved
        if (activity.fragmentList != null && activity.fragmentList.size() == 1) {
            // The fragment is built only while receiver is null, so a fragment kept from an
            // earlier call is reused and not created again.
            if (activity.receiver == null) {
                activity.receiver = new SelectClientFragment(
                        activity.BeOperationUser, activity.BeOperationUser,
                        activity.wSelect);
                activity.receiver
                        .setBeOperationUser(activity.BeOperationUser);
                activity.receiver.setOperationUser(activity.OperationUser);
                activity.receiver.setWSelect(activity.wSelect);
            }
            // The size check of exactly one keeps the fragment from being appended a second time.
            // notifyDataSetChanged tells the pager that the page count has changed.
            activity.fragmentList.add(activity.receiver);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
