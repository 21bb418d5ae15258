/*
 * Hosts a ViewPager whose adapter holds a single ClientInfoFragment built from three intent
 * extras. bindListeners calls initialize, which resets shared AdapterModes state, reads the extras
 * and wires both tab headers to one ScheduleSwitchListener and the pager to a PagerListener. On
 * each resume while pageIndex is TAB_FIRST, the fragment gets a direct 1001/RESULT_OK call with no
 * data. Activity results with request code 1 are forwarded to receiver when that field is set.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import com.androidquery.AQuery;

import cn.renmeto.util.Logger;
import mirelio.adapter.FragmentsAdapter;
import mirelio.data.AdapterModes;
import mirelio.home.R;
import mirelio.home.base.BaseActivity2;

public class ClientInfoActivity extends BaseActivity2 {
	/**
	 * 第一个tab
	 */
	public static final int TAB_FIRST = 1;
	/**
	 * 第二个tab
	 */
	public static final int TAB_SECOND = 2;
	/**
	 * 当前屏幕索引
	 */
	int pageIndex = TAB_FIRST;
	/**
	 * Page Adapter
	 */
	FragmentsAdapter pagerAdapter;
	AQuery finder;
	ViewPager viewPager;
	String TAG = "ClientInfoActivity";
	String OperationUser;
	String BeOperationUser;
	String wSelect;

	String filterString;
	private ClientInfoFragment clientInfoFragment = null;
	/**
	 * Never assigned in this class; while it is null, onActivityResult forwards nothing.
	 */
	SelectClientFragment receiver = null;
	/**
	 * Fragment集合
	 */
	ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Both listeners are created at field initialization and hold this activity, so they exist
	 * before bindViews runs.
	 */
	View.OnClickListener tabClick = new ScheduleSwitchListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new PagerListener(this);

	@Override
	public void bindViews() {
		setContentView(R.layout.activity_clientinfo);
	}

	@Override
	public void bindListeners() {
		setTitle("客户资料");
		finder = new AQuery(this);
		initialize();
	}

	@Override
	public void setupPage() {

	}

	@Override
	public void loadData() {

	}

	public void initialize() {
		// These static values are reset each time the screen is built, so positions left by an
		// earlier visit do not carry over.
		AdapterModes.clientPosition = 0;
		AdapterModes.housePosition = 0;
		AdapterModes.drawState = 0;
		// getExtras() is dereferenced directly, so this activity must be started with extras.
		wSelect = getIntent().getExtras().getString("wSelect");
		OperationUser = getIntent().getExtras().getString("OperationUser");
		BeOperationUser = getIntent().getExtras().getString("BeOperationUser");
		Logger.log(TAG, "wSelect:" + wSelect);
		Logger.log(TAG, "OperationUser:" + OperationUser);
		Logger.log(TAG, "BeOperationUser:" + BeOperationUser);
		finder.id(R.id.ivImage).visibility(View.GONE);
		finder.id(R.id.schedule_left).clicked(tabClick);
		finder.id(R.id.schedule_right).clicked(tabClick);

		if (clientInfoFragment == null) {
			// The constructor takes BeOperationUser first, then OperationUser, then wSelect; this
			// order differs from the field order.
			clientInfoFragment = new ClientInfoFragment(BeOperationUser, OperationUser, wSelect);
		}
		fragmentList.add(clientInfoFragment);

		pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), ClientInfoActivity.this, fragmentList);
		viewPager = (ViewPager) findViewById(R.id.schedule_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public String getOperationUser() {
		return OperationUser;
	}

	public void setOperationUser(String operationUser) {
		OperationUser = operationUser;
	}

	public String getBeOperationUser() {
		return BeOperationUser;
	}

	public void setBeOperationUser(String beOperationUser) {
		BeOperationUser = beOperationUser;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This calls the fragment's onActivityResult directly with request code 1001 and null
		// data, so the first tab reloads whenever the activity comes back to the foreground.
		if (clientInfoFragment != null && pageIndex == TAB_FIRST) {
			clientInfoFragment.onActivityResult(1001, RESULT_OK, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 1 reaches receiver; all others are handled by
		// super alone.
		if (resultCode == RESULT_OK && receiver != null) {
			switch (requestCode) {
			case 1:
				receiver.onActivityResult(requestCode, resultCode, data);
				break;

			default:
				break;
			}
		}
	}
}
