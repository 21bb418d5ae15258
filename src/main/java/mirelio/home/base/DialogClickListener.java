/*
 * Handles clicks from the new-message popup and from the message dialog built by BaseActivity,
 * using that activity's popupWindow and dialog fields. Clearing the shown flag before dismissing
 * makes the next message anchor the popup again.
 */
package mirelio.home.base;

import android.view.View;

import mirelio.home.R;

class DialogClickListener implements View.OnClickListener{
	final BaseActivity activity;
	
	DialogClickListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myRelat:
			if (activity.popupWindow!=null) {
				activity.popupWindow.setShown(false);
				activity.popupWindow.dismiss();
			}
			break;
		case R.id.news_txt:
			if (activity.popupWindow!=null) {
				activity.popupWindow.setShown(false);
				activity.popupWindow.dismiss();
			}
		case R.id.exitRemark:
			if (activity.dialog!=null) {
				activity.dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
