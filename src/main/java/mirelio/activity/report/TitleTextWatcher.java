/*
 * Shows or hides the floating hint above the report title field as the title becomes non-empty or
 * empty, through AnimationUtils2; only afterTextChanged does any work.
 */
package mirelio.activity.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import mirelio.animation.AnimationUtils2;
import mirelio.home.R;

class TitleTextWatcher implements TextWatcher{

	final StateMentEditActivity activity;
	TitleTextWatcher(StateMentEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			// The visibility check limits the slide-in to the change from empty to non-empty, not
			// every keystroke.
			if (activity.viewHelper
			        .id(R.id.stateMentTitle_hint).getView()
			        .getVisibility() != View.VISIBLE) {

				activity.viewHelper.id(R.id.stateMentTitle_hint)
				        .visibility(View.VISIBLE);
				AnimationUtils2.translateView(activity.viewHelper
				        .id(R.id.stateMentTitle_hint).getView(), -200, 0,
				        0, 0, 300);

			}
		} else {
			// The hide animation is started only while the hint reports itself visible.
			if (activity.viewHelper
			        .id(R.id.stateMentTitle_hint).getView()
			        .getVisibility() == View.VISIBLE) {
				AnimationUtils2.translateViewAndHide(activity.viewHelper
				        .id(R.id.stateMentTitle_hint).getView(), 0, -200, 0,
				        0, 300);

			}

		}
	}


	}
