/*
 * Lists the daily reports in StateMentActivity, narrows them with the start date of filterDialog,
 * clears the filter and refreshes, then adds a report through StateMentEditActivity. The result of
 * that edit screen is handed back to the list by hand. Titles are read from fresh adapter views
 * and end with the writer's name in parentheses.
 */
package mirelio.activity.report;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The daily reports, their time filter, and a new report. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** The title of row i as the list shows it. */
	private static String row(StateMentActivity reports, int i) {
		// A fresh view with a throwaway parent reads the adapter's current data.
		return ((TextView) reports.adapter.getView(i, null, new FrameLayout(reports))
				.findViewById(R.id.tvReportTitle)).getText().toString();
	}

	/** Sets the filter's start date to day and applies it. */
	private static void filterFrom(StateMentActivity reports, Calendar day) {
		click(reports, R.id.ivImage);
		Dialog filter = reports.filterDialog;
		filter.findViewById(R.id.StartTime).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the picker's OK has filled startTime, so screenComplete applies the chosen
		// date instead of an empty one.
		waitFor("the start date", () -> !reports.startTime.isEmpty());
		filter.findViewById(R.id.screenComplete).performClick();
	}

	@Test
	public void reportsAreFilteredByDateAndANewOneIsListed() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		StateMentActivity reports = Robolectric
				.buildActivity(StateMentActivity.class, new Intent(home, StateMentActivity.class)).setup().get();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// the writer's name comes from the staff list the dashboard loads
		waitFor("the reports", () -> reports.adapter.getCount() == 2
				&& row(reports, 0).equals(String.format("%tF报表 (赵雅琴)", day)));

		// a filter that matches nothing empties the list, and 清空 takes it away
		Calendar later = Calendar.getInstance();
		// A start date a year ahead matches no report.
		later.add(Calendar.YEAR, 1);
		filterFrom(reports, later);
		waitFor("no reports", () -> reports.adapter.getCount() == 0);
		click(reports, R.id.ivImage);
		reports.filterDialog.findViewById(R.id.screenEmpty).performClick();
		// Clearing the filter alone does not reload, so a refresh is forced before the two reports
		// return.
		reports.listView.setRefreshing();
		waitFor("the reports again", () -> reports.adapter.getCount() == 2);

		// the filter: from yesterday on
		filterFrom(reports, day);
		waitFor("the filtered reports", () -> reports.adapter.getCount() == 1);
		assertEquals(String.format("%tF报表 (赵雅琴)", day), row(reports, 0));

		click(reports, R.id.statement_add);
		// The started intent is captured before next() consumes it, because receiveResult later
		// needs it to route the edit screen's result back.
		Intent started = shadowOf(reports).peekNextStartedActivityForResult().intent;
		StateMentEditActivity edit = TestSupport.next(StateMentEditActivity.class);
		type(edit, R.id.stateMentTitle, "");
		type(edit, R.id.stateMentContext, "来访5组");
		click(edit, R.id.signin_select_all);
		assertEquals("请先输入标题", toast());
		// With an empty title nothing reaches the backend, so no row holds those contents.
		assertNull(Backend.row("report", "contents", "来访5组"));

		type(edit, R.id.stateMentTitle, "今日报表");
		click(edit, R.id.signin_select_all);
		waitFor("the report stored", edit::isFinishing);
		Map<String, String> stored = Backend.row("report", "contents", "来访5组");
		assertEquals("今日报表", stored.get("title"));
		// admin_id "2" is the signed-in writer the list later names.
		assertEquals("2", stored.get("admin_id"));
		shadowOf(reports).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitFor("the new report listed", () -> reports.adapter.getCount() == 2);
		// Still filtered from yesterday, the list counts one old report plus the new one, and the
		// new one is listed first.
		assertEquals("今日报表 (王建国)", row(reports, 0));
	}
}
