/*
 * Confirmation screen that sets its layout and header title and creates an AQuery. It registers no
 * listeners, and its onClick reads the view id without acting on it.
 */
package mirelio.activity.person;

import android.view.View;

import com.androidquery.AQuery;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;

public class SignInSucceedActivity extends BaseActivity implements View.OnClickListener {

	AQuery viewFinder;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_signinsucceed);

	}

	@Override
	public void initData() {
		setHeaderTitle("签到成功");
		viewFinder = new AQuery(this);

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initCustomViews() {

	}

	@Override
	public void onClick(View view) {
		view.getId();

	}
}
