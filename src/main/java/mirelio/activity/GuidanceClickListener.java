/*
 * Click handler for GuidanceActivity that moves the user on to LoginActivity.
 */
package mirelio.activity;

import android.content.Intent;
import android.view.View;

import cn.renmeto.app.ActivityNavigator;
import mirelio.activity.person.LoginActivity;

class GuidanceClickListener implements View.OnClickListener {
	
	final GuidanceActivity guidanceActivity;
	
	GuidanceClickListener(GuidanceActivity guidanceActivity) {
		this.guidanceActivity = guidanceActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startIntent(new Intent(guidanceActivity, LoginActivity.class), guidanceActivity.getActivity());
		// Finishing after the start call drops the guidance screen from the back stack, so Back
		// from login does not return to it.
		guidanceActivity.finish();
	}
}
