/*
 * Checks a consultant's follow-up records on a customer's details. The two seeded records are
 * listed as content|person, a whitespace-only entry is refused, and a new entry is stored with
 * customer, staff and type ids. The detail that opens after saving then lists the new record
 * first. The records helper opens the tab, waits for an exact row count and builds each row view
 * from the adapter.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** A customer's follow-up records, listed and added (客户记录). */
@RunWith(RobolectricTestRunner.class)
public class ClientRecordTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Opens the records tab and returns the text of each row as content|person. */
	static String records(ClientInfoActivity info, int count) {
		// The tab is clicked on each call, so the string always reflects the detail passed in.
		click(info, R.id.schedule_right);
		ListView rows = (ListView) info.findViewById(R.id.lvselectclientinfo);
		// Waits for exactly count rows; a list with any other size makes the wait fail.
		waitFor("the records", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < count; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			out.append(((TextView) row.findViewById(R.id.tvContent)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.tvperson)).getText()).append('\n');
		}
		return out.toString();
	}

	@Test
	public void aConsultantAddsARecordThatIsThenListed() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientInfoActivity info = ClientInfoTest.open(next(ClientListActivity.class), "张伟");
		assertEquals("电话回访,约今天下午看房|( 置业顾问 )刘芳\n客户首次报备,意向三室|( 渠道组员 )黄磊\n", records(info, 2));

		click(info, R.id.return_add);
		AddClientRecordActivity add = next(AddClientRecordActivity.class);
		// Two spaces are refused just like empty content, so content is checked after trimming.
		type(add, R.id.etaddclientcontent, "  ");
		click(add, R.id.btnAddClient);
		assertEquals("请检查您填写的信息是否正确！", toast());
		type(add, R.id.etaddclientcontent, "客户来电,周六再来看三室样板间");
		click(add, R.id.btnAddClient);
		waitFor("the record", () -> "添加成功！".equals(toast()));
		Map<String, String> stored = Backend.row("record", "content", "客户来电,周六再来看三室样板间");
		// The record is stored under customer 1, staff 6 and type 3.
		assertEquals("1 6 3", stored.get("user_id") + " " + stored.get("admin_id") + " " + stored.get("type"));
		// Saving opens a new detail rather than reusing the earlier one, so the records are read
		// from that new instance.
		ClientInfoActivity again = next(ClientInfoActivity.class);
		waitFor("the details", () -> ClientInfoTest.text(again, R.id.tvclientName).equals("张伟"));
		assertTrue(records(again, 3).startsWith("客户来电,周六再来看三室样板间|( 置业顾问 )刘芳\n"));
	}
}
