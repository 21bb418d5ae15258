/*
 * Checks that the switch that hides images on 2G/3G is stored in the prefs only after confirmation
 * and is obeyed when the profile reloads, and that the share introduction is saved to the backend
 * and to the cached staff. A connectivity broadcast, sent while the dashboard is reported as the
 * top task, sets the network type before any image loads. The avatar loads once before the switch
 * is turned on, so the final assertion covers an image that had already been fetched.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.activity.person.SelectPersonalActivity;
import mirelio.data.AppState;
import mirelio.home.R;

/** The 2G/3G image switch (kept in the prefs, obeyed when images load) and the share introduction. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static int avatarResource(SelectPersonalActivity profile) {
		return shadowOf(((ImageView) profile.findViewById(R.id.user_avator)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void imageSwitchAndIntroduction() {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		// The phone is on mobile data (the host's default); the screen on top keeps the network type.
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainHomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		click(home, R.id.rlpersonage);
		SelectPersonalActivity profile = next(SelectPersonalActivity.class);
		// The switch is still off here, so default2 is replaced once the avatar arrives from the
		// image host.
		waitFor("the avatar from the image host", () -> avatarResource(profile) != R.drawable.default2);

		click(home, R.id.rlayoutset);
		SettingActivity settings = next(SettingActivity.class);
		CheckBox noImages = (CheckBox) settings.findViewById(R.id.ifShowImage);
		// Tapping the box opens a confirmation first; cancelling leaves both the box and the
		// isChoose pref unset.
		click(settings, R.id.ifShowImage);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("打开功能后,2G/3G下不显示图片,确定打开吗？",
				((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
		confirm.findViewById(R.id.btn_cancel).performClick();
		assertFalse(noImages.isChecked());
		assertFalse(PrefsHelper.getInstance(settings).getBoolean("isChoose", false));
		click(settings, R.id.ifShowImage);
		// Confirming ticks the box and stores isChoose as true.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		assertTrue(noImages.isChecked());
		assertTrue(PrefsHelper.getInstance(settings).getBoolean("isChoose", false));

		click(settings, R.id.shareSet);
		Dialog intro = ShadowDialog.getLatestDialog();
		EditText introText = (EditText) intro.findViewById(R.id.etshareset);
		// The dialog starts with the introduction currently held for the signed-in staff member.
		assertEquals("您的专属置业顾问", introText.getText().toString());
		introText.setText("刘芳,锦绣花园置业顾问");
		intro.findViewById(R.id.submitshareset).performClick();
		waitFor("the saved introduction", () -> "修改成功！".equals(toast()));
		// Saving updates both the staff row and AppState.currentStaff, which the profile reads
		// when it restarts.
		assertEquals("刘芳,锦绣花园置业顾问", Backend.row("staff", "log_name", "guwen").get("introduce"));
		assertEquals("刘芳,锦绣花园置业顾问", AppState.currentStaff.getIntroduce());

		// Back on the profile: the new introduction, and on mobile data no avatar (even a cached one).
		settings.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(profile);
		assertEquals("刘芳,锦绣花园置业顾问", ((TextView) profile.findViewById(R.id.introduce)).getText().toString());
		// With the switch on and mobile data, the reloaded profile falls back to default2.
		assertEquals(R.drawable.default2, avatarResource(profile));
	}
}
