/*
 * Handles taps in the sliding menu's list. It checks the tapped row, shows the content pane and
 * has the map fragment show the place at the same index.
 */
package mirelio.map;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MapActivity activity;
	ItemClickListener(MapActivity activity){
		this.activity = activity;
	}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.menuList.setItemChecked(position, true);
		activity.setSlidingEnabled(true);
		// The index is passed as text, and it matches the order of the names built in
		// MapActivity.onResult.
		activity.menuFragment.showPlaceByIndex(position+"");
	}

}
