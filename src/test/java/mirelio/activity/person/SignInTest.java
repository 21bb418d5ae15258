/*
 * Checks SignInActivity's sheet: twelve rows, select-all and invert on the checkboxes, and a date
 * picker that refuses future days. A past day switches the sheet to a read-only detail view with
 * sign-in states, and today switches it back. Rows are read by asking the adapter for fresh views.
 * The last step submits the remark dialog and lands on SignInSucceedActivity.
 */
package mirelio.activity.person;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mirelio.TestSupport;
import mirelio.home.R;

/** The sign-in sheet the code holds, its selection, its date and the remark. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Row i as the list shows it. */
	private static View row(SignInActivity sheet, int i) {
		// Passing a null convertView and a throwaway parent builds a new row each time, so the
		// checkbox state read comes from the adapter's data rather than a recycled view.
		return sheet.signInAdapter.getView(i, null, new FrameLayout(sheet));
	}

	private static boolean checked(SignInActivity sheet, int i) {
		return ((CheckBox) row(sheet, i).findViewById(R.id.cb_isCheck)).isChecked();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Opens the date picker and sets day (the picker's own way: the date changes, then OK). */
	private static DatePickerDialog pick(SignInActivity sheet, Calendar day) {
		click(sheet, R.id.tvedit);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only changes the date and does not press OK. The caller either confirms or inspects the
		// picker, and the future-day toast at the next step shows the refusal already fires on the
		// date change.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		return picker;
	}

	@Test
	public void selectDateAndRemark() {
		SignInActivity sheet = Robolectric.buildActivity(SignInActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup().get();
		assertEquals("签到", text(sheet.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals(12, sheet.listView.getAdapter().getCount());
		assertEquals("姓名：周一鸣", text(row(sheet, 0), R.id.tv_userName));
		assertEquals(View.VISIBLE, row(sheet, 0).findViewById(R.id.cb_isCheck).getVisibility());

		click(sheet, R.id.signin_select_all);
		assertTrue(checked(sheet, 0) && checked(sheet, 11));
		assertEquals("反选", text(sheet.getWindow().getDecorView(), R.id.signin_select_all));
		// With all rows checked, clicking position 3 unchecks it. Invert then leaves row 3 as the
		// only checked row, and the label returns to select-all.
		sheet.listView.performItemClick(null, 3, 3);
		click(sheet, R.id.signin_select_all);
		assertTrue(checked(sheet, 3) && !checked(sheet, 0) && !checked(sheet, 11));
		assertEquals("全选", text(sheet.getWindow().getDecorView(), R.id.signin_select_all));

		// a day after today is refused; yesterday shows the read-only states
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		DatePickerDialog picker = pick(sheet, day);
		assertEquals("不能大于当前日期", toast());
		// The refused day snaps the picker back to today's day of month.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
		picker.dismiss();
		// Tomorrow minus two days is yesterday.
		day.add(Calendar.DAY_OF_MONTH, -2);
		pick(sheet, day).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the day's detail", () -> sheet.findViewById(R.id.tvSeeNote_layout).getVisibility() == View.VISIBLE);
		// Calendar months are zero-based, hence the +1; %d gives no zero padding.
		assertEquals(String.format("%d-%d-%d签到详情", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
				day.get(Calendar.DAY_OF_MONTH)), text(sheet.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals(View.GONE, sheet.findViewById(R.id.tvSelect_layout).getVisibility());
		assertEquals("已签到", text(row(sheet, 0), R.id.tv_signinState));
		assertEquals("未签到", text(row(sheet, 3), R.id.tv_signinState));
		assertEquals(View.GONE, row(sheet, 0).findViewById(R.id.cb_isCheck).getVisibility());

		pick(sheet, Calendar.getInstance()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("today's sheet", () -> sheet.findViewById(R.id.tvSelect_layout).getVisibility() == View.VISIBLE);
		assertEquals("签到", text(sheet.getWindow().getDecorView(), R.id.tvTitle));

		click(sheet, R.id.signin_select_comment);
		// Submitting the remark dialog with nothing typed still moves on to the success screen.
		sheet.remarkDialog.findViewById(R.id.submitRemark).performClick();
		SignInSucceedActivity done = TestSupport.next(SignInSucceedActivity.class);
		assertEquals("签到成功", text(done.getWindow().getDecorView(), R.id.tvTitle));
	}
}
