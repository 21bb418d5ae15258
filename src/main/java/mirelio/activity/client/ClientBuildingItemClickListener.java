/*
 * Handles a tap in the building list of AddClientComplieActivity. It clears the phone and
 * house-type values, records the chosen row, copies that option's id and title into the activity,
 * and closes the grade dialog that the intention picker also uses.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.home.R;

class ClientBuildingItemClickListener implements AdapterView.OnItemClickListener {
    final AddClientComplieActivity activity;

    ClientBuildingItemClickListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // 所属楼盘
        activity.finder.id(R.id.tvclientPhone).text(""); // 清空联系方式的值
        // Phone and house values entered under the previously chosen building are cleared in both
        // the labels and the activity fields.
        activity.phone = "";
        activity.finder.id(R.id.tvclientHType).text("");
        activity.houseId = "";
        AdapterModes.gradeMode = i;
        activity.gradeAdapter.setSelected(i);
        // Row index i indexes AppState.positionOptions directly, so the list must show those
        // options in the same order.
        activity.buildingId = AppState.positionOptions.get(i).getId();
        activity.finder.id(R.id.Add_building_txt).text(AppState.positionOptions.get(i).getTitle());
        activity.gradeDialog.dismiss();
    }
}
