/*
 * Opens the ranking from dashboard tile 10 and drives its three filters: status through the tvall
 * menu, grouping through tvdata, and a date range in filterDialog. Each filter reloads the adapter
 * asynchronously, so every step waits for a named first row or a count. The date steps also check
 * that a range ending before it starts is refused with a toast.
 */
package mirelio.activity.ranking;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;
import mirelio.model.User;

/** Ranking staff and groups by their customers per status, time and group (tile 10). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static User.AchiveRecord first(RankingListActivity ranking) {
		return (User.AchiveRecord) ranking.adapter.getItem(0);
	}

	/** Waits for the list the last filter asked for: its first row's name. */
	private static void waitFirst(RankingListActivity ranking, String name) {
		// Waiting on the leading name as well as a non-empty list tells the new result apart from
		// the list the previous filter left behind.
		waitFor("the ranking led by " + name, () -> ranking.adapter.getCount() > 0
				&& name.equals(first(ranking).getName()));
	}

	private static void pickDate(Dialog range, int field, LocalDate date) {
		range.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// LocalDate months run 1–12 and DatePicker months 0–11, hence the -1. The looper is idled
		// so the OK callback has set the dialog's field before the next pick.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ranksByStatusTimeAndGroup() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 10, 10);
		RankingListActivity ranking = next(RankingListActivity.class);
		// 外围/渠道 by 到访: 黄磊 reported 李娜, who came.
		waitFirst(ranking, "黄磊");
		assertEquals("1", first(ranking).getVisitTo());
		assertEquals(4, ranking.adapter.getCount());

		// 吴敏 reported 王强, 认筹 four days ago.
		click(ranking, R.id.tvall);
		TestSupport.menu("认筹客户");
		waitFirst(ranking, "吴敏");
		assertEquals("1", first(ranking).getConfess());
		click(ranking, R.id.tvdata);
		TestSupport.menu("全体组");
		waitFirst(ranking, "置业一组");
		assertEquals("1", first(ranking).getConfess());

		// A range ending before it starts is refused; the last two days hold no 认筹.
		LocalDate today = LocalDate.now();
		click(ranking, R.id.ivImage);
		pickDate(ranking.filterDialog, R.id.StartTime, today.minusDays(5));
		pickDate(ranking.filterDialog, R.id.StopTime, today.minusDays(3));
		// Start at five days ago and stop at three days ago, then start moved to two days ago: the
		// start is now after the stop, and completing the dialog is refused.
		pickDate(ranking.filterDialog, R.id.StartTime, today.minusDays(2));
		ranking.filterDialog.findViewById(R.id.screenComplete).performClick();
		assertEquals("开始时间不能大于结束时间", toast());
		click(ranking, R.id.ivImage);
		// Stop moved to today gives the last two days, in which the leading group has 0
		// confessions.
		pickDate(ranking.filterDialog, R.id.StopTime, today);
		ranking.filterDialog.findViewById(R.id.screenComplete).performClick();
		waitFor("the range applied", () -> "0".equals(first(ranking).getConfess()));
		// Clicking a group row only toasts the group's name and opens nothing.
		ranking.listView.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("置业一组", toast());
	}
}
