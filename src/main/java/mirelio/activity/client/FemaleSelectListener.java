/*
 * Records female as the client's sex, as code 2, shows the label on the form and closes the sex
 * dialog; MaleSelectListener sets code 1.
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;

class FemaleSelectListener implements View.OnClickListener {
    final AddClientComplieActivity activity;

    FemaleSelectListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 选择性别(女)
        activity.sex = 2;
        activity.finder.id(R.id.tvclientSex).text("女");
        activity.sexDialog.dismiss();
    }
}
