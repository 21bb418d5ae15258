/*
 * Opens tile 11 as the manager and walks ItemRecordActivity through its ledgers. The default
 * ledger loads three summary rows. Row 1 of the type drop-down switches to deals and row 2 to
 * performance; row 4 of the date drop-down opens screenDialog for a custom range, and row 1
 * narrows the list to today. The range is checked by toasts before it loads, and each ledger's row
 * tap opens its own detail screen. Waits poll records, because the replies arrive asynchronously.
 */
package mirelio.activity.itemrecord;

import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** A manager reads the project's three ledgers, filtered by type and date, and opens a row. */
@RunWith(RobolectricTestRunner.class)
public class BuildingRecordsTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void theLedgersFilterAndOpenTheirRows() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		GridView grid = (GridView) home.findViewById(R.id.homeGrid);
		grid.performItemClick(null, 11, 11);
		ItemRecordActivity records = next(ItemRecordActivity.class);
		// The default ledger has three rows; the first row's text below is built from the counts
		// of six categories.
		waitFor("the project's situation", () -> records.records.size() == 3);
		ListView list = records.listView;
		assertEquals("退房(1单)     换房(2单)     更名(0单)     折扣(3单)     工程变更(1单)     其他(0单)",
				text(records.adapter.getView(0, null, list), R.id.tvcontent));
		assertFalse(ShadowToast.showedToast("ok"));
		// The list is set to pull from the start only, not from the end.
		assertEquals(Mode.PULL_FROM_START, records.refreshList.getMode());
		// Position 1 skips the refreshable list's header, so this opens the first record.
		list.performItemClick(null, 1, 1);
		Activity complex = next(TheComplexActivity.class);
		// The expected time is read from the ledger_qingk row with id 1 rather than written into
		// the test, so it follows whatever the fixture stored.
		assertEquals("3单 " + Backend.row("ledger_qingk", "id", "1").get("time"),
				text(complex, R.id.tvdiscount) + " " + text(complex, R.id.time));

		menu(records, R.id.tvtype, 1);
		// A size of 2 alone could still be rows from the earlier ledger, so the wait also requires
		// getCjMoney on a row, which tells the deal rows apart.
		waitFor("all deals", () -> records.records.size() == 2 && records.records.get(1).getCjMoney() != null);
		// Row 4 of the date menu opens screenDialog for entering a custom range.
		menu(records, R.id.tvdata, 4);
		LocalDate today = LocalDate.now();
		// Range checks run in this order: a start date alone is refused as incomplete; a start of
		// today with an end of yesterday is refused as reversed; a start ten days back with an end
		// of yesterday is accepted.
		pickDate(records, R.id.StartTime, today.minusDays(10));
		records.screenDialog.findViewById(R.id.screenComplete).performClick();
		assertEquals("开始时间和结束时间都要填写哦~", toast());
		pickDate(records, R.id.StopTime, today.minusDays(1));
		pickDate(records, R.id.StartTime, today);
		records.screenDialog.findViewById(R.id.screenComplete).performClick();
		assertEquals("开始时间不能大于结束时间", toast());
		pickDate(records, R.id.StartTime, today.minusDays(10));
		records.screenDialog.findViewById(R.id.screenComplete).performClick();
		// Exactly one deal falls in the accepted range.
		waitFor("this range's deal", () -> records.records.size() == 1);
		assertEquals("付款(330000元)     工程款(50000元)     尚欠金额(770000元)     成交金额(1100000元)     客户姓名(陈静)      "
				+ "客户电话(13900000005)     房号(0802)     到款数(330000元)", text(records.adapter.getView(0, null, list), R.id.tvcontent));
		list.performItemClick(null, 1, 1);
		Activity deal = next(BidhistiryActivity.class);
		assertEquals("330000元 陈静 0802号", text(deal, R.id.tvmoney) + " " + text(deal, R.id.tvusername) + " "
				+ text(deal, R.id.tvhouseNo));

		menu(records, R.id.tvtype, 2);
		// The performance ledger also has 2 rows here, so getBName on row 0 is what shows that the
		// list switched away from deals.
		waitFor("this range's performance", () -> records.records.size() == 2 && records.records.get(0).getBName() != null);
		list.performItemClick(null, 1, 1);
		Activity field = next(TrackRecordActivity.class);
		assertEquals("锦绣花园一期 28个 2天", text(field, R.id.tvheadline) + " " + text(field, R.id.tvthenumber) + " "
				+ text(field, R.id.tvunnumber));

		// Row 1 of the date menu narrows the list to today, which has no performance rows.
		menu(records, R.id.tvdata, 1);
		waitFor("no performance today", () -> records.records.isEmpty());
		// Once records is empty, the view may still hold its header and footer rows, and nothing
		// else.
		assertEquals("rows left in the list view", list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
	}

	/** Opens the drop-down under the header text id and taps its row. */
	private static void menu(ItemRecordActivity records, int id, int row) {
		TestSupport.click(records, id);
		// The drop-down is a PopupWindow, found as the latest one the application shadow recorded.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.listView)).performItemClick(null, row, row);
	}

	private static void pickDate(ItemRecordActivity records, int field, LocalDate date) {
		// Tapping the date field opens a DatePickerDialog, which is then the latest dialog.
		records.screenDialog.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0 while LocalDate months run from 1 to 12, so a March date is
		// passed as month 2.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the posted callback, so the field holds the date before the next tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
