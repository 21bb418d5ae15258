package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mirelio.TestSupport;
import mirelio.activity.person.LoginActivity;
import mirelio.home.R;

/** J1: the splash leads to the guide on a first start and to the login screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void firstStartShowsTheGuideThenLogin() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		GuidanceActivity guide = next(GuidanceActivity.class);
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
