/*
 * Covers the three ways the manager account leaves the dashboard: switching user, safe exit from
 * the slide menu, and two BACK presses. setUp signs in, stops the login screen's controller and
 * keeps the session key from PrefsHelper, which the tests later look up in the backend session
 * table. backAtLogin waits for the dashboard to finish and resumes that same controller, so each
 * test can check whether the login screen stays open or also finishes.
 */
package mirelio.activity.home;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.activity.person.LoginActivity;
import mirelio.home.R;

/** Switching user, safe exit from the slide menu, and BACK twice. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	private MainHomeActivity home;
	private PrefsHelper prefs;
	private String session;

	@Before
	public void setUp() {
		TestSupport.freshBackend();
		home = TestSupport.signIn("manager", "123456", "锦绣花园");
		// The login screen is paused and stopped to match it sitting under the dashboard;
		// backAtLogin restarts it later.
		TestSupport.loginScreen.pause().stop();
		prefs = PrefsHelper.getInstance(home);
		// The key is read once, before any logout clears it or ends its session.
		session = prefs.getDecryptedString("appkey", "");
	}

	/** The dashboard closes and the host brings back the login screen under it. */
	private LoginActivity backAtLogin() {
		waitFor("the dashboard to close", () -> home.isFinishing());
		// restart() before resume() follows the lifecycle of an activity coming back from the
		// stopped state.
		return TestSupport.loginScreen.restart().resume().get();
	}

	@Test
	public void switchingUserForgetsThePasswordAndShowsTheLoginScreen() {
		click(home, R.id.tvImageView);
		click(home, R.id.rlayoutcutuser);
		LoginActivity login = backAtLogin();
		assertFalse(login.isFinishing());
		assertEquals("", ((TextView) login.findViewById(R.id.userpwd)).getText().toString());
		assertEquals("manager", ((TextView) login.findViewById(R.id.username)).getText().toString());
		// The three stored values are joined with "|", so "||" proves in one check that all three
		// are empty.
		assertEquals("||", prefs.getDecryptedString("logPwd", "") + "|" + prefs.getDecryptedString("logPwd2", "")
				+ "|" + prefs.getDecryptedString("appkey", ""));
	}

	@Test
	public void safeExitEndsTheSessionAndClosesTheApp() {
		click(home, R.id.tvImageView);
		click(home, R.id.MyCart);
		waitFor("the exit", () -> "已安全退出！".equals(toast()));
		assertNull(Backend.row("session", "sess_id", session));
		// Safe exit stores close as "1", and backAtLogin then sees the login screen finish too,
		// unlike switching user.
		assertEquals("1", prefs.getDecryptedString("close", ""));
		assertTrue(backAtLogin().isFinishing());
	}

	@Test
	public void backTwiceLogsOut() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first press only warns and leaves the dashboard open; the second press ends the
		// session.
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The session ends asynchronously, so the wait is on its backend row disappearing.
		waitFor("the session to end", () -> Backend.row("session", "sess_id", session) == null);
		assertTrue(backAtLogin().isFinishing());
	}
}
