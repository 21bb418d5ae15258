/*
 * Opens the trial application from the login screen's f_pwd link and submits it twice. The first
 * submit, with an email that has no dot after the "@", is refused and stores no row. The second,
 * with a 17x mobile number and a dotted email on a subdomain, closes the form and stores both
 * values.
 */
package mirelio.activity.person;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.home.R;

/** Applying for a trial account from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void anApplicationIsStoredAndTheFormCloses() {
		LoginActivity login = TestSupport.start().get();
		click(login, R.id.f_pwd);
		ApplyForActivity apply = next(ApplyForActivity.class);
		type(apply, R.id.et_firmname, "蓉城地产");
		type(apply, R.id.etName, "张伟");
		type(apply, R.id.etPhone, "13812345678");
		type(apply, R.id.etEmail, "zhangwei@example");
		click(apply, R.id.btnTransfer);
		assertEquals("邮箱或联系电话不对！", toast());
		// A failed check writes nothing to the application table.
		assertTrue(Backend.rows("application").isEmpty());

		// a dotted email on a subdomain and a 17x mobile are valid too
		type(apply, R.id.etPhone, "17712345678");
		type(apply, R.id.etEmail, "zhang.wei@mail.rc.cn");
		click(apply, R.id.btnTransfer);
		// Waiting on isFinishing gives the asynchronous submit time to store the row read below.
		waitFor("the application to close", apply::isFinishing);
		assertEquals("17712345678", Backend.row("application", "name", "张伟").get("tel_phone"));
		assertEquals("zhang.wei@mail.rc.cn", Backend.row("application", "name", "张伟").get("email"));
		// A toast is shown on success; its text is not checked.
		assertFalse(toast().isEmpty());
	}
}
