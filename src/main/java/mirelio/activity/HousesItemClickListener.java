/*
 * Handles a pick in the house list. It stores the position in AdapterModes.selectedIndex and marks
 * it in gradeAdapter. It shows that entry of AppState.positionOptions as the header title and
 * house info, then dismisses dialog.
 */
package mirelio.activity;

import android.view.View;
import android.widget.AdapterView;

import mirelio.data.AdapterModes;
import mirelio.data.AppState;

class HousesItemClickListener implements AdapterView.OnItemClickListener {

    final HousesDepictActivity activity;

    HousesItemClickListener(HousesDepictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdapterModes.selectedIndex = position;
        activity.gradeAdapter.setSelected(position);
        activity.setHeaderTitle(AppState.positionOptions.get(position)
                .getTitle());
        activity.showHouseInfo(AppState.positionOptions.get(position));
        activity.dialog.dismiss();
    }

}
