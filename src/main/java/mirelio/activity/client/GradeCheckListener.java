/*
 * Maps the grade radio buttons A to D onto pendingIndex values 1 to 4. TabClickListener reads
 * pendingIndex on confirm and turns a non-zero value into the grade filter.
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

class GradeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ClientListActivity activity;

    GradeCheckListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves pendingIndex unchanged, including -1, which RadioGroup
        // reports when the check is cleared.
        switch (checkedId) {
            case R.id.gradeA:
                activity.pendingIndex = 1;
                break;
            case R.id.gradeB:
                activity.pendingIndex = 2;
                break;
            case R.id.gradeC:
                activity.pendingIndex = 3;
                break;
            case R.id.gradeD:
                activity.pendingIndex = 4;
                break;
        }
    }

}
