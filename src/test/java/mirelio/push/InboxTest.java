/*
 * Exercises the inbox opened from home-grid position 3. A push is delivered as a MESSAGE
 * broadcast, then the list rows, the read filter popup, opening a row and swipe-to-delete are
 * checked against both the screen and PushDao's stored messages. Its static helpers for delivering
 * pushes, reading rows and sending touches are reused by the other push tests. The helpers idle
 * the main looper, after acting or before reading views, so broadcasts, adapter updates and popups
 * have run before the caller looks.
 */
package mirelio.push;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.JsonUtil;
import mirelio.database.PushDao;
import mirelio.home.R;
import mirelio.model.PushMessage;
import mirelio.view.ExpandableTextView;

/** The message inbox (tile 3) lists the stored pushes and the newest announcement. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	/** Delivers a push the way the push service does: a MESSAGE broadcast to the app's receiver. */
	public static void push(String json) {
		// The action equals FrontiaPushMessageReceiver.ACTION_MESSAGE, whose onReceive passes the
		// "message" extra to onMessage. No package is set, so any receiver registered for the
		// action gets it.
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		intent.putExtra("message", json);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling runs the receiver before push returns, so callers can assert on its effects
		// straight away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readFilterAndDelete() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		push("{\"title\":\"带看提醒\",\"description\":\"明天上午十点带客户看6栋\",\"admin_id\":\"5\",\"build_id\":\"1\","
				+ "\"type\":\"1\",\"time\":\"" + JsonUtil.getNow() + "\"}");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 3, 3);
		NewsActivity news = next(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.news_list);
		// Each row reads as title, then sender. The pushed message is first, and the second row
		// was not pushed by this test.
		assertEquals("[带看提醒 陈志强(置业顾问组长), 二期认筹开始 王建国(总经理)]", rows(list).toString());

		// Nothing is read yet, so 已读 gives the empty toast, and the next line checks that the list
		// keeps its two rows instead of emptying.
		filter(news, "已读");
		assertEquals("没有对应数据！", toast());
		assertEquals(2, list.getAdapter().getCount());

		// Tapping row 0 marks it read in PushDao and opens its content. The poll then waits for
		// row 1 to be collapsed while row 0 stays open.
		list.performItemClick(list.getChildAt(0), 0, 0);
		PushDao store = new PushDao(news);
		assertEquals("带看提醒", titles(store.loadPushes("已读")));
		waitFor("the other message to fold", () -> content(list, 1).isCollapsed() && !content(list, 0).isCollapsed());

		// The swipe deletes row 1. The stored messages read with a null filter then hold only
		// 带看提醒, so the delete reached PushDao and not only the adapter.
		swipeAndDelete(list, 1);
		assertEquals("删除成功", toast());
		assertEquals("[带看提醒 陈志强(置业顾问组长)]", rows(list).toString());
		assertEquals("带看提醒", titles(store.loadPushes(null)));

		// The one remaining message is read, so 未读 reports no data, and 已读 shows it again.
		filter(news, "未读");
		assertEquals("没有对应数据！", toast());
		filter(news, "已读");
		assertEquals("[带看提醒 陈志强(置业顾问组长)]", rows(list).toString());
	}

	@Test
	public void aMessageFromTheCompanyShowsTheCompany() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		// admin_id 1 must show 公司 as the sender instead of a staff name and post.
		push("{\"title\":\"开盘通知\",\"description\":\"本周六一期开盘\",\"admin_id\":\"1\",\"build_id\":\"1\","
				+ "\"type\":\"1\",\"time\":\"" + JsonUtil.getNow() + "\"}");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 3, 3);
		ListView list = (ListView) next(NewsActivity.class).findViewById(R.id.news_list);
		assertEquals("[开盘通知 公司, 二期认筹开始 王建国(总经理)]", rows(list).toString());
	}

	/**
	 * Only the row views the ListView has laid out are read; rows outside that range are not
	 * included.
	 */
	static List<String> rows(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText() + " "
					+ ((TextView) list.getChildAt(i).findViewById(R.id.txt_send_id)).getText());
		return rows;
	}

	/**
	 * Titles are joined with commas in list order; an empty list gives "".
	 */
	static String titles(List<PushMessage> messages) {
		String titles = "";
		for (PushMessage m : messages)
			titles += (titles.isEmpty() ? "" : ",") + m.getTitle();
		return titles;
	}

	/**
	 * Takes the child at the given laid-out index; the cast fails if txt_content is not an
	 * ExpandableTextView.
	 */
	static ExpandableTextView content(ListView list, int row) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ExpandableTextView) list.getChildAt(row).findViewById(R.id.txt_content);
	}

	/** Opens the filter popup from the title bar and taps its button labelled label. */
	static void filter(NewsActivity news, String label) {
		click(news, R.id.ivImage);
		// The popup just opened by the title-bar image is the latest popup window; each child of
		// its content view is cast to TextView, so any other child type throws.
		ViewGroup buttons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		// Every child whose text equals label is clicked. If none matches, nothing happens and the
		// caller's next assertion fails.
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label))
				buttons.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the row to the left by finger and taps the delete button it uncovers. */
	static void swipeAndDelete(ListView list, int row) {
		View child = list.getChildAt(row);
		// The gesture runs on the row's vertical centre. right is width minus 10, so the drag goes
		// from width-30 to width-310 (280 px left), and the second tap lands at width-10. With
		// width 480 that is a drag from 450 to 170 and a tap at 470.
		float y = child.getTop() + child.getHeight() / 2f, right = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, right - 20, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 150, y);
		touch(list, MotionEvent.ACTION_UP, right - 300, y);
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event gets the current uptime as both its down time and event time. It is recycled
		// after dispatch because obtain takes it from MotionEvent's pool.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
