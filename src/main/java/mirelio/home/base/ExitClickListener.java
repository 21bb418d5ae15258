/*
 * Finishes the given activity with the navigator's default animation on any click; bindExitButton
 * attaches it.
 */
package mirelio.home.base;

import android.view.View;

import cn.renmeto.app.ActivityNavigator;

class ExitClickListener implements View.OnClickListener {
		final BaseActivity2 activity;
		
		ExitClickListener(BaseActivity2 activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			ActivityNavigator.finishWithDefaultAnim(activity);
		}}
