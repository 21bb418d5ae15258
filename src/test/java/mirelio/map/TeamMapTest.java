/*
 * Drives the team map, opened from home-grid position 8, through its group markers, member list,
 * marker details, group switching, locating and sending a remark. The location properties set
 * before each test reappear as the map target and as the sent orient row's fields. One
 * MapActivity, its LocationMapFragment and its BaiduMap are used across all steps, so each step
 * relies on the group state the previous step left.
 */
package mirelio.map;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.pick;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The team map shows a group's last positions; I send mine with a remark. */
@RunWith(RobolectricTestRunner.class)
public class TeamMapTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
		// Latitude 30.641200 and longitude 104.043300 come back as the map target 30.6412/104.0433
		// and as lat_x/lng_y of the sent row, so these properties and those assertions must change
		// together.
		System.setProperty("location.latitude", "30.641200");
		System.setProperty("location.longitude", "104.043300");
		System.setProperty("location.city", "成都市");
		System.setProperty("location.address", "四川省成都市武侯区科华北路");
	}

	@Test
	public void theGroupsPositionsShowAndMineIsSent() {
		MainHomeActivity home = TestSupport.signIn("qudao", "123456", "锦绣花园");
		GridView grid = (GridView) home.findViewById(R.id.homeGrid);
		grid.performItemClick(null, 8, 8);
		MapActivity map = next(MapActivity.class);
		LocationMapFragment fragment = map.menuFragment;
		BaiduMap baidu = fragment.baiduMap;
		// Markers arrive after a backend reply, so the test polls until both markers of the
		// signed-in user's group appear.
		waitFor("my group's markers", () -> baidu.markers.size() == 2);
		TextView title = (TextView) map.slidingMenu.findViewById(R.id.item_title);
		assertEquals("渠道一组", title.getText().toString());
		ListView members = map.menuList;
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("黄磊", members.getAdapter().getItem(1));

		click(map, R.id.tvImageView);
		assertTrue(map.isMenuOpen());
		// Picking member 1 fills the panel and closes the menu, and its remark line Txt5 stays
		// hidden; marker 0 below belongs to another member and does show a remark.
		members.performItemClick(null, 1, 1);
		View panel = fragment.getView();
		assertEquals("黄磊", text(panel, R.id.Txt2));
		assertEquals(View.GONE, panel.findViewById(R.id.Txt5).getVisibility());
		assertTrue(!map.isMenuOpen());
		// Because the marker is a different member from list item 1, this checks that a marker
		// click rewrites every panel line: name, a time ending in 15:00, address and remark.
		baidu.performMarkerClick(baidu.markers.get(0));
		assertEquals(View.VISIBLE, panel.findViewById(R.id.MyRealate).getVisibility());
		assertEquals("杨帆", text(panel, R.id.Txt2));
		assertTrue(text(panel, R.id.Txt3).endsWith(" 15:00"));
		assertEquals("地址 四川省成都市青羊区人民路", text(panel, R.id.Txt4));
		assertEquals("备注: 拜访渠道", text(panel, R.id.Txt5));
		assertEquals(View.VISIBLE, panel.findViewById(R.id.Txt5).getVisibility());

		// Switching to a group with no positions must clear the markers and the member list and
		// raise the empty-group toast. Switching back restores two markers, so the send step below
		// starts from the first group.
		title.performClick();
		pick("直销一组");
		waitFor("an empty group", () -> "该组暂无定位信息".equals(toast()));
		assertEquals(0, baidu.markers.size());
		assertEquals(0, members.getAdapter().getCount());
		title.performClick();
		pick("渠道一组");
		waitFor("my group's markers again", () -> baidu.markers.size() == 2);

		click(map, R.id.ivImage);
		waitFor("my location", () -> "四川省成都市武侯区科华北路".equals(toast()));
		// The 1e-6 tolerance absorbs the double conversion of the "30.641200" property.
		assertEquals(30.6412, baidu.target.latitude, 1e-6);
		assertEquals(104.0433, baidu.target.longitude, 1e-6);

		click(map, R.id.Map_add);
		((TextView) fragment.remarkDialog.findViewById(R.id.etremark)).setText("在科华北路派单");
		fragment.remarkDialog.findViewById(R.id.submitRemark).performClick();
		waitFor("the sent position", () -> "提交成功".equals(toast()));
		Map<String, String> sent = Backend.row("orient", "remark", "在科华北路派单");
		// All four fields are joined into one string, so a single failure message shows every sent
		// value.
		assertEquals("8 30.6412 104.0433 四川省成都市武侯区科华北路", sent.get("admin_id") + " " + sent.get("lat_x") + " "
				+ sent.get("lng_y") + " " + sent.get("address"));
		// The marker count stays at two after sending, and marker 1's "cover" extra must now be a
		// Positioning holding the new remark.
		waitFor("my new position on the map", () -> baidu.markers.size() == 2
				&& "在科华北路派单".equals(((mirelio.model.Positioning) baidu.markers.get(1).getExtraInfo().get("cover")).getRemark()));
	}

	/**
	 * Any view under parent with that id that is not a TextView throws ClassCastException, which
	 * fails the test.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
