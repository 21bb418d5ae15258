/*
 * Adds feedback from the about screen and checks both the rejection of a blank entry and the
 * stored row: trimmed text, the device model and the signed-in staff member's id.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** Feedback from the about screen, stored with the device model. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void feedbackIsStoredWithTheDeviceModel() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		click(home, R.id.rlayoutabout);
		AboutActivity about = next(AboutActivity.class);
		click(about, R.id.about_body_suggest);
		AddFeedBackActivity feedback = next(AddFeedBackActivity.class);

		// Whitespace alone is refused before any request is sent: the toast appears, the screen
		// stays open and the feedback table stays empty.
		type(feedback, R.id.etfeedback, "   ");
		click(feedback, R.id.submitFeedback);
		assertEquals("请检查您填写的信息是否正确！", toast());
		assertFalse(feedback.isFinishing());
		assertTrue(Backend.rows("feedback").isEmpty());

		// The spaces around the text are trimmed before it is stored, as the contents assertion
		// shows.
		type(feedback, R.id.etfeedback, " 希望客户列表能按意向等级筛选 ");
		click(feedback, R.id.submitFeedback);
		waitFor("the stored feedback", () -> "意见添加成功！".equals(toast()));
		assertTrue(feedback.isFinishing());
		List<Map<String, String>> rows = Backend.rows("feedback");
		assertEquals(1, rows.size());
		assertEquals("希望客户列表能按意向等级筛选", rows.get(0).get("contents"));
		assertEquals(Build.MODEL, rows.get(0).get("equip_name"));
		// admin_id must equal the id of the staff row found by the login name used to sign in.
		assertEquals(Backend.row("staff", "log_name", "guwen").get("id"), rows.get(0).get("admin_id"));
	}
}
