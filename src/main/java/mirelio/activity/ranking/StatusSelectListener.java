/*
 * Turns a status popup pick into the query's status value and the adapter's highlight column, then
 * refreshes the list.
 */
package mirelio.activity.ranking;

import mirelio.view.ShadePopup;

class StatusSelectListener implements ShadePopup.ItemSelectListener {

	final RankingListActivity activity;

	StatusSelectListener(RankingListActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onItemSelected(int position) {
		activity.allTab.setText(activity.statusNames[position]);
		// Position p gives status p + 2 and column p + 2, so position 3 gives "5" and column 5.
		// Other positions change neither but still refresh.
		switch (position) {

		case 0:
			activity.queryParams.put("status", "2");
			activity.adapter.setHighlightColumn(2);
			break;
		case 1:
			activity.queryParams.put("status", "3");
			activity.adapter.setHighlightColumn(3);
			break;
		case 2:
			activity.queryParams.put("status", "4");
			activity.adapter.setHighlightColumn(4);
			break;
		case 3:
			activity.queryParams.put("status", "5");
			activity.adapter.setHighlightColumn(5);
			break;
		case 4:
			activity.queryParams.put("status", "6");
			activity.adapter.setHighlightColumn(6);
			break;
		case 5:
			activity.queryParams.put("status", "7");
			activity.adapter.setHighlightColumn(7);
			break;
		default:
			break;
		}
		activity.listView.setRefreshing();
	}

}
