/*
 * Drives the customer transfer screen, whose list rows are, in order, the receiver, the giver and
 * the customers to move, through its validation toasts to a completed transfer. Rows 0 and 1 open
 * the staff picker shared with ModifyClientTest, and row 2 the customer list in selection mode;
 * each choice comes back through returnTo. The manager test checks the backend rows, the push
 * notice and the receiver's own list; the group-leader test, whose picker shows a single group,
 * moves all of a giver's customers.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static mirelio.activity.client.ModifyClientTest.pickStaff;
import static mirelio.activity.client.ModifyClientTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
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
import mirelio.activity.client.ClientListActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;
import mirelio.model.CustomerInfo;

/** Transferring customers to another staff member (客户转介). */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/**
	 * Taps a row by position as a user would, which opens the picker or list bound to it.
	 */
	static void row(ReferralActivity referral, int position) {
		shadowOf((ListView) referral.findViewById(R.id.news_list)).performItemClick(position);
	}

	/** Confirms the picked staff in the picker's summary dialog and hands them back. */
	static void confirmPicked(ReferralActivity referral, MyExpandableActivity picker) {
		click(picker, R.id.butt_newsAdd);
		ShadowDialog.getLatestDialog().findViewById(R.id.news_determine).performClick();
		returnTo(referral, picker);
	}

	static String text(ReferralActivity referral, int position) {
		// Rows are maps whose content2 may be absent; both parts are joined so that a name and its
		// role read as one string.
		Map<?, ?> item = (Map<?, ?>) ((ListView) referral.findViewById(R.id.news_list)).getAdapter().getItem(position);
		return item.get("content") + (item.get("content2") == null ? "" : "" + item.get("content2"));
	}

	@Test
	public void theManagerTransfersACustomerOfOneStaffMemberToAnother() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 7, 7);
		ReferralActivity referral = next(ReferralActivity.class);
		// Submitting with nothing chosen is refused, naming the receiver first.
		click(referral, R.id.News_add);
		assertEquals("请选择转被介对象!", toast());

		row(referral, 0);
		MyExpandableActivity picker = next(MyExpandableActivity.class);
		// 王建国 is refused by role: only channel, direct-sales or consultant staff may receive.
		pickStaff(picker, "王建国");
		assertEquals("只有属于渠道 、直销、置业顾问,才能成为被转接人!", toast());
		pickStaff(picker, "黄磊");
		returnTo(referral, picker);
		assertEquals("黄磊(渠道组员)", text(referral, 0));
		click(referral, R.id.News_add);
		assertEquals("请选择转介对象!", toast());

		row(referral, 1);
		picker = next(MyExpandableActivity.class);
		pickStaff(picker, "刘芳");
		assertEquals("请选择渠道/直销人员", toast());
		pickStaff(picker, "黄磊");
		confirmPicked(referral, picker);
		click(referral, R.id.News_add);
		// The picker accepts the same staff member as giver and receiver; only the submit refuses
		// it.
		assertEquals("相同用户不能转介", toast());

		row(referral, 1);
		// Tapping a giver row that is already filled asks for confirmation before the picker
		// reopens.
		ShadowDialog.getLatestDialog().findViewById(R.id.news_determine).performClick();
		picker = next(MyExpandableActivity.class);
		pickStaff(picker, "吴敏");
		confirmPicked(referral, picker);
		assertEquals("吴敏", text(referral, 1));

		row(referral, 2);
		ClientListActivity clients = next(ClientListActivity.class);
		// The customer list is opened with wSelect 2 for a transfer.
		assertEquals(2, clients.getIntent().getIntExtra("wSelect", 0));
		ListView rows = ((PullToRefreshListView) clients.findViewById(R.id.lvRefreshList)).getRefreshableView();
		waitFor("the customers", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		// the check box is the row's left edge
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Both names are tapped, but the closed deal is refused with a toast, so only 王强 stays
		// selected and the transfer counts one customer.
		for (String name : new String[] { "陈静", "王强" })
			for (int i = 0; i < rows.getAdapter().getCount(); i++)
				if (rows.getAdapter().getItem(i) instanceof CustomerInfo && ((CustomerInfo) rows.getAdapter().getItem(i)).name.equals(name))
					rows.performItemClick(null, i, i);
		assertEquals("成交客户不能被转介！", toast());
		click(clients, R.id.confirm);
		returnTo(referral, clients);
		assertEquals("王强", text(referral, 2));
		click(referral, R.id.News_add);
		waitFor("the result", () -> "转介成功,共1个客户".equals(toast()));
		// The push row is awaited separately instead of being assumed along with the toast.
		waitFor("the notice", () -> Backend.rows("push").size() == 1);
		Map<String, String> push = Backend.rows("push").get(0);
		// Receiver id 8 also becomes 王强's bee_id, while 陈静, who was refused, keeps 10.
		assertEquals("8 转介消息 您获取到 吴敏 的客户(王强)", push.get("user_id") + " " + push.get("title") + " " + push.get("messages"));
		assertEquals("8", Backend.row("customer", "name", "王强").get("bee_id"));
		assertEquals("10", Backend.row("customer", "name", "陈静").get("bee_id"));

		// Signing in as the receiver checks the move through the app's own customer list.
		home = TestSupport.signIn("qudao", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity mine = next(ClientListActivity.class);
		ListView listed = ((PullToRefreshListView) mine.findViewById(R.id.lvRefreshList)).getRefreshableView();
		waitFor("the receiver's customers", () -> listed.getAdapter() != null && listed.getAdapter().getCount() > 2);
		String all = "";
		for (int i = 0; i < listed.getAdapter().getCount(); i++)
			if (listed.getAdapter().getItem(i) instanceof CustomerInfo)
				all += ((CustomerInfo) listed.getAdapter().getItem(i)).name + " ";
		assertTrue(all, all.contains("王强"));
	}

	@Test
	public void aGroupLeaderTransfersAllCustomersWithinTheGroup() {
		MainHomeActivity home = TestSupport.signIn("qdleader", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 7, 7);
		ReferralActivity referral = next(ReferralActivity.class);
		row(referral, 1);
		// The giver row is refused until a receiver has been chosen.
		assertEquals("请先选择被转介人", toast());
		row(referral, 0);
		MyExpandableActivity picker = next(MyExpandableActivity.class);
		assertEquals(1, ((ExpandableListView) picker.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
		pickStaff(picker, "黄磊");
		returnTo(referral, picker);
		row(referral, 1);
		picker = next(MyExpandableActivity.class);
		pickStaff(picker, "杨帆");
		confirmPicked(referral, picker);
		// With no customers picked, row 2 reads 全部 and the transfer covers every customer of the
		// giver, here one.
		assertEquals("全部", text(referral, 2));
		click(referral, R.id.News_add);
		waitFor("the result", () -> "转介成功,共1个客户".equals(toast()));
		assertEquals("8", Backend.row("customer", "name", "孙丽").get("bee_id"));
	}
}
