/*
 * Signs in with the manager account, which has two projects, and switches between them through the
 * title's picker. Picking the current project starts no new login. Picking the other one waits for
 * the new title and dataReady, then checks the re-login toast, the reloaded reminder, a new
 * session key bound to build 2, and the project stored in prefs.
 */
package mirelio.activity.home;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.pick;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.home.R;

/** The title switches a two-project account to its other project. */
@RunWith(RobolectricTestRunner.class)
public class SwitchProjectTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void pickingTheOtherProjectLogsInAgainAndReloadsTheDashboard() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		PrefsHelper prefs = PrefsHelper.getInstance(home);
		String first = prefs.getDecryptedString("appkey", "");
		click(home, R.id.tvTitle);
		pick("锦绣花园"); // the same project: no new login

		click(home, R.id.tvTitle);
		pick("滨江一号");
		// Waiting on both the title and dataReady makes sure the reminder checked below belongs to
		// the reloaded dashboard.
		waitFor("the other project's dashboard", () -> "滨江一号".equals(
				((TextView) home.findViewById(R.id.tvTitle)).getText().toString()) && home.dataReady);
		assertEquals("重新登录成功！", toast());
		assertEquals("人数:1人  (冯刚)",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.news_ed1)).getText().toString());
		String session = prefs.getDecryptedString("appkey", "");
		assertNotEquals(first, session);
		assertEquals("2", Backend.row("session", "sess_id", session).get("build_id"));
		// The first login's session row is not removed, so admin 2 now has two sessions: the old
		// one and the new one.
		assertEquals(2, Backend.rows("session").stream().filter(s -> "2".equals(s.get("admin_id"))).count());
		assertEquals("2 滨江一号", prefs.getDecryptedString("housesId", "") + " " + prefs.getDecryptedString("BuildName", ""));
	}
}
