/*
 * Switches ClientInfoActivity's pager between its two pages and keeps pageIndex one-based: 1 for
 * the left page and 2 for the right.
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;

class ScheduleSwitchListener implements View.OnClickListener {
    final ClientInfoActivity activity;

    ScheduleSwitchListener(final ClientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.schedule_left) {
            activity.viewPager.setCurrentItem(0, true);
            activity.pageIndex = 1;
        } else if (v.getId() == R.id.schedule_right) {
            // 第二页的 fragment 首次切换时才创建并加入
            if (activity.fragmentList != null && activity.fragmentList.size() == 1) {
                if (activity.receiver == null)
                    activity.receiver = new SelectClientFragment(activity.BeOperationUser,
                            activity.OperationUser, activity.wSelect);
                // Any existing receiver is reused. Notifying the adapter before setCurrentItem(1)
                // makes page 1 exist when the pager moves there, and once the list holds two
                // pages, later taps skip this step.
                activity.fragmentList.add(activity.receiver);
                activity.pagerAdapter.notifyDataSetChanged();
            }
            activity.viewPager.setCurrentItem(1, true);
            activity.pageIndex = 2;
        }
    }
}
