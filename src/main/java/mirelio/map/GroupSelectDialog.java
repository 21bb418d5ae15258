/*
 * A list dialog for choosing a chat group. Picking an item asks MapActivity to load that group,
 * and picking or confirming clears the activity's dialog reference.
 */
package mirelio.map;

import android.app.Activity;

import mirelio.dialog.ListDialog;

class GroupSelectDialog extends ListDialog {
	final MapActivity activity;
	GroupSelectDialog(MapActivity activity, Activity ctx, final String[] items, final boolean isSingle){
		super(ctx, items, isSingle);
		this.activity = activity;
	}
	@Override
	protected void onItemSelected(int index) {
		activity.selectGroup(index);
		// With the reference cleared, showGroupDialog builds a new dialog next time.
		activity.groupDialog = null;
	}
	@Override
	protected void onConfirm() {
		activity.groupDialog = null;
	}
}
