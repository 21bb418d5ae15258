/*
 * Marks the tapped list row as selected in the statement adapter.
 */
package mirelio.activity.report;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final StateMentActivity activity;

	ItemClickListener(StateMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有刷新头，位置需减一
		if (position != 0) {
			
			// Offset for the refresh header: position 3 selects adapter row 2, while position 0 is
			// passed through as 0.
			position = position - 1;
		}
		activity.adapter.setSelectedPosition(position);
	}
}
