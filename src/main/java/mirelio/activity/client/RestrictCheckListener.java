/*
 * Records which scope radio button is checked. rbtngroup clears filter slot 1 and sets groupFlag
 * to "1"; rbtnall puts beOperationUser into slot 1 and sets groupFlag to "2".
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

class RestrictCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ClientListActivity activity;

    RestrictCheckListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // These values reach the query only through TabClickListener's confirm, which reads
        // groupFlag again. Any other id changes nothing.
        switch (checkedId) {
            case R.id.rbtngroup:
                activity.filterValues[1] = "";
                activity.groupFlag = "1";
                break;
            case R.id.rbtnall:
                activity.filterValues[1] = activity.beOperationUser;
                activity.groupFlag = "2";
                break;

            default:
                break;
        }
    }

}
