/*
 * Opens a colleague's SelectPersonalActivity from the ranking list and checks the profile fields,
 * the confirm-then-dial flow, and the link to the colleague's customers. open() signs in, opens
 * tile 10, can switch the ranking to a named group, and waits until adapter row 1 shows the
 * expected person before tapping it. The second test checks that a group leader gets the customer
 * link for the colleague picked in the chosen group, but not for the one on the default ranking.
 */
package mirelio.activity.person;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.client.ClientListActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.activity.ranking.RankingListActivity;
import mirelio.home.R;

/** A colleague's profile, opened from the ranking: call them, see their customers. */
@RunWith(RobolectricTestRunner.class)
public class ColleagueProfileTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Signs in, opens the ranking (tile 10), optionally picks a group, and taps the first person. */
	private static SelectPersonalActivity open(String account, String group, String name) {
		MainHomeActivity home = TestSupport.signIn(account, "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 10, 10);
		RankingListActivity ranking = next(RankingListActivity.class);
		// The ranking view contains a standard list with the id android.R.id.list, which is looked
		// up inside rankinglist.
		ListView rows = (ListView) ranking.findViewById(R.id.rankinglist).findViewById(android.R.id.list);
		if (group != null) {
			click(ranking, R.id.tvdata);
			TestSupport.menu(group);
		}
		// Needing more than two rows and the expected name in adapter row 1 makes sure the chosen
		// ranking has loaded, not an earlier one; row 1 is also the position tapped next.
		waitFor("the ranking led by " + name, () -> rows.getAdapter().getCount() > 2
				&& name.equals(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvgroupname)).getText().toString()));
		rows.performItemClick(null, 1, 1);
		SelectPersonalActivity profile = next(SelectPersonalActivity.class);
		// The profile fills in after its own load, so the wait is on truename.
		waitFor("the profile", () -> text(profile, R.id.truename).equals(name));
		return profile;
	}

	private static String text(SelectPersonalActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCallsAndOpensTheirCustomers() {
		SelectPersonalActivity profile = open("manager", null, "黄磊");
		assertEquals("渠道组员", text(profile, R.id.place));
		assertEquals("渠道部", text(profile, R.id.tvdep));
		assertEquals("男", text(profile, R.id.sex));
		// introduce and phone are compared with the qudao staff row, so the test follows the
		// fixture's values.
		assertEquals(Backend.row("staff", "log_name", "qudao").get("introduce"), text(profile, R.id.introduce));
		assertEquals(Backend.row("staff", "log_name", "qudao").get("tel_phone"), text(profile, R.id.phone));

		click(profile, R.id.phone);
		// Tapping the phone first shows a confirm dialog; the dial intent starts only after
		// btn_submit.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定给\"黄磊\"拨打电话？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
		confirm.findViewById(R.id.btn_submit).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000008", dial.getDataString());

		click(profile, R.id.selectclient);
		Intent customers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientListActivity.class.getName(), customers.getComponent().getClassName());
		// BeOperationUser "8" is the colleague's id, the same value qudao passes as OperationUser
		// for its own list in DashboardTest.
		assertEquals("8", customers.getStringExtra("BeOperationUser"));
	}

	@Test
	public void aGroupLeaderSeesTheCustomersOfHisOwnGroupOnly() {
		// The helper runs twice in this test and signs in again each time; only the visibility of
		// selectclient is compared.
		assertEquals(View.GONE, open("gwleader", null, "黄磊").findViewById(R.id.selectclient).getVisibility());
		assertEquals(View.VISIBLE, open("gwleader", "置业一组", "刘芳").findViewById(R.id.selectclient).getVisibility());
	}
}
