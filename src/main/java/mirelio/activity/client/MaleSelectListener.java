/*
 * Records male as the client's sex, as code 1, shows the label on the form and closes the sex
 * dialog; FemaleSelectListener sets code 2.
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;

class MaleSelectListener implements View.OnClickListener {
    final AddClientComplieActivity activity;

    MaleSelectListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 选择性别(男)
        activity.sex = 1;
        activity.finder.id(R.id.tvclientSex).text("男");
        activity.sexDialog.dismiss();
    }
}
