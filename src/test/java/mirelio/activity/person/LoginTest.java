/*
 * Drives the login screen under Robolectric, starting each test from TestSupport.freshBackend in
 * setUp. One test signs in through TestSupport.signIn and compares what PrefsHelper holds in its
 * decrypted preferences with the backend's session row. The other picks a project, types a wrong
 * password and checks that the screen neither starts another activity nor finishes.
 */
package mirelio.activity.person;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.pick;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** Signing in to a project through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void signInKeepsTheSessionAndOpensTheDashboard() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "滨江一号");
		PrefsHelper prefs = PrefsHelper.getInstance(home);
		// The stored appkey is the sess_id the backend keys its session table on, so the housesId
		// stored locally must equal that session's build_id.
		String session = prefs.getDecryptedString("appkey", "");
		assertEquals(Backend.row("session", "sess_id", session).get("build_id"), prefs.getDecryptedString("housesId", ""));
		assertEquals("manager", prefs.getDecryptedString("logName", ""));
	}

	@Test
	public void aWrongPasswordStaysOnTheLoginScreen() {
		LoginActivity login = TestSupport.start().get();
		type(login, R.id.username, "manager");
		click(login, R.id.houseId);
		pick("锦绣花园");
		type(login, R.id.userpwd, "654321");
		click(login, R.id.login);
		// Accepts any toast except the success text, so the test does not depend on the exact
		// refusal wording.
		waitFor("the refusal", () -> toast() != null && !"登录成功！".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
