/*
 * Opens a customer's details from the lists and exercises the actions on them. The secretary
 * reveals a masked phone, dials it and records a deal, and the test checks the customer, house,
 * record and push rows that the deal writes. A direct-sales user re-reports an invalid customer
 * from the overdue list within the appointment window. The static text, open and confirm helpers
 * are also used by the record and modify tests: open waits for the list to fill, taps the named
 * customer, and waits until the detail shows that name.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;
import mirelio.push.InboxTest;
import mirelio.model.CustomerInfo;

/** A customer's details and the actions on them (客户资料). */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/**
	 * Shared text reader; the id must name a TextView in the activity's layout.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the customer called name in a customer list's rows and returns the detail it opens. */
	static ClientInfoActivity open(Activity list, String name) {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvRefreshList)).getRefreshableView();
		// Waits until the adapter holds more than two items, so the scan below does not run over a
		// list that is still loading.
		waitFor("the customers", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		// Only CustomerInfo items are compared, and every item with a matching name is clicked, so
		// a duplicate name would start more than one detail.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getAdapter().getItem(i) instanceof CustomerInfo && ((CustomerInfo) rows.getAdapter().getItem(i)).name.equals(name))
				rows.performItemClick(null, i, i);
		ClientInfoActivity info = next(ClientInfoActivity.class);
		// The detail loads asynchronously; waiting on the name field ensures later reads see the
		// loaded customer and not blank views.
		waitFor("the details", () -> text(info, R.id.tvclientName).equals(name));
		return info;
	}

	/** Taps the submit button of the fragment's confirm dialog. */
	static void confirm() {
		// The detail asks for confirmation before revealing a phone, dialing or recording a deal;
		// this accepts whichever of those dialogs is the latest.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void theSecretarySeesAMaskedPhoneRevealsItCallsAndClosesADeal() {
		MainHomeActivity home = TestSupport.signIn("secretary", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity list = next(ClientListActivity.class);
		ClientInfoActivity info = open(list, "张伟");
		// The phone stays masked until revealed, and the expiry date shown is today plus 15 days.
		assertEquals("139****0001", text(info, R.id.tvclientPhone));
		assertEquals("有意向", text(info, R.id.tvclientStatus));
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, 15);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()), text(info, R.id.Pasttext));

		click(info, R.id.clientPhone);
		// The first confirmation fetches the full number and writes a record for customer 1; once
		// the number is shown, the same click and confirmation start a dial intent instead.
		confirm();
		waitFor("the number", () -> "获取电话成功".equals(toast()));
		assertEquals("13900000001", text(info, R.id.tvclientPhone));
		assertEquals("1", Backend.row("record", "content", "赵雅琴查看了用户电话").get("user_id"));
		click(info, R.id.clientPhone);
		confirm();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		// an empty push while the details are on top shows nothing; closing them releases their receiver
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = info.getComponentName();
		shadowOf((ActivityManager) info.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// A push arriving while the detail is on top must open no new dialog, so the latest dialog
		// is captured before the empty push and compared after it.
		Dialog shown = ShadowDialog.getLatestDialog();
		InboxTest.push("");
		assertSame(shown, ShadowDialog.getLatestDialog());
		TestSupport.destroyReleasesItsReceiver(info);

		ClientInfoActivity deal = open(list, "刘洋");
		click(deal, R.id.determine);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etJinE)).setText("1800000");
		confirm();
		// The wait is on two push rows because they are written after the deal. showedToast looks
		// at every toast shown, so the success toast is still found even if later toasts followed
		// it.
		waitFor("the good news", () -> Backend.rows("push").size() == 2);
		assertTrue(ShadowToast.showedToast("交易成功！"));
		assertEquals("1800000 元", text(deal, R.id.tvTransaction));
		Map<String, String> c = Backend.row("customer", "name", "刘洋");
		// The deal stores status 7 and the entered total on the customer, status 4 on house 6, a
		// purchase record under customer 4, and one push to each of users 5 and 8.
		assertEquals("7 1800000", c.get("status") + " " + c.get("totals"));
		assertEquals("4", Backend.row("house", "id", "6").get("status"));
		assertEquals("4", Backend.row("record", "content", "刘洋  已成功购买房源：5栋 - 1单元 - 0301号").get("user_id"));
		for (Map<String, String> push : Backend.rows("push"))
			assertEquals("成交喜报 你的客户(刘洋) 以1800000 元交易成功", push.get("title") + " " + push.get("messages"));
		assertEquals("5 8", Backend.rows("push").get(0).get("user_id") + " " + Backend.rows("push").get(1).get("user_id"));
	}

	@Test
	public void anInvalidCustomerIsReportedAgainWithinTheAppointmentWindow() {
		MainHomeActivity home = TestSupport.signIn("zhixiao", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 2, 2);
		// Grid position 2 opens the overdue list, where the invalid customer offers the re-report
		// action checked next.
		ClientInfoActivity info = open(next(OverdueListActivity.class), "赵敏");
		assertEquals("无效", text(info, R.id.tvclientStatus));
		assertTrue(info.findViewById(R.id.client_rebirth).isShown());
		String picked = null;
		// The picks run 0, 9, 2: 0 keeps today at the current hour and is rejected as too early, 9
		// days exceeds seven, and 2 days at 10:30 is accepted; picked records that last choice for
		// the stored apptime.
		for (int days : new int[] { 0, 9, 2 }) {
			click(info, R.id.client_rebirth);
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			// Each time the picker opens, its hour must start at the current hour.
			assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), (int) ((TimePicker) picker.findViewById(R.id.picker_time)).getHour());
			if (days > 0) {
				Calendar day = Calendar.getInstance();
				day.add(Calendar.DAY_OF_MONTH, days);
				((DatePicker) picker.findViewById(R.id.picker_date)).updateDate(day.get(Calendar.YEAR),
						day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
				TimePicker time = (TimePicker) picker.findViewById(R.id.picker_time);
				time.setHour(10);
				time.setMinute(30);
				picked = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:30";
			}
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the posted click handling so the toast for a rejected pick is ready for the
			// checks below.
			shadowOf(Looper.getMainLooper()).idle();
			if (days == 0)
				assertEquals("预约时间必须大于当前时间", toast());
			else if (days == 9)
				assertEquals("预约时间不能大于7天", toast());
		}
		// Only the accepted pick sends the report; the status text changes once the backend has
		// answered.
		waitFor("the report", () -> "有意向".equals(text(info, R.id.tvclientStatus)));
		assertEquals("报备成功", toast());
		Map<String, String> c = Backend.row("customer", "name", "赵敏");
		// The re-report stores status 3, bee_id 10 and exactly the accepted pick as apptime.
		assertEquals("3 10 " + picked, c.get("status") + " " + c.get("bee_id") + " " + c.get("apptime"));

		// the page with its records page open, recreated (a rotation): the customer page comes back
		ActivityController<ClientInfoActivity> page = Robolectric.buildActivity(ClientInfoActivity.class, info.getIntent()).setup();
		click(page.get(), R.id.schedule_right);
		page.recreate();
		waitFor("the restored details", () -> "赵敏".equals(text(page.get(), R.id.tvclientName)));
	}
}
