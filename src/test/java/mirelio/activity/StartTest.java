package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirelio.TestSupport;
import mirelio.activity.person.LoginActivity;
import mirelio.home.R;

/** The splash leads to the guide on a first start and to the login screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void firstStartShowsTheGuideThenLogin() {
		// back pressed during a splash: it opens nothing, so the next start is still a first one
		Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor("the splash to move on", splash::isFinishing);
		GuidanceActivity guide = next(GuidanceActivity.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		pages.setCurrentItem(3);
		click(guide, R.id.btnauccess);
		LoginActivity login = next(LoginActivity.class);

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		next(LoginActivity.class);

		click(login, R.id.login);
		assertEquals("请选择进入楼盘", toast());
	}
}
