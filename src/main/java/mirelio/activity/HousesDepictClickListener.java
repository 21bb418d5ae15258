package mirelio.activity;

import android.view.View;

import mirelio.home.R;

class HousesDepictClickListener implements View.OnClickListener {

    final HousesDepictActivity activity;

    HousesDepictClickListener(HousesDepictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.exitgrade:
            activity.dialog.dismiss();
            break;
        case R.id.tvTitle:
            // Tapping the title opens the house picker only while isBuild is set; otherwise the
            // tap does nothing.
            if (activity.isBuild)
                activity.showHousePickerDialog();
            break;

        }
    }

}
