/*
 * Handles a tap in the building-selection dialog: marks the row selected, resolves it to a
 * building id, updates the title, closes the dialog and reloads the home list filtered by that id.
 */
package mirelio.home;

import android.view.View;
import android.widget.AdapterView;

import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import cn.renmeto.secure.PrefsHelper;

class HomeBuildSelectListener implements AdapterView.OnItemClickListener
{
    final HomeActivity activity;

    HomeBuildSelectListener(HomeActivity home) {
	activity = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	activity.stateAdapter.setSelected(position);
	AdapterModes.selectedPosition = position;
	// Row 0 has no entry in positionOptions and uses the stored, decrypted housesId, which is
	// empty when unset. Row n uses positionOptions[n - 1], so row 2 picks index 1.
	if (position == 0) {
	    PrefsHelper sp = PrefsHelper.getInstance(activity);
	    String houseId = sp.getDecryptedString("housesId", "");
	    activity.building= houseId;
	} else {
	    activity.building = AppState.positionOptions.get(position - 1).getId();
	}
	activity.selectedValue = (String) activity.stateAdapter.getItem(position);
	activity.viewHelper.id(R.id.tvTitle).text(activity.stateNames.get(position));
	activity.stateDialog.dismiss();
	activity.queryParams.put("build_id", activity.building);
	activity.pullList.setRefreshing();
    }
}
