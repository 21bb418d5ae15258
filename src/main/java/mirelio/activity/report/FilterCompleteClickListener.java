/*
 * Applies the filter dialog's dates: it turns startTime and stopTime from StateMentActivity into a
 * JSON time filter, stores it under the "time" query parameter and starts a list refresh, then
 * closes the dialog. The JSON is built by JsonUtil from the parallel timeKeys, timeValues and
 * timeArgs arrays, whose single slot is filled here.
 */
package mirelio.activity.report;

import android.view.View;

import mirelio.data.JsonUtil;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

class FilterCompleteClickListener implements View.OnClickListener{
	final StateMentActivity activity;

	FilterCompleteClickListener(StateMentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(activity.logTag, "startime:" + activity.startTime);
		Logger.debug(activity.logTag, "startime:" + activity.stopTime);
		// Each date is widened to a whole day: a start date gets 00:00:00 and a stop date
		// 23:59:59, so picking the same day for both covers that full day.
		if (!StringUtil.isEmpty(activity.startTime) && StringUtil.isEmpty(activity.stopTime)) {
    		activity.timeValues[0] = JsonUtil.buildFilterJson(1, activity.startTime+" 00:00:00", null);
    		activity.timeArgs[0] = activity.timeKeys[0];
    		String json = JsonUtil.buildJsonObject(activity.timeKeys, activity.timeValues, activity.timeArgs);
    		Logger.debug(activity.logTag, json);
    		activity.queryParams.put("time",json);
    		activity.listView.setRefreshing();
    	} else 	if (StringUtil.isEmpty(activity.startTime) && !StringUtil.isEmpty(activity.stopTime)){
    		activity.timeValues[0] = JsonUtil.buildFilterJson(2, activity.stopTime+" 23:59:59", null);
    		activity.timeArgs[0] = activity.timeKeys[0];
    		String json = JsonUtil.buildJsonObject(activity.timeKeys, activity.timeValues, activity.timeArgs);
    		Logger.debug(activity.logTag, json);
    		activity.queryParams.put("time",json);
    		activity.listView.setRefreshing();
    		} else {
		    	 // With neither date set, the filter already in queryParams is not touched and no
		    	 // refresh runs.
		    	 if (StringUtil.isEmpty(activity.startTime) && StringUtil.isEmpty(activity.stopTime)) {
		    		 activity.filterDialog.dismiss();
		    	 } else {
		    		 activity.timeValues[0] = JsonUtil.buildFilterJson(4, activity.startTime+" 00:00:00", activity.stopTime+" 23:59:59");
			    		activity.timeArgs[0] = activity.timeKeys[0];
			    		String json = JsonUtil.buildJsonObject(activity.timeKeys, activity.timeValues, activity.timeArgs);
			    		Logger.debug(activity.logTag, json);
			    		activity.queryParams.put("time",json);
			    		activity.listView.setRefreshing();
		    	 }
    		}
		activity.filterDialog.dismiss();
	}
    	
    }
