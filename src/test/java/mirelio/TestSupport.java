package mirelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.renmeto.secure.PrefsHelper;
import mirelio.activity.GuidanceActivity;
import mirelio.activity.WelcomeActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.activity.person.LoginActivity;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

/** What every job test does: the backend stand-in, waiting for the app, typing, tapping, signing in. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Starts the backend stand-in (once per JVM), reloads its seed and clears what the app keeps in
	 * statics, which outlive a test in Robolectric (the prefs helper would keep the last test's prefs).
	 */
	public static void freshBackend() {
		Backend.start();
		Backend.reset();
		AppState.clearCaches();
		AppState.token = AppState.account = ""; // the customer lists' filter memory, as a logout leaves it
		AppState.unreadCount = 0;
		ProgressDialog.dialog = null;
		try {
			Field prefs = PrefsHelper.class.getDeclaredField("instance");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run (AQuery posts its callbacks there) until done holds, at most 10 s. */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the app starts an activity, checks its class and creates it as the host would. */
	public static <T extends Activity> T next(Class<T> type) {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** Waits until the app starts an activity (of that class, unless Activity) and returns its intent. */
	private static Intent started(Class<? extends Activity> type) {
		final Intent[] started = new Intent[1];
		waitFor("a started " + type.getSimpleName(), () -> (started[0] = shadowOf(
				RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (type != Activity.class) {
			assertEquals(type.getName(), started[0].getComponent().getClassName());
		}
		return started[0];
	}

	/**
	 * Starts the app from its launcher as a user does (splash, then on a first start the guide and its
	 * start button) and returns the login screen.
	 */
	public static ActivityController<LoginActivity> start() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent intent = started(Activity.class);
		if (intent.getComponent().getClassName().equals(GuidanceActivity.class.getName())) {
			GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, intent).setup().get();
			((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3);
			click(guide, R.id.btnauccess);
			intent = started(LoginActivity.class);
		}
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view to click", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a list dialog holding item and taps it. */
	public static void pick(String item) {
		waitFor("a list with " + item, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing()
					&& Arrays.asList(shadowOf(dialog).getItems()).contains(item);
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row holding item in the list listId of the latest dialog (the app's own list dialogs). */
	public static void choose(int listId, String item) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(list.getAdapter().getItem(i)))
				shadowOf(list).performItemClick(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps item in the latest drop-down menu (the app's MenuPopup, a PopupWindow holding a list). */
	public static void menu(String item) {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(list.getAdapter().getItem(i)))
				shadowOf(list).performItemClick(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Destroys the screen as the host would and checks that it released its new-message receiver. */
	public static void destroyReleasesItsReceiver(Activity screen) {
		Intent news = new Intent("com.mirelio.new");
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(news).size();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
		assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(news).size());
	}

	/** The login screen of the last signIn, which stays under the dashboard (the logout test returns to it). */
	public static ActivityController<LoginActivity> loginScreen;

	/**
	 * Starts the app, signs in through the login screen as a user does and returns the dashboard it
	 * opens, once its start-up calls are done (their last answer shows the reminder pop-up).
	 */
	public static MainHomeActivity signIn(String account, String password, String project) {
		loginScreen = start();
		LoginActivity login = loginScreen.get();
		type(login, R.id.username, account);
		click(login, R.id.houseId);
		pick(project);
		type(login, R.id.userpwd, password);
		click(login, R.id.login);
		MainHomeActivity home = next(MainHomeActivity.class);
		waitFor("the dashboard's data", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.news_ed1) != null);
		return home;
	}
}
