/*
 * Drives the developer menu after a real sign-in. Each of the thirteen buttons in the first array
 * is clicked in turn and must start the activity at the same index of the second array; button8
 * must start nothing, and button15 must log out. The session key read right after sign-in links
 * that logout to the backend session row and to the emptied preference.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.activity.client.AddClientComplieActivity;
import mirelio.activity.client.ClientInfoActivity;
import mirelio.activity.client.ClientListActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.activity.partner.PartnerAvtivity;
import mirelio.activity.person.LoginActivity;
import mirelio.activity.person.SignInActivity;
import mirelio.activity.report.StateMentActivity;
import mirelio.fragment.HomeFragMentActivity;
import mirelio.home.HomeActivity;
import mirelio.home.R;

/** The developer menu opens the screen each button names and logs out through app-server.example. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void buttonsOpenTheirScreensAndLogoutEndsTheSession() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		// Read before any menu click so the same key can be looked up in the backend session table
		// both before and after the logout.
		String session = PrefsHelper.getInstance(home).getDecryptedString("appkey", "");
		TestActivity menu = Robolectric.buildActivity(TestActivity.class, new Intent(home, TestActivity.class))
				.setup().get();
		// Drops the launches queued by sign-in and menu start, so each getNextStartedActivity in
		// the loop returns only the launch caused by the button just clicked.
		shadowOf(menu).clearNextStartedActivities();
		// Paired by index with screens below, so both arrays must keep the same length and order;
		// button8 is left out because it launches nothing.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
				R.id.button7, R.id.button9, R.id.button10, R.id.button11, R.id.button12, R.id.button13,
				R.id.button14 };
		Class<?>[] screens = { SignInActivity.class, StateMentActivity.class, PartnerAvtivity.class,
				HomeActivity.class, MainHomeActivity.class, HomeFragMentActivity.class, LoginActivity.class,
				ClientInfoActivity.class, AddClientComplieActivity.class, ClientListActivity.class,
				AboutActivity.class, AddFeedBackActivity.class, ResultsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		click(menu, R.id.button8);
		assertNull(shadowOf(menu).getNextStartedActivity());

		// Checked before the logout, so the null check afterwards proves the logout deleted this
		// session rather than that it never existed.
		assertNotNull(Backend.row("session", "sess_id", session));
		click(menu, R.id.button15);
		// The logout reply arrives asynchronously, so the test polls for its toast instead of
		// asserting at once.
		waitFor("the logout", () -> "已安全退出！".equals(toast()));
		assertNull(Backend.row("session", "sess_id", session));
		// The default "x" differs from the expected "", so this passes only if the key is still
		// present and decrypts to an empty value.
		assertEquals("", PrefsHelper.getInstance(menu).getDecryptedString("appkey", "x"));
	}
}
