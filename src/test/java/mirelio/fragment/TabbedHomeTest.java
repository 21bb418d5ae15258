/*
 * Clicks each of the four bottom tabs of HomeFragMentActivity and checks the fragment in
 * frame_content, that its view is shown, the title and which tab is selected. It then opens the
 * popup menu with btnMenu and checks it stays open after its entry animation and closes after the
 * close button. The looper is idled for a second each time so animations and posted work can
 * finish.
 */
package mirelio.fragment;

import static mirelio.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirelio.TestSupport;
import mirelio.home.R;
import mirelio.view.HomePopupDialog;

/** The four tabs of the tabbed home and its popup menu. */
@RunWith(RobolectricTestRunner.class)
public class TabbedHomeTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void tabsSwitchFragmentsAndTheMenuSlidesInAndOut() {
		HomeFragMentActivity tabs = Robolectric.buildActivity(HomeFragMentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFragMentActivity.class)).setup().get();
		// The four arrays are index-aligned. Home comes last, so the loop both leaves from and
		// returns to the tab the screen starts on.
		int[] menus = { R.id.menu_message, R.id.menu_ranking, R.id.menu_personal, R.id.menu_home };
		String[] titles = { "消息", "排行", "个人", "主页" };
		Class<?>[] fragments = { MessageFragment.class, RankingFragment.class, PersonalFragment.class,
				HomeTabFragment.class };
		assertEquals("主页", ((TextView) tabs.findViewById(R.id.tvTitle)).getText().toString());
		for (int i = 0; i < menus.length; i++) {
			click(tabs, menus[i]);
			Fragment shown = tabs.getSupportFragmentManager().findFragmentById(R.id.frame_content);
			assertEquals(fragments[i], shown.getClass());
			assertTrue(shown.getView().isShown());
			assertEquals(titles[i], ((TextView) tabs.findViewById(R.id.tvTitle)).getText().toString());
			assertTrue(tabs.findViewById(menus[i]).isSelected());
			// (i + 1) % 4 checks the next tab in the order is deselected, wrapping from the last
			// tab to the first.
			assertFalse(tabs.findViewById(menus[(i + 1) % 4]).isSelected());
		}

		click(tabs, R.id.btnMenu);
		HomePopupDialog menu = HomePopupDialog.getInstance(tabs);
		assertTrue(menu.isShowing());
		// The entry animation is taken before idling, so hasEnded checks the same animation after
		// a second has passed.
		Animation in = menu.findViewById(R.id.image1).getAnimation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(in.hasEnded());
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.imageView1).performClick();
		// The close is checked only after the looper runs, so a delayed dismiss still passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.isShowing());
	}
}
