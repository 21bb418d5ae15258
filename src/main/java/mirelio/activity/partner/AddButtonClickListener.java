/*
 * Opens the activity's add-partner dialog when the add button is clicked.
 */
package mirelio.activity.partner;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {

    final PartnerAvtivity activity;

    AddButtonClickListener(PartnerAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddPartnerDialog();

    }

}
