/*
 * Records the yes/no radio choice. rbtnYes puts beOperationUser into filter slot 1 and sets
 * selectedName to "1"; rbtnNo empties slot 1 and sets "2".
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

class YesNoCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ClientListActivity activity;

    YesNoCheckListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // TabClickListener's confirm applies selectedName to slot 1 after groupFlag, so this
        // choice overrides the scope radio when both are set.
        switch (checkedId) {
            case R.id.rbtnYes:
                activity.filterValues[1] = activity.beOperationUser;
                activity.selectedName = "1";
                break;
            case R.id.rbtnNo:
                activity.filterValues[1] = "";
                activity.selectedName = "2";
                break;

            default:
                break;
        }
    }

}
