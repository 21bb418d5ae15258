/*
 * Click handler for the popup's unread button; it only dismisses the NewsPopupWindow it was given.
 */
package mirelio.dialog;

import android.view.View;

class UnreadClickListener implements View.OnClickListener {
	final NewsPopupWindow popup;
	
	UnreadClickListener(NewsPopupWindow popupWindow) {
		this.popup = popupWindow;
	}
	
	@Override
	public void onClick(View v) {	
		popup.dismiss();
	}
}
