/*
 * Drives the compose screen reached from the inbox's add button. Each row of its list opens an
 * input dialog, a picker screen or a level dialog, and the add button checks title, recipient and
 * content in that order before sending. One test sends an urgent message to one picked staff
 * member and checks the push row. The other sends an announcement, which is fixed to everyone, and
 * checks the mess row, a push row and the recipient's inbox.
 */
package mirelio.push;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.MyExpandableActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

/** Sending a message or an announcement from the inbox's add button. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/**
	 * Waits until ProgressDialog.dialog is absent or hidden, which the tests take as the staff
	 * list having loaded before any row is tapped.
	 */
	static NewsDetailsActivity compose(String account) {
		MainHomeActivity home = TestSupport.signIn(account, "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 3, 3);
		NewsActivity news = next(NewsActivity.class);
		click(news, R.id.News_add);
		NewsDetailsActivity details = next(NewsDetailsActivity.class);
		waitFor("the staff list", () -> ProgressDialog.dialog == null || !ProgressDialog.dialog.isShowing());
		return details;
	}

	@Test
	public void aLeaderSendsAnUrgentMessageToAPickedPerson() {
		NewsDetailsActivity details = compose("gwleader");
		// With nothing filled, the title error comes first. Filling each field in turn moves the
		// error to recipient and then content, which pins down the order of the checks.
		click(details, R.id.News_add);
		assertEquals("请填写标题!", toast());
		row(details, 0);
		write("明早例会");
		click(details, R.id.News_add);
		assertEquals("请填写发送对象!", toast());

		row(details, 1);
		MyExpandableActivity picker = next(MyExpandableActivity.class);
		ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.expandableListView);
		// A tap 20 pixels from the right edge of the first group row must expand it; only then are
		// staff rows laid out for rowWith to find.
		tap(groups, groups.getWidth() - 20, groups.getChildAt(0).getTop() + 10);
		View guwen = rowWith(groups, "刘芳");
		tap(groups, groups.getWidth() / 2, guwen.getTop() + 10);
		click(picker, R.id.butt_newsAdd);
		Dialog chosen = ShadowDialog.getLatestDialog();
		assertEquals("刘芳", ((TextView) chosen.findViewById(R.id.news_ed1)).getText().toString());
		chosen.findViewById(R.id.news_determine).performClick();
		assertEquals(true, picker.isFinishing());
		// Robolectric does not pass the finished picker's result to the compose screen by itself,
		// so its result code and intent are handed over here.
		shadowOf(details).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		assertEquals("刘芳", text(details, 1, R.id.detail_txt));
		click(details, R.id.News_add);
		assertEquals("请填写内容!", toast());

		row(details, 2);
		write("八点半在售楼部开会,请准时到场");
		row(details, 3);
		// For this leader the level dialog has three entries. Index 2 shows 紧急 and is sent as
		// mess_type 2.
		ListView levels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvgrade);
		assertEquals(3, levels.getAdapter().getCount());
		levels.performItemClick(levels.getChildAt(2), 2, 2);
		assertEquals("紧急", text(details, 3, R.id.detail_txt));
		click(details, R.id.News_add);
		waitFor("the reply", () -> "消息发送成功".equals(toast()));
		Map<String, String> sent = Backend.row("push", "title", "明早例会");
		assertEquals("6", sent.get("user_id"));
		assertEquals("八点半在售楼部开会,请准时到场", sent.get("messages"));
		assertEquals("2", sent.get("mess_type"));
		// A single push row, with user_id 6, shows the message went to the picked person alone.
		assertEquals(1, Backend.rows("push").size());
	}

	@Test
	public void anAnnouncementGoesToEveryoneAndListsInTheirInbox() {
		NewsDetailsActivity details = compose("manager");
		// For the manager, the recipient row is preset to 全体 before anything is tapped.
		assertEquals("全体", text(details, 1, R.id.detail_txt));
		row(details, 0);
		write("五一放假通知");
		row(details, 2);
		write("五月一日至三日售楼部照常营业,轮流休息");
		row(details, 3);
		ListView levels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvgrade);
		// Index 3 is sent as type 4. Once it is chosen, tapping the recipient row is refused with
		// a toast, so the recipient stays 全体.
		levels.performItemClick(levels.getChildAt(3), 3, 3);
		row(details, 1);
		assertEquals("公告只能对全体发送消息！", toast());
		click(details, R.id.News_add);
		waitFor("the push", () -> "消息发送成功".equals(toast()));
		// The announcement is stored as a mess row with type 4 and admin_id 2 and as a push row,
		// looked up here by user_id 6.
		Map<String, String> announcement = Backend.row("mess", "title", "五一放假通知");
		assertEquals("4", announcement.get("type"));
		assertEquals("2", announcement.get("admin_id"));
		Map<String, String> pushed = Backend.row("push", "user_id", "6");
		assertEquals("五一放假通知", pushed.get("title"));
		assertEquals("4", pushed.get("mess_type"));

		// Signing in as the recipient must list the new announcement above the older one in the
		// inbox.
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 3, 3);
		NewsActivity news = next(NewsActivity.class);
		assertEquals("[五一放假通知 王建国(总经理), 二期认筹开始 王建国(总经理)]", InboxTest.rows((ListView) news.findViewById(R.id.news_list)).toString());
	}

	/**
	 * Searches only laid-out children, skipping rows without personnel_TextView, and fails with
	 * the wanted text if no row matches.
	 */
	static View rowWith(ViewGroup list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.personnel_TextView);
			if (name != null && ((TextView) name).getText().toString().equals(text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	static String text(NewsDetailsActivity details, int row, int id) {
		ListView list = (ListView) details.findViewById(R.id.news_list);
		// Idling first lets a value set by a dialog or an activity result reach the list before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Idles before clicking so the rows exist, and after so that whatever the row opens is ready
	 * for the next helper.
	 */
	static void row(NewsDetailsActivity details, int row) {
		ListView list = (ListView) details.findViewById(R.id.news_list);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void write(String text) {
		// The latest dialog is used, so write must directly follow the row call that opened the
		// text dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.etmoney2)).setText(text);
		dialog.findViewById(R.id.submitMoney2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(View view, float x, float y) {
		InboxTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
		InboxTest.touch(view, MotionEvent.ACTION_UP, x, y);
		// Advances the clock by one second rather than only running pending tasks, so tasks posted
		// with a delay after the tap also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
