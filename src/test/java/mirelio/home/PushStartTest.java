/*
 * Opening PushActivity must call PushManager.startWork exactly once, with login type 0 and the key
 * string, and must set the bind flag again once the bind answer arrives.
 */
package mirelio.home;

import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirelio.TestSupport;
import mirelio.push.PushUtils;

/** The push screen starts the push service's work with the manifest's api_key. */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
		// PushManager.calls is a static list that outlives each test, so it is cleared here.
		// Otherwise the exact string compared below would also contain calls from earlier tests.
		PushManager.calls.clear();
	}

	@Test
	public void startsPushWorkAndIsBound() {
		// The flag is cleared first so that the final wait proves the new bind set it.
		PushUtils.setBind(RuntimeEnvironment.getApplication(), false);
		assertFalse(PushUtils.hasBind(RuntimeEnvironment.getApplication()));
		PushActivity push = Robolectric.buildActivity(PushActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)).setup().get();
		assertEquals("[startWork 0 push-api-key-placeholder]", PushManager.calls.toString());
		waitFor("the bind answer", () -> PushUtils.hasBind(push));
	}
}
