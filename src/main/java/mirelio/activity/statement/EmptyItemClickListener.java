/*
 * Item click handler tied to a StatementActivity whose onItemClick does nothing, so any list tap
 * it receives is ignored.
 */
package mirelio.activity.statement;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final StatementActivity activity;

	EmptyItemClickListener(StatementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

	}

}
