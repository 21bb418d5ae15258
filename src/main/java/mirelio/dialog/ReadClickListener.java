/*
 * Click handler for the popup's read button; it only dismisses the NewsPopupWindow it was given.
 */
package mirelio.dialog;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
	final NewsPopupWindow popup;
	
	ReadClickListener(NewsPopupWindow popupWindow) {
		this.popup = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
