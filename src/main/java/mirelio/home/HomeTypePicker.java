/*
 * A dialog listing home types. Picking one shows it in the type label, resets the home_btt text,
 * sets slot 7 of the shared filter arrays, hides the selection panel and refreshes the list.
 */
package mirelio.home;

import android.app.Activity;
import android.view.View;

import mirelio.dialog.ListDialog;
import mirelio.data.JsonUtil;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

class HomeTypePicker extends ListDialog {

    /**
     * Type names aligned with the dialog rows; the last entry stands for all types.
     */
    private final String[] typeNames;
    final HomeActivity activity;
    HomeTypePicker(HomeActivity ctx, Activity cx, String[] items, boolean showTitle, String[] typeNames) {
	super(cx, items, showTitle);
	this.activity = ctx;
	this.typeNames = typeNames;
    }

    @Override
    protected void onItemSelected(int position) {
	// The last entry, "全部", shows the R.string.about text instead of a type name; the filter is
	// then chosen from what the label shows.
	if (position == typeNames.length - 1) {
	    activity.viewHelper.id(R.id.home_type).text(R.string.about);
	} else {
	    activity.viewHelper.id(R.id.home_type).text("" + typeNames[position]);
	}
	activity.viewHelper.id(R.id.home_btt).text(R.string.empty);
	
	String myType = activity.viewHelper.id(R.id.home_type).getText().toString().trim();
	Logger.log(activity.logTag, "MyTyoe:"+myType);
	 // The filter follows the label. An empty label or 全部 clears both the value and the flag of
	 // slot 7; any other text stores the picked type name.
	 if (!StringUtil.isEmpty(myType) && !myType.equals("全部"))
	 {
		 activity.fieldValues[7] = typeNames[position]+"";
	 }
	 else
	 {
		 activity.fieldValues[7] = "";
		 activity.fieldFlags[7] = "";
	 }
	 
	String where = JsonUtil.buildJsonObject(activity.fieldNames, activity.fieldValues, activity.fieldFlags);
	Logger.log(activity.logTag, where);
	activity.queryParams.put("where", where);
	activity.sortOpen = false;
	activity.viewHelper.id(R.id.home_select).visibility(View.GONE);
	activity.pullList.setRefreshing();
    }

    @Override
    protected void onConfirm() {

    }
	
}
