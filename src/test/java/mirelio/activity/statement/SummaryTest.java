/*
 * Opens business summaries from dashboard tile 6: a first page of 15, then a pulled-up second
 * page. It adds a summary in StatementActivity, checking the empty-title and reversed-date
 * refusals and the stored row. It then filters the list to today and opens the new summary, whose
 * customer counts depend on visit dates inside its range.
 */
package mirelio.activity.statement;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** Business summaries: the list, a new one, and viewing it with its customer counts (tile 6). */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static void pickDate(StatementActivity screen, int field, LocalDate date) {
		click(screen, field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// LocalDate months are 1-based and DatePicker months 0-based; idling lets the OK callback
		// update the field before the next step.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(StatementActivity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void addsASummaryThenListsAndViewsIt() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 6, 6);
		StatementListActivity list = next(StatementListActivity.class);
		waitFor("the summaries", () -> list.adapter.getCount() == 15);
		// Pulling up adds the second page below the first.
		new PullRefreshListener(list).onPullUpToRefresh(list.refreshListView);
		waitFor("the second page", () -> list.adapter.getCount() == 16);
		ListView rows = list.refreshListView.getRefreshableView();
		assertEquals("《刘芳第14周总结》", text(list.adapter.getView(15, null, rows), R.id.tvtitle));

		click(list, R.id.ivshare);
		StatementActivity add = next(StatementActivity.class);
		type(add, R.id.oldPwd, "");
		click(add, R.id.return_add);
		assertEquals("报表标题不能为空", toast());
		type(add, R.id.oldPwd, "刘芳两日总结");
		type(add, R.id.statement_about1, "到访3组");
		type(add, R.id.statement_about2, "有意向1组,到访1组");
		// A completion of 150 is stored as "100", so the value is capped rather than refused.
		type(add, R.id.statement_percentage, "150");
		LocalDate today = LocalDate.now();
		pickDate(add, R.id.tvstarttime, today.minusDays(5));
		pickDate(add, R.id.tvendtime, today.minusDays(3));
		// Start five days ago and end three days ago, then start moved to two days ago makes the
		// start later than the end.
		pickDate(add, R.id.tvstarttime, today.minusDays(2));
		click(add, R.id.return_add);
		assertEquals("开始时间不能大于结束时间", toast());
		pickDate(add, R.id.tvendtime, today);
		click(add, R.id.return_add);
		waitFor("the summary stored", () -> "添加成功".equals(toast()));
		Map<String, String> row = Backend.row("summary", "title", "刘芳两日总结");
		assertEquals("6", row.get("admin_id"));
		assertEquals("1", row.get("type"));
		assertEquals("100", row.get("comple_state"));
		// LocalDate.toString gives yyyy-MM-dd, the format the row stores.
		assertEquals(today.minusDays(2).toString(), row.get("start_time"));
		assertEquals(today.toString(), row.get("end_time"));

		click(list, R.id.tvdata);
		TestSupport.menu("今日");
		waitFor("today's summaries", () -> list.adapter.getCount() == 1);
		assertEquals("《刘芳两日总结》", text(list.adapter.getView(0, null, rows), R.id.tvtitle));
		// With one summary listed, position 1 opens it in view mode.
		rows.performItemClick(null, 1, 1);
		StatementActivity view = next(StatementActivity.class);
		assertEquals("总结人:刘芳_置业顾问_置业一组", text(view, R.id.showUser_name));
		ListView counts = (ListView) view.findViewById(R.id.lvlist);
		waitFor("the customer counts", () -> counts.getAdapter() != null);
		// 张伟 (有意向) and 吴刚 (到访) came two days ago; 李娜 came five days ago.
		assertEquals("1个", text(counts.getAdapter().getView(2, null, counts), R.id.textnum));
		assertEquals("1个", text(counts.getAdapter().getView(3, null, counts), R.id.textnum));
	}
}
