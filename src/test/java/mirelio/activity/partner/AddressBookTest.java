/*
 * As the manager, opens tile 9, the address book, and waits for its two entries. It then adds an
 * entry through book.dialog: a submit without a phone is refused and stores nothing, while a full
 * submit stores the trimmed phone with the manager's ids. A refresh shows the new entry first, and
 * tapping that row starts a dial intent for its number.
 */
package mirelio.activity.partner;

import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The address book lists the project's entries, a level-1 user adds one, a tap dials it. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void aManagerAddsAnEntryThatListsAndDials() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		GridView grid = (GridView) home.findViewById(R.id.homeGrid);
		grid.performItemClick(null, 9, 9);
		PartnerAvtivity book = next(PartnerAvtivity.class);
		// The adapter count is polled because the entries arrive asynchronously.
		waitFor("the entries", () -> book.adapter.getCount() == 2);
		ListView list = book.partnerList.getRefreshableView();
		assertEquals("按揭专员小何", text(book.adapter.getView(0, null, list), R.id.tvPartnerName));
		assertEquals("备注：合作中介", text(book.adapter.getView(1, null, list), R.id.tvPartnerBeizhu));

		// initListeners loads the first page and its setRefreshing() loads it again; a late second
		// reply would replace the entry added below, so both replies (each logs its method) go first.
		waitFor("both first pages", () -> ShadowLog.getLogsForTag(book.logTag).stream()
				.filter(log -> ("method:" + book.logTag).equals(log.msg)).count() == 2);
		// channel_add opens the form in book.dialog, which the following lines fill in.
		TestSupport.click(book, R.id.channel_add);
		Dialog dialog = book.dialog;
		((TextView) dialog.findViewById(R.id.channelname)).setText("装修公司老李");
		// With only a name filled in, the submit is refused and no book row is written.
		dialog.findViewById(R.id.submit).performClick();
		assertEquals("必须添加电话和名字", toast());
		assertNull(Backend.row("book", "user_name", "装修公司老李"));
		((TextView) dialog.findViewById(R.id.phone)).setText(" 13912345678 ");
		((TextView) dialog.findViewById(R.id.channelremark)).setText("软装合作");
		dialog.findViewById(R.id.submit).performClick();
		// The count rises to three once the reply to the add updates the adapter.
		waitFor("the added entry", () -> book.adapter.getCount() == 3);
		Map<String, String> added = Backend.row("book", "user_name", "装修公司老李");
		// build_id 1 is the signed-in project; the other project is build 2, as SwitchProjectTest
		// shows.
		assertEquals("13912345678 软装合作 2 1", added.get("phone") + " " + added.get("remark") + " "
				+ added.get("admin_id") + " " + added.get("build_id"));

		book.partnerList.setRefreshing(); // as a pull down does
		// After the reload the new entry comes first, ahead of the two older ones.
		waitFor("the reloaded list", () -> book.adapter.getCount() == 3 && "装修公司老李".equals(
				text(book.adapter.getView(0, null, list), R.id.tvPartnerName)));
		// Position 1 is the first entry after the header, the one just added, so the dial number
		// is its phone.
		list.performItemClick(null, 1, 1);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912345678", dial.getDataString());
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
