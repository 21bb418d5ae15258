/*
 * Checks the dashboard reached through TestSupport.signIn: the reminder dialog and header texts,
 * the staff row updated at sign-in, each of the twelve tiles against the role that signed in, the
 * slide menu, and the offline gate raised by a connectivity broadcast. The tap helper clears
 * toasts and consumes the started intent, so each tile's result is read on its own. The second
 * test checks a group leader's referral tile, a refused tile, and that tapping the title creates
 * no new project picker.
 */
package mirelio.activity.home;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.ReferralActivity;
import mirelio.activity.SettingActivity;
import mirelio.activity.client.ClientListActivity;
import mirelio.home.R;

/** The dashboard after signing in: its data, the reminder, the tiles and their role gates, the slide menu. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/**
	 * Toast shown when a tile is refused for the signed-in role; both tests compare against it.
	 */
	private static final String REFUSED = "你没有使用这个功能的权限";

	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a tile and gives the screen it starts, or null. */
	private static Intent tap(MainHomeActivity home, int tile) {
		// Clearing earlier toasts means a refusal check cannot pass on a toast left by a previous
		// tile.
		ShadowToast.reset();
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, tile, tile);
		// getNextStartedActivity consumes the intent, so it is null when this tap started nothing,
		// which is how a refused tile shows up.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void aChannelStaffSeesTheirDayAndTheTilesTheirLevelAllows() {
		MainHomeActivity home = TestSupport.signIn("qudao", "123456", "锦绣花园");
		// The reminder dialog is shown by sign-in itself, so before any tap it is the latest
		// dialog.
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals("今日用户提醒", ((TextView) reminder.findViewById(R.id.news_txt1)).getText().toString());
		assertEquals("人数:1人  (张伟)", ((TextView) reminder.findViewById(R.id.news_ed1)).getText().toString());
		assertEquals("人数:2人  (郑爽(0天),杨光(0天))", ((TextView) reminder.findViewById(R.id.news_ed2)).getText().toString());
		assertEquals("最近成交喜报", text(home, R.id.home_notice));
		assertTrue(text(home, R.id.textView1).contains("恭喜陈志强成交客户陈静"));
		assertEquals("黄磊 渠道组员 渠道一组 锦绣花园", text(home, R.id.tvName) + " " + text(home, R.id.tvPost) + " "
				+ text(home, R.id.tvgroupname) + " " + text(home, R.id.tvfloorname));
		Map<String, String> me = Backend.row("staff", "log_name", "qudao");
		// Sign-in writes buser_id and device_type back to the staff row; both are checked as one
		// joined string.
		assertEquals("3600000000000000001 1", me.get("buser_id") + " " + me.get("device_type"));

		// Expected screen for each tile in grid order; null marks a tile this role is refused,
		// which must start nothing and raise REFUSED.
		String[] screens = { "client.AddClientComplieActivity", "client.ClientListActivity",
				"client.OverdueListActivity", "NewsActivity", "HomeActivity", "ResultsActivity",
				"statement.StatementListActivity", null, "MapActivity", "partner.PartnerAvtivity",
				"ranking.RankingListActivity", null };
		assertEquals(12, ((GridView) home.findViewById(R.id.homeGrid)).getAdapter().getCount());
		for (int tile = 0; tile < 12; tile++) {
			Intent started = tap(home, tile);
			if (screens[tile] == null) {
				assertNull(started);
				assertEquals(REFUSED, toast());
			} else {
				// The leading dot in the suffix keeps, for example, "HomeActivity" from matching
				// "mirelio.activity.home.MainHomeActivity".
				assertTrue(started.getComponent().getClassName().endsWith("." + screens[tile]));
			}
		}
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 1, 1);
		ClientListActivity clients = next(ClientListActivity.class);
		// wSelect is an int extra while OperationUser is a string; reading either with the other
		// type's getter would only return the default.
		assertEquals(1, clients.getIntent().getIntExtra("wSelect", 0));
		assertEquals("8", clients.getIntent().getStringExtra("OperationUser"));

		// tvImageView toggles the slide menu: this click opens it, and the click after the
		// settings screen closes it again.
		click(home, R.id.tvImageView);
		assertTrue(home.slidingMenu.isMenuShowing());
		click(home, R.id.rlayoutset);
		next(SettingActivity.class);
		click(home, R.id.tvImageView);
		assertFalse(home.slidingMenu.isMenuShowing());

		// the Wi-Fi goes on a phone with no mobile radio while the dashboard is on top: every tile is refused
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The network gate in the comment above is tested while the dashboard is the top task, so
		// the shadow task list is set to report it.
		task.topActivity = home.getComponentName();
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// With Wi-Fi disconnected and no mobile entry at all, no network type reports as
		// connected.
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so the looper is idled before the next
		// tap.
		shadowOf(Looper.getMainLooper()).idle();
		// Tile 1 was allowed above; now it starts nothing and shows the network toast instead of
		// REFUSED.
		assertNull(tap(home, 1));
		assertEquals("请在网络正常后使用程序!", toast());
	}

	@Test
	public void aGroupLeaderMayReferButNotReadTheBuildingRecords() {
		MainHomeActivity home = TestSupport.signIn("gwleader", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 7, 7);
		// OperationUser carries this account's id as the string "5".
		assertEquals("5", next(ReferralActivity.class).getIntent().getStringExtra("OperationUser"));
		assertNull(tap(home, 11));
		assertEquals(REFUSED, toast());
		AlertDialog projectPicker = ShadowAlertDialog.getLatestAlertDialog();
		click(home, R.id.tvTitle);
		// Tapping the title must not create a new AlertDialog: the latest dialog is still the same
		// instance as before the click.
		assertSame(projectPicker, ShadowAlertDialog.getLatestAlertDialog());
	}
}
