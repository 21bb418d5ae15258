/*
 * Opens the houses list from dashboard tile 4 under two accounts. A manager sees every house of
 * buildings 11 and 12 and a consultant only houses with status "1". The manager's test goes
 * through the status and time menus, the floor search, the area-format refusal, the house-type
 * picker and the building chooser. Both tests open a house's details to check whether the
 * commission block is shown. Each expected count is set against the backend's house rows, so the
 * list and the data are compared directly.
 */
package mirelio.home;

import static mirelio.TestSupport.choose;
import static mirelio.TestSupport.click;
import static mirelio.TestSupport.menu;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.pick;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;

/** The houses (房源信息): status and time tabs, the sort panel, the building title and a house's details. */
@RunWith(RobolectricTestRunner.class)
public class HousesTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** The rows as the adapter draws them: address, status and type. */
	public static List<String> rows(HomeActivity houses) {
		// The PullToRefreshListView wraps a plain ListView, whose adapter draws the rows.
		ListView list = ((PullToRefreshListView) houses.findViewById(R.id.home_list)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Views without a home_Address field are skipped, so only house rows are collected.
			// Each entry joins address, status and type with no separator.
			if (row.findViewById(R.id.home_Address) != null)
				out.add(text(row, R.id.home_Address) + text(row, R.id.home_static) + text(row, R.id.home_Type));
		}
		return out;
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static HomeActivity open(String account) {
		MainHomeActivity home = TestSupport.signIn(account, "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 4, 4);
		return next(HomeActivity.class);
	}

	@Test
	public void aManagerSortsTheHousesAndSeesTheCommissions() {
		HomeActivity houses = open("manager");
		waitFor("all houses", () -> rows(houses).size() == 8);
		// The regex 1[12] matches build_id 11 or 12, the eight houses the manager is shown.
		assertEquals(8, Backend.rows("house").stream().filter(h -> h.get("build_id").matches("1[12]")).count());
		assertEquals("6栋 - 2单元 - 1001[待售]类型：一室一厅", rows(houses).get(0));

		click(houses, R.id.tv_po_all);
		menu("认购");
		waitFor("the subscribed", () -> rows(houses).size() == 1);
		assertEquals("5栋 - 1单元 - 0301[认购]类型：三室两厅", rows(houses).get(0));
		click(houses, R.id.tv_po_all);
		menu("全部");
		click(houses, R.id.tv_po_hot);
		menu("今日");
		waitFor("today's", () -> rows(houses).size() == 1);
		assertEquals("3栋 - 1单元 - 1501[待售]类型：三室两厅", rows(houses).get(0));
		click(houses, R.id.tv_po_hot);
		menu("全部");

		click(houses, R.id.tv_po_sorting);
		type(houses, R.id.home_edite, "12");
		click(houses, R.id.home_btt);
		waitFor("the twelfth floor", () -> rows(houses).size() == 2);
		assertEquals(Arrays.asList("2栋 - 2单元 - 1202[待售]类型：两室一厅", "2栋 - 2单元 - 1201[待售]类型：三室两厅"), rows(houses));
		// Pressing search again with the same floor text brings all eight back instead of
		// repeating the search.
		click(houses, R.id.home_btt);
		waitFor("all again", () -> rows(houses).size() == 8);
		type(houses, R.id.home_edite, "99");
		click(houses, R.id.home_btt);
		waitFor("no ninety-ninth floor", () -> rows(houses).isEmpty());
		ListView list = ((PullToRefreshListView) houses.findViewById(R.id.home_list)).getRefreshableView();
		// With no rows left, the list view holds only its header and footer views.
		assertEquals("rows left in the list view", list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
		click(houses, R.id.home_btt);
		waitFor("all again", () -> rows(houses).size() == 8);
		click(houses, R.id.tv_po_sorting);
		click(houses, R.id.home_select2);
		// After home_select2, "80" is not a min-max pair and gets the format toast at once.
		type(houses, R.id.home_edite, "80");
		click(houses, R.id.home_btt);
		assertEquals("面积格式应为：最小-最大，如80-120", toast());
		click(houses, R.id.home_select3);
		click(houses, R.id.home_type);
		pick("一室一厅");
		// After home_select3, picking a type filters the list to the two flats of that type and
		// sets the type label.
		waitFor("the one-room flats", () -> rows(houses).size() == 2);
		assertEquals("一室一厅", ((TextView) houses.findViewById(R.id.home_type)).getText().toString());

		click(houses, R.id.tvTitle);
		// The building chooser in the title filters the list to one building, leaving a single
		// house.
		choose(R.id.lvstate, "锦绣花园二期");
		waitFor("the second building's", () -> rows(houses).size() == 1);
		assertEquals("6栋 - 2单元 - 1001[待售]类型：一室一厅", rows(houses).get(0));

		// Clicking position 1 opens that one remaining house, number 1001.
		shadowOf(list).performItemClick(1);
		HomeDetails details = next(HomeDetails.class);
		Map<String, String> house = Backend.row("house", "num", "1001");
		// Price and rate shown in the details must match the backend row, the price with a
		// currency suffix.
		assertEquals(house.get("total_price") + "元", text(details.getWindow().getDecorView(), R.id.home_totalprice));
		assertEquals(house.get("bee_rate"), text(details.getWindow().getDecorView(), R.id.home_proportion));
		assertEquals(View.VISIBLE, details.findViewById(R.id.commission1).getVisibility());
	}

	@Test
	public void aConsultantSeesHousesForSaleWithoutCommissions() {
		HomeActivity houses = open("guwen");
		waitFor("the houses for sale", () -> rows(houses).size() == 5);
		// The five houses the consultant sees are exactly the status-"1" houses of buildings 11
		// and 12.
		assertEquals(5, Backend.rows("house").stream().filter(h -> h.get("build_id").matches("1[12]") && h.get("status").equals("1")).count());
		ListView list = ((PullToRefreshListView) houses.findViewById(R.id.home_list)).getRefreshableView();
		shadowOf(list).performItemClick(1);
		HomeDetails details = next(HomeDetails.class);
		assertEquals("待售", text(details.getWindow().getDecorView(), R.id.home_static));
		// For this account the commission block is gone, where the manager saw it visible.
		assertEquals(View.GONE, details.findViewById(R.id.commission1).getVisibility());
	}
}
