/*
 * Shows one home's read-only details from the Home object and operator ids passed in the launching
 * intent, and hides the commission rows for staff whose level is not 1. initData must run before
 * initListeners and initCustomViews, since it creates the AQuery helper and fills home,
 * operationUser and beOperationUser, which those methods read.
 */
package mirelio.home;

import android.content.Intent;
import android.view.View;

import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.home.base.BaseActivity;
import mirelio.model.Home;
import com.androidquery.AQuery;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

public class HomeDetails extends BaseActivity {
	public Home home;
	public String logTag = "HomeDetails";
	AQuery views;

	/**
	 * Ids of the operating user and of the user operated on, both taken from the intent.
	 */
	String operationUser,beOperationUser;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_home_details);
	}

	@Override
	public void initData() {
		setHeaderTitle("房源信息");
		views = new AQuery(this);

		Intent intent = getIntent();
		// The extra keys Home, OperationUser and BeOperationUser must match the ones
		// HomeItemClickListener puts into the intent.
		home = (Home) intent.getExtras().get("Home");
		operationUser = intent.getStringExtra("OperationUser");
		beOperationUser = intent.getStringExtra("BeOperationUser");
		Logger.log(logTag, home.toString());
	}

	@Override
	public void initListeners() {
		// When no Home was passed, the fields are not filled and keep the layout's default texts.
		if (home != null) {
			views.id(R.id.home_id).text(home.getId());
			views.id(R.id.home_num).text(home.getNum());
			System.out.println("1234567890home.getStatus():" + home.getStatus());
			System.out.println("1234567890Utils.GetHomeStatic(home.getStatus()):" + AppUtils.statusLabel(home.getStatus()));
			views.id(R.id.home_static).text(AppUtils.statusLabel(home.getStatus()));
			views.id(R.id.home_storied).text(home.getFloors());
			views.id(R.id.home_unit).text(home.getEntrance());
			views.id(R.id.home_type).text(home.getHtype());
			views.id(R.id.home_setoft_txt).text(home.getPlaRoom());
			views.id(R.id.home_toward).text(home.getBuDirec());
			views.id(R.id.home_building).text(home.getBuArea());
			views.id(R.id.home_area).text(home.getDwArea());
			// Prices are shown with the yuan sign appended, so a unit price of 8500 gives 8500元.
			views.id(R.id.home_unitprice).text(new StringBuilder(String.valueOf(home.getUnitPrice())).append("元").toString());
			views.id(R.id.home_totalprice).text(new StringBuilder(String.valueOf(home.getTotalPrice())).append("元").toString());
			views.id(R.id.home_commission).text(home.getHouseRate());
			views.id(R.id.home_counselor).text(home.getManagerRate());
			views.id(R.id.home_proportion).text(home.getBeeRate());
			views.id(R.id.home_note).text(home.getRemark());
		}
	}

	@Override
	public void initCustomViews() {
		String SelectPosition = AppState.getStaffLevel(operationUser);
		Logger.log(logTag, "OperationUser:" + operationUser);
		Logger.log(logTag, "BeOperationUser:" + beOperationUser);
		Logger.log(logTag, "SelectPosition:" + SelectPosition);

		// The level comes from operationUser. An empty level or level 1 keeps the commission rows,
		// and any other level hides all six commission views.
		if (!StringUtil.isEmpty(SelectPosition) && !SelectPosition.equals("1")) {
			Logger.log(logTag, "进入");
			views.id(R.id.commission1).visibility(View.GONE);
			views.id(R.id.commission1_txt).visibility(View.GONE);
			views.id(R.id.commission2_txt).visibility(View.GONE);
			views.id(R.id.commission3_txt).visibility(View.GONE);
			views.id(R.id.commission2).visibility(View.GONE);
			views.id(R.id.commission3).visibility(View.GONE);
		} else {
			Logger.log(logTag, "没进入");
		}
	}

}
