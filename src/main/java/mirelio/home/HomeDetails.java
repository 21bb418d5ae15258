package mirelio.home;

import android.content.Intent;
import android.view.View;

import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.home.base.BaseActivity;
import mirelio.model.Home;
import com.a.a_2;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

/**
 * Read-only detail screen for one Home passed in the launching intent under "Home", plus the
 * operating and operated user ids as string extras.
 */
public class HomeDetails extends BaseActivity {
	public Home home;
	public String tag9 = "HomeDetails";
	a_2 views;

	String operationUser,beOperationUser;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_home_details);
	}

	@Override
	public void initData() {
		setHeaderTitle("房源信息");
		views = new a_2(this);

		Intent intent = getIntent();
		// The intent must carry a Home under "Home"; it is logged on the next lines before any
		// other use.
		home = (Home) intent.getExtras().get("Home");
		operationUser = intent.getStringExtra("OperationUser");
		beOperationUser = intent.getStringExtra("BeOperationUser");
		Logger.log(tag9, home.toString());
	}

	@Override
	public void initListeners() {
		if (home != null) {
			views.c(R.id.home_id).a(home.getId());
			views.c(R.id.home_num).a(home.getNum());
			System.out.println("1234567890home.getStatus():" + home.getStatus());
			System.out.println("1234567890Utils.GetHomeStatic(home.getStatus()):" + AppUtils.statusLabel(home.getStatus()));
			views.c(R.id.home_static).a(AppUtils.statusLabel(home.getStatus()));
			views.c(R.id.home_storied).a(home.getFloors());
			views.c(R.id.home_unit).a(home.getEntrance());
			views.c(R.id.home_type).a(home.getHtype());
			views.c(R.id.home_setoft_txt).a(home.getPlaRoom());
			views.c(R.id.home_toward).a(home.getBuDirec());
			views.c(R.id.home_building).a(home.getBuArea());
			views.c(R.id.home_area).a(home.getDwArea());
			// Both prices get a 元 suffix, so a unit price of 8500 shows as "8500元".
			views.c(R.id.home_unitprice).a(new StringBuilder(String.valueOf(home.getUnitPrice())).append("元").toString());
			views.c(R.id.home_totalprice).a(new StringBuilder(String.valueOf(home.getTotalPrice())).append("元").toString());
			views.c(R.id.home_commission).a(home.getHouseRate());
			views.c(R.id.home_counselor).a(home.getManagerRate());
			views.c(R.id.home_proportion).a(home.getBeeRate());
			views.c(R.id.home_note).a(home.getRemark());
		}
	}

	@Override
	public void initCustomViews() {
		// The operating user's staff level decides whether the commission rows stay visible.
		String SelectPosition = AppState.getStaffLevel(operationUser);
		Logger.log(tag9, "OperationUser:" + operationUser);
		Logger.log(tag9, "BeOperationUser:" + beOperationUser);
		Logger.log(tag9, "SelectPosition:" + SelectPosition);

		// Any non-empty level other than "1" hides the three commission rows and their labels; an
		// empty level or "1" keeps them shown.
		if (!StringUtil.isEmpty(SelectPosition) && !SelectPosition.equals("1")) {
			Logger.log(tag9, "进入");
			views.c(R.id.commission1).j(View.GONE);
			views.c(R.id.commission1_txt).j(View.GONE);
			views.c(R.id.commission2_txt).j(View.GONE);
			views.c(R.id.commission3_txt).j(View.GONE);
			views.c(R.id.commission2).j(View.GONE);
			views.c(R.id.commission3).j(View.GONE);
		} else {
			Logger.log(tag9, "没进入");
		}
	}

}
