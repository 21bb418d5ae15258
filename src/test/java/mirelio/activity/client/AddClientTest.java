/*
 * Walks the customer report form, which is opened from the home grid's first tile. A channel user
 * fills every field, meeting the form's checks on the way: a missing name, a phone already
 * reported by another customer, and visit times that are too early or too far ahead. The test then
 * compares the stored customer row and the customer list with what was entered. A consultant test
 * shows that choosing visit status fills in the visit time by itself. The fill and pickTime
 * helpers drive the dialogs the form opens and idle the main looper, so their callbacks have run
 * before the next assertion.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.choose;
import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.HomeActivity;
import mirelio.home.HousesTest;
import mirelio.home.R;

/** Reporting a customer (添加客户). */
@RunWith(RobolectricTestRunner.class)
public class AddClientTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Types text into the latest dialog's edit box and taps its button. */
	private static void fill(int edit, String text, int button) {
		// Works on whichever dialog opened last, so it must be called right after the click that
		// opens the edit dialog; a dialog left open by a rejected entry is reused.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(edit)).setText(text);
		d.findViewById(button).performClick();
		// Runs the handlers posted by the button click, so toasts and field text are updated
		// before the caller reads them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Opens the visit time picker, moves its date days ahead and confirms. */
	private static void pickTime(AddClientComplieActivity add, int days) {
		click(add, R.id.clientAppTime);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Counts from the device's current date: 0 keeps today at the picker's time, which the
		// form rejects, and 8 lands one day past the seven-day limit.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) picker.findViewById(R.id.picker_date)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void aReportedCustomerIsStoredAndListed() {
		MainHomeActivity home = TestSupport.signIn("qudao", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 0, 0);
		AddClientComplieActivity add = next(AddClientComplieActivity.class);
		click(add, R.id.tvedit);
		assertEquals("客户姓名不能为空！", toast());

		// The default building is the first phase; switching to the second phase is what makes
		// this report's stored build_id 12, while the consultant test keeps the default and stores
		// 11.
		assertEquals("锦绣花园一期", ((TextView) add.findViewById(R.id.Add_building_txt)).getText().toString());
		click(add, R.id.Add_building);
		choose(R.id.lvgrade, "锦绣花园二期");
		click(add, R.id.clientName);
		fill(R.id.etupdate, "钱多多", R.id.btnsubmit);
		click(add, R.id.clientSex);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnwoman).performClick();
		click(add, R.id.clientPhone);
		fill(R.id.etfirstPhone, "13900000001", R.id.submitPhone);
		// 13900000001 belongs to a seeded customer, so the check names that customer's owner and
		// opens a dialog offering to view that customer's details.
		waitFor("the phone check", () -> toast().startsWith("号码已被报备"));
		assertEquals("号码已被报备:(渠道一组)黄磊", toast());
		Dialog owned = ShadowDialog.getLatestDialog();
		assertEquals("是否查看客户13900000001的信息", ((TextView) owned.findViewById(R.id.tv_content)).getText().toString());
		// Accepting starts the owning customer's detail with customer id 1 and wSelect 2; the test
		// then returns to the form and enters an unused number.
		owned.findViewById(R.id.btn_submit).performClick();
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1", info.getStringExtra("BeOperationUser"));
		assertEquals("2", info.getStringExtra("wSelect"));
		click(add, R.id.clientPhone);
		fill(R.id.etfirstPhone, "13912345678", R.id.submitPhone);
		waitFor("the phone check", () -> "号码可以使用！".equals(toast()));
		assertEquals("13912345678", ((TextView) add.findViewById(R.id.tvclientPhone)).getText().toString());

		click(add, R.id.clientIntention);
		choose(R.id.lvgrade, "B级");

		click(add, R.id.clientHType);
		// The house type field opens the house list for a result; waitFor requires that list to
		// show exactly one house.
		HomeActivity houses = next(HomeActivity.class);
		ListView rows = ((PullToRefreshListView) houses.findViewById(R.id.home_list)).getRefreshableView();
		waitFor("the houses", () -> HousesTest.rows(houses).equals(Arrays.asList("6栋 - 2单元 - 1001[待售]类型：一室一厅")));
		// Position 1, not 0, holds the single house row in the refreshable view; tapping it sets
		// RESULT_OK with the chosen house.
		shadowOf(rows).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(houses).getResultCode());
		// The house list's result is handed back to the form by hand, so the form's result
		// handling fills the house field that is read next.
		shadowOf(add).receiveResult(houses.getIntent(), Activity.RESULT_OK, shadowOf(houses).getResultIntent());
		String house = ((TextView) add.findViewById(R.id.tvclientHType)).getText().toString();

		// Three picks in order: today is rejected as not later than now, eight days ahead exceeds
		// seven days, and two days ahead is accepted. The accepted pick's text is later compared
		// with the stored apptime.
		pickTime(add, 0);
		assertEquals("预约时间必须大于当前时间", toast());
		pickTime(add, 8);
		assertEquals("预约时间不能大于7天", toast());
		pickTime(add, 2);
		String time = ((TextView) add.findViewById(R.id.tvclientAppTime)).getText().toString();

		click(add, R.id.clientRemark);
		fill(R.id.etremark, "周末看房", R.id.submitRemark);
		click(add, R.id.tvedit);
		// The report is sent asynchronously. After the success toast the form finishes, and the
		// row keyed by the new phone must hold each value entered above.
		waitFor("the report", () -> "添加成功！".equals(toast()));
		assertTrue(add.isFinishing());
		Map<String, String> row = Backend.row("customer", "phone", "13912345678");
		assertEquals("钱多多", row.get("name"));
		assertEquals("2", row.get("sex"));
		assertEquals("2", row.get("level"));
		assertEquals("8", row.get("bee_id"));
		assertEquals("3", row.get("status"));
		assertEquals(house, row.get("htype"));
		assertEquals("6栋 - 2单元 - 1001号", house);
		assertEquals("12", row.get("build_id"));
		assertEquals(time, row.get("apptime"));
		assertEquals("周末看房", row.get("remark"));

		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity list = next(ClientListActivity.class);
		View screen = list.getWindow().getDecorView();
		waitFor("the new customer in the list", () -> !ClientListTest.rows(screen).isEmpty()
				&& ClientListTest.rows(screen).get(0).startsWith("钱多多(13912345678)[有意向]等级：B"));
	}

	@Test
	public void aConsultantReportsAVisitWithoutAVisitTime() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 0, 0);
		AddClientComplieActivity add = next(AddClientComplieActivity.class);
		click(add, R.id.clientName);
		// An empty name is rejected inside the name dialog, which stays the latest dialog, so the
		// next fill types into the same one.
		fill(R.id.etupdate, "", R.id.btnsubmit);
		assertEquals("名称填写不正确！", toast());
		fill(R.id.etupdate, "孔亮", R.id.btnsubmit);
		click(add, R.id.clientPhone);
		fill(R.id.etfirstPhone, "13955556666", R.id.submitPhone);
		waitFor("the phone check", () -> "号码可以使用！".equals(toast()));
		click(add, R.id.clientStatus);
		choose(R.id.lvstate, "到访客户");
		// Choosing visit status has already filled the visit time, so no picker is opened; this
		// text must reach the backend unchanged as apptime.
		String now = ((TextView) add.findViewById(R.id.tvclientAppTime)).getText().toString();
		click(add, R.id.tvedit);
		waitFor("the report", () -> "添加成功！".equals(toast()));
		Map<String, String> row = Backend.row("customer", "phone", "13955556666");
		assertEquals("4", row.get("status"));
		assertEquals("6", row.get("manager_id"));
		assertEquals(now, row.get("apptime"));
		// No building was chosen, so the default first phase is stored as 11.
		assertEquals("11", row.get("build_id"));
	}
}
