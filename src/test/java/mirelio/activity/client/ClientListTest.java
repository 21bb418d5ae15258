/*
 * Drives the customer list as a group leader: own customers, then the filter panel, the type and
 * date menus with a date range dialog, the building title picker, the count dialog, and
 * pull-to-refresh paging. The rows and text helpers read rows as the adapter draws them; date sets
 * the latest date dialog, pull sends a drag gesture, and report posts customers straight to the
 * backend's HTTP endpoint so that paging has enough rows. A second test checks that a consultant
 * is refused the group view.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.choose;
import static mirelio.TestSupport.click;
import static mirelio.TestSupport.menu;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The customer list (客户管理): tabs, filter panel, building title, count dialog, pulls. */
@RunWith(RobolectricTestRunner.class)
public class ClientListTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** The rows as the list's adapter draws them: name, phone, type and grade. */
	static List<String> rows(View screen) {
		// Each row view is built from the adapter instead of read from on-screen children, so rows
		// outside the visible area count too; items without a name view are skipped.
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvRefreshList)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.name) != null)
				out.add(text(row, R.id.name) + text(row, R.id.phone) + text(row, R.id.type) + text(row, R.id.grade));
		}
		return out;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Sets the latest date dialog to today plus days and confirms it. */
	static void date(int days) {
		// Days are counted from now, so -5 is five days ago and 0 is today.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list down from its top (refresh) or, scrolled to its end, up (load more) and lets go. */
	static void pull(PullToRefreshListView list, boolean down) {
		ListView rows = list.getRefreshableView();
		// Down selects the first row; up selects the second-to-last position so the list sits at
		// its end, where a pull up loads more.
		rows.setSelection(down ? 0 : rows.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Both gestures travel 500 px: down goes from 100 to 600, up from 350 to -150; the first
		// move repeats the press point and the release uses the last y.
		int[] ys = down ? new int[] { 100, 120, 130, 600 } : new int[] { 350, 330, 320, -150 };
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int y : ys)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[3], 0));
	}

	/** Reports a customer through the stand-in's User/addUser, as another phone of the same staff would. */
	static void report(String session, String name, String phone) throws Exception {
		// The form body carries session, building 12, a fixed appointment, phone and URL-encoded
		// name; only the 200 status is checked, not the reply body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/mobile.php/User/addUser").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("sess_id=" + session + "&build_id=12&apptime=2030-01-01+10:00&phone=" + phone + "&name="
					+ URLEncoder.encode(name, "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void aGroupLeaderFiltersCountsAndPagesTheCustomers() throws Exception {
		MainHomeActivity home = TestSupport.signIn("qdleader", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity list = next(ClientListActivity.class);
		View screen = list.getWindow().getDecorView();
		// At first the leader sees only the one customer assigned to them.
		waitFor("my customers", () -> rows(screen).size() == 1);
		assertEquals(Arrays.asList("孙丽(13900000008)[有意向]等级：B"), rows(screen));

		// Choosing grade C and then cancelling discards the choice, so confirming with nothing set
		// is refused; the group option then shows four customers.
		click(list, R.id.ivImage);
		click(list, R.id.gradeC);
		click(list, R.id.tvcancel);
		click(list, R.id.ivImage);
		click(list, R.id.tvconfirm);
		assertEquals("查询条件为空！", toast());
		click(list, R.id.ivImage);
		click(list, R.id.tvrest);
		click(list, R.id.rbtngroup);
		click(list, R.id.tvconfirm);
		waitFor("the group's customers", () -> rows(screen).size() == 4);
		assertEquals(Arrays.asList("孙丽(13900000008)[有意向]等级：B", "刘洋(139****0004)[认购客户]等级：A",
				"李娜(139****0002)[到访客户]等级：B", "张伟(139****0001)[有意向]等级：A  今日到访"), rows(screen));

		click(list, R.id.tvtype);
		menu("到访客户");
		waitFor("the visited", () -> rows(screen).size() == 1);
		assertEquals("李娜(139****0002)[到访客户]等级：B", rows(screen).get(0));
		click(list, R.id.tvdata);
		menu("指定时间");
		// Both ends start five days ago; moving the start to two days ago puts it after the stop
		// and is refused, and with stop set to today no visit falls in the range, so the empty
		// view shows.
		Dialog range = ShadowDialog.getLatestDialog();
		range.findViewById(R.id.StartTime).performClick();
		date(-5);
		range.findViewById(R.id.StopTime).performClick();
		date(-5);
		range.findViewById(R.id.StartTime).performClick();
		date(-2);
		range.findViewById(R.id.screenComplete).performClick();
		assertEquals("开始时间不能大于结束时间", toast());
		range.findViewById(R.id.StopTime).performClick();
		date(0);
		range.findViewById(R.id.screenComplete).performClick();
		PullToRefreshListView pulls = (PullToRefreshListView) list.findViewById(R.id.lvRefreshList);
		ListView rows = pulls.getRefreshableView();
		waitFor("no visit reported since two days ago", () -> rows(screen).isEmpty() && rows.getEmptyView() != null);
		assertEquals("没有更多数据!", ((TextView) rows.getEmptyView()).getText().toString());
		assertEquals(View.VISIBLE, rows.getEmptyView().getVisibility());

		click(list, R.id.tvdata);
		menu("全部");
		click(list, R.id.tvtype);
		menu("全部");
		// The building title picker swaps the list to the second phase and renames the title to
		// match.
		click(list, R.id.tvTitle);
		choose(R.id.lvstate, "锦绣花园二期");
		waitFor("the second building's", () -> rows(screen).size() == 2);
		assertEquals("锦绣花园二期", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(Arrays.asList("孙丽(13900000008)[有意向]等级：B", "刘洋(139****0004)[认购客户]等级：A"), rows(screen));

		click(list, R.id.ibtnShowNum);
		waitFor("the counts", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lvtoday) != null);
		ListView counts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvtoday);
		View intention = counts.getAdapter().getView(2, null, counts);
		// The expected count is taken from backend rows with bee_id 7 and status 3, so the check
		// follows the seed data rather than a fixed number.
		long mine = Backend.rows("customer").stream().filter(c -> c.get("bee_id").equals("7") && c.get("status").equals("3")).count();
		assertEquals("有意向" + mine + "个", text(intention, R.id.textname) + text(intention, R.id.textnum));
		ShadowDialog.getLatestDialog().findViewById(R.id.exittoday).performClick();

		String session = PrefsHelper.getInstance(list).getDecryptedString("appkey", "");
		// Ten new customers with phones from 13910000010 to 13910000019, e.g. i = 10 gives
		// 13910000010, bring the list to twelve: a full first page of ten, then a second page of
		// two.
		for (int i = 10; i < 20; i++)
			report(session, "新客" + i, "139100000" + i);
		pull(pulls, true);
		waitFor("a full first page", () -> rows(screen).size() == 10);
		// A full page leaves both pull directions on; after the short second page only pulling
		// from the start remains.
		assertEquals(Mode.BOTH, pulls.getMode());
		pull(pulls, false);
		waitFor("the next page", () -> rows(screen).size() == 12);
		assertEquals(Mode.PULL_FROM_START, pulls.getMode());

		// Position 1 is the first customer row, the latest report, so the detail opens with that
		// customer's id and wSelect 1.
		shadowOf(rows).performItemClick(1);
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1", info.getStringExtra("wSelect"));
		assertEquals(Backend.row("customer", "name", "新客19").get("id"), info.getStringExtra("BeOperationUser"));
	}

	@Test
	public void aConsultantMayNotSeeTheGroup() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity list = next(ClientListActivity.class);
		click(list, R.id.ivImage);
		click(list, R.id.tvrest);
		// The refusal toast appears and the group section stays hidden.
		assertEquals("对不起,您当前没有权限查看本组客户！", toast());
		assertEquals(View.GONE, list.findViewById(R.id.restlayout).getVisibility());
	}
}
