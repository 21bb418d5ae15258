/*
 * Drives the third dashboard tile as the qudao account through the overdue customer list. The list
 * loads two rows, the type drop-down switches to the invalid filter and back, and the filter
 * panel's empty search, refused group and name search are checked by their toasts and rows. A row
 * tap then starts ClientInfoActivity. Every check of the list goes through rows(screen) from
 * ClientListTest and polls with waitFor, because the rows arrive asynchronously.
 */
package mirelio.activity.client;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.menu;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static mirelio.activity.client.ClientListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The invalid and overdue customers (过期客户), opened read-only. */
@RunWith(RobolectricTestRunner.class)
public class OverdueListTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void aChannelSeesHisOverdueCustomersReadOnly() {
		MainHomeActivity home = TestSupport.signIn("qudao", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 2, 2);
		OverdueListActivity list = next(OverdueListActivity.class);
		View screen = list.getWindow().getDecorView();
		waitFor("my overdue customers", () -> rows(screen).size() == 2);
		assertEquals(Arrays.asList("郑爽(13900000011)[过期客户]等级：C   有效期剩余：0天",
				"杨光(13900000006)[过期客户]等级：C   有效期剩余：0天"), rows(screen));
		// The backend agrees with the row label: the listed customer's status column reads the
		// string "2".
		assertEquals("2", Backend.row("customer", "name", "郑爽").get("status"));

		click(list, R.id.tvtype);
		menu("无效用户");
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvRefreshList)).getRefreshableView();
		// An empty row list alone is not enough; the wait also needs the empty view set, so the
		// text check on the next line never reads a null view.
		waitFor("no invalid ones", () -> rows(screen).isEmpty() && rows.getEmptyView() != null);
		assertEquals("没有更多数据!", ((TextView) rows.getEmptyView()).getText().toString());
		click(list, R.id.tvtype);
		menu("过期用户");
		// Switching back reloads the same two rows, which the filter steps below start from.
		waitFor("the overdue again", () -> rows(screen).size() == 2);

		click(list, R.id.ivImage);
		click(list, R.id.gradeC);
		// Choosing grade C and then clearing it leaves the panel with no condition, so the next
		// confirm is refused with a toast instead of running a query.
		click(list, R.id.btnclear);
		click(list, R.id.ivImage);
		click(list, R.id.tvconfirm);
		assertEquals("查询条件为空！", toast());
		click(list, R.id.ivImage);
		// tvrest picks a group this account may not view, and the screen answers with the
		// permission toast instead of loading rows.
		click(list, R.id.tvrest);
		assertEquals("对不起,您当前没有权限查看本组客户", toast());
		click(list, R.id.tvname);
		// A one-character name search narrows the two overdue rows to one.
		type(list, R.id.etName, "杨");
		click(list, R.id.tvconfirm);
		waitFor("杨光 alone", () -> rows(screen).size() == 1);
		assertEquals("杨光(13900000006)[过期客户]等级：C   有效期剩余：0天", rows(screen).get(0));

		// Position 1 is the first customer row, because the refreshable ListView counts a header
		// view at position 0.
		shadowOf(rows).performItemClick(1);
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientInfoActivity.class.getName(), info.getComponent().getClassName());
		// wSelect arrives here as the string "3", unlike the int 1 that ClientListActivity
		// receives in DashboardTest.
		assertEquals("3", info.getStringExtra("wSelect"));
		assertEquals("6", info.getStringExtra("BeOperationUser"));
	}
}
