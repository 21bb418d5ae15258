/*
 * Handles a choice in the state dialog. It highlights the chosen row, stores the position in
 * AdapterModes.defaultMode, picks the build id to query and shows the row's text as the screen
 * title. It then asks the activity to request clients and reload the list before it closes the
 * dialog.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.home.R;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;

class ItemSelectListener implements AdapterView.OnItemClickListener {

    final ClientListActivity activity;

    ItemSelectListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.stateAdapter.setSelected(position);
        AdapterModes.defaultMode = position;
        // Position 0 stands for the activity's own buildId. Later positions are offset by one into
        // AppState.positionOptions, so position 3 reads entry 2.
        if (position == 0) {
            activity.currentBuildId = activity.buildId;
        } else {
            activity.currentBuildId = AppState.positionOptions.get(position - 1)
                    .getId();
        }
        // The row text is stored in pendingName as well as written to the title view.
        activity.pendingName = (String) activity.stateAdapter.getItem(position);
        activity.viewFinder.id(R.id.tvTitle).text(activity.pendingName);
        activity.requestClients();
        activity.reloadList();
        activity.stateDialog.dismiss();
    }

}
