/*
 * Edits a customer as the manager and checks both the detail screen and the backend. The fill and
 * choose helpers drive the latest dialog, pickStaff finds a named person in the expandable staff
 * picker, and returnTo passes a picker's result back by hand. The test meets the form's checks in
 * order: a phone that is already taken, blank remarks, a missing consultant, a wrong role in each
 * picker, and a missing house. It then saves and compares every shown and stored field.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.MyExpandableActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.HomeActivity;
import mirelio.home.R;
import mirelio.model.Home;
import mirelio.model.User;

/** Editing a customer (修改客户信息). */
@RunWith(RobolectricTestRunner.class)
public class ModifyClientTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Types into the latest dialog's edit box and taps its button. */
	static void fill(int edit, String text, int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(edit)).setText(text);
		d.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of the latest dialog's list at position. */
	static void choose(int list, int position) {
		// The position indexes the dialog list directly, so the 1 and 4 used below depend on the
		// order of that list's items.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(position);
	}

	/** Taps the staff member called trueName in the staff picker. */
	public static void pickStaff(MyExpandableActivity picker, String trueName) {
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandableListView);
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			// Flat positions count only the children of expanded groups, so each group is expanded
			// before its children are searched.
			list.expandGroup(g);
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				if (((User) list.getExpandableListAdapter().getChild(g, c)).getTruename().equals(trueName)) {
					// Converts the group and child pair into the flat list position that
					// performItemClick needs; the search stops at the first match.
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(null, flat, c);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		// A name that no group contains fails the test here instead of leaving the picker
		// untouched.
		throw new AssertionError("no " + trueName);
	}

	/** Hands the result the picker set back to the screen that opened it. */
	public static void returnTo(Activity caller, Activity picker) {
		// Uses the code and intent the picker set, so the caller's result handling runs as if the
		// picker had finished.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void theManagerEditsACustomerAndTheDetailShowsIt() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientInfoActivity info = ClientInfoTest.open(next(ClientListActivity.class), "周涛");
		click(info, R.id.modifyClient);
		ModifyClientActivity edit = next(ModifyClientActivity.class);
		assertEquals("13900000009", ClientInfoTest.text(edit, R.id.phone));
		type(edit, R.id.truename, "周涛涛");
		click(edit, R.id.btnsex);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnwoman).performClick();
		click(edit, R.id.phone);
		fill(R.id.etfirstPhone, "13900000001", R.id.submitPhone);
		waitFor("the phone check", () -> "号码已被报备:(渠道一组)黄磊".equals(toast()));
		click(edit, R.id.phone);
		fill(R.id.etfirstPhone, "13911112222", R.id.submitPhone);
		waitFor("the phone check", () -> "号码可以使用！".equals(toast()));
		click(edit, R.id.btnmore);
		fill(R.id.etremark, "   ", R.id.submitRemark);
		assertEquals("备注填写不正确！", toast());
		fill(R.id.etremark, "", R.id.submitRemark);
		assertEquals("备注填写不正确！", toast());
		fill(R.id.etremark, "周六带家人来", R.id.submitRemark);
		click(edit, R.id.btngrade);
		choose(R.id.lvgrade, 1);
		click(edit, R.id.btnstatus);
		choose(R.id.lvstate, 4);
		type(edit, R.id.money, "20000");
		click(edit, R.id.modifyclient);
		// Saving is refused until a consultant is chosen.
		assertEquals("需要指定置业顾问", toast());

		click(edit, R.id.btnproperties);
		MyExpandableActivity staff = next(MyExpandableActivity.class);
		// Picking someone of the wrong role shows a toast and the picker stays usable, so the
		// right person can then be picked from the same screen.
		pickStaff(staff, "黄磊");
		assertEquals("请选择置业顾问", toast());
		pickStaff(staff, "刘芳");
		returnTo(edit, staff);
		click(edit, R.id.btnoutside);
		MyExpandableActivity bees = next(MyExpandableActivity.class);
		pickStaff(bees, "刘芳");
		assertEquals("请选择渠道/直销成员", toast());
		pickStaff(bees, "黄磊");
		returnTo(edit, bees);
		click(edit, R.id.modifyclient);
		assertEquals("必须有意向房源！", toast());

		click(edit, R.id.btnavailability);
		HomeActivity houses = next(HomeActivity.class);
		ListView rows = ((PullToRefreshListView) houses.findViewById(R.id.home_list)).getRefreshableView();
		// Waits for more than two items, then taps the house numbered 0101 and passes its result
		// back.
		waitFor("the houses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getAdapter().getItem(i) instanceof Home && ((Home) rows.getAdapter().getItem(i)).getNum().equals("0101"))
				shadowOf(rows).performItemClick(i);
		returnTo(edit, houses);
		click(edit, R.id.modifyclient);
		ClientInfoActivity shown = next(ClientInfoActivity.class);
		waitFor("the details", () -> ClientInfoTest.text(shown, R.id.tvclientName).equals("周涛涛"));
		String seen = "";
		// Collects six shown fields joined by |, so one comparison covers them all.
		for (int id : new int[] { R.id.tvclientSex, R.id.tvclientPhone, R.id.tvclientDeposit, R.id.tvclientIntention,
				R.id.tvclientProperties, R.id.tvclientRemark })
			seen += ClientInfoTest.text(shown, id) + "|";
		assertEquals("女|13911112222|20000 元|B级|(置业一组-置业顾问)guwen|周六带家人来|", seen);
		// the status change is sent after the edit; the detail may load before or after it
		assertTrue(ClientInfoTest.text(shown, R.id.tvclientHType).startsWith("1栋 - 1单元 - 0101号"));
		// The status and the purchase record are written after the edit reply, so both are polled
		// for.
		waitFor("the status and the record", () -> "5".equals(Backend.row("customer", "id", "9").get("status"))
				&& Backend.row("record", "content", "周涛  重新选购了房源：1栋 - 1单元 - 0101号") != null);
		Map<String, String> c = Backend.row("customer", "id", "9");
		// Besides the typed values, level 2 comes from grade position 1, bee_id 8 from picking 黄磊,
		// manager_id 6 from picking 刘芳, and house_id 1 from the 0101 house.
		assertEquals("周涛涛 2 13911112222 20000 2 8 6 1 周六带家人来", c.get("name") + " " + c.get("sex") + " " + c.get("phone") + " "
				+ c.get("deposit") + " " + c.get("level") + " " + c.get("bee_id") + " " + c.get("manager_id") + " " + c.get("house_id")
				+ " " + c.get("remark"));
		// The newly chosen house 1 must now hold status 2.
		assertEquals("2", Backend.row("house", "id", "1").get("status"));
	}
}
