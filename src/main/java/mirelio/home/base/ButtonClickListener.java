/*
 * Routes clicks from a BaseActivity2's push popup and remark dialog to dismissals: popup clicks
 * clear its shown flag before dismissing it, and the remark close button dismisses the dialog when
 * one exists.
 */
package mirelio.home.base;

import android.view.View;

import mirelio.home.R;

class ButtonClickListener implements View.OnClickListener{
	final BaseActivity2 activity;
	ButtonClickListener(BaseActivity2 activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.myRelat:
			if(activity.pushPopup!=null){
				activity.pushPopup.setShown(false);
				activity.pushPopup.dismiss();
			}
			break;
		case R.id.news_txt:
			if(activity.pushPopup!=null){
				activity.pushPopup.setShown(false);
				activity.pushPopup.dismiss();
			}
		case R.id.exitRemark:
			if(activity.remarkDialog!=null){
				activity.remarkDialog.dismiss();
			}
			break;
		default:
			break;
		}
		
	}
 
}
