/*
 * Drives the about screen from a signed-in dashboard through its version check, hotline dial,
 * share, update dialog and download, against versions added to the test backend. The seed holds no
 * newer version, so the first check reports the app as current. Backend.add then inserts version
 * 1.1, and the test reopens the screen and follows the dialog through its later and update-now
 * buttons down to the written file. The second test points the version at a URL the backend does
 * not serve. Download threads are found by comparing the running threads with a set taken just
 * before the click.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** The version, the update check against the stand-in's versions, the download, share and hotline. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	/**
	 * The file the added version points to; the first test fetches it again over HTTP and compares
	 * it byte for byte with what the app saved.
	 */
	private static final String APK = "http://app.example/Uploads/apk/mirelio-home-1.1.apk";

	@Before
	public void setUp() {
		// Reloads the seed and clears app statics, so a version added by one test never reaches
		// the next.
		TestSupport.freshBackend();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the download thread, one started since before. */
	private static void joinDownload(Set<Thread> before) throws InterruptedException {
		// Joins every thread that was absent from before and carries the default "Thread-" name of
		// an unnamed Thread, up to 10 s each; a join that times out returns silently, so a hung
		// download shows up as a failed file comparison instead.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("Thread-"))
				t.join(10000);
	}

	@Test
	public void versionCheckUpdateShareAndHotline() throws Exception {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		click(home, R.id.rlayoutabout);
		AboutActivity about = next(AboutActivity.class);
		assertEquals("软件版本:V1.0", text(about, R.id.about_head_vs));
		click(about, R.id.about_head_update);
		// The answer reaches the label only after it is posted to the main looper, which waitFor
		// keeps draining.
		waitFor("the version check", () -> "当前是最新版本".equals(text(about, R.id.isversion)));
		assertEquals("当前是最新版本", toast());

		click(about, R.id.about_body_contactus);
		// The dial intent is started during the click itself, so it is the next started activity
		// right away.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		click(about, R.id.about_body_shareSW);
		assertEquals("分享成功", toast());

		Backend.add("version", "vname", "mirelio-home-1.1.apk", "vnum", "1.1", "vurl", APK, "vsize", "5.8M",
				"contents", "新增个人设置#修复头像上传", "time", "2024-09-01 10:00:00", "vtype", "1");
		about.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
		click(home, R.id.rlayoutabout);
		AboutActivity about2 = next(AboutActivity.class);
		click(about2, R.id.about_head_update);
		waitFor("the newer version", () -> "有新版本请更新".equals(text(about2, R.id.isversion)));
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("版本号:1.1", ((TextView) update.findViewById(R.id.update_txt_4)).getText().toString());
		ListView changes = (ListView) update.findViewById(R.id.lvlater);
		// The contents field is split on #, so "新增个人设置#修复头像上传" gives two rows, and row 1 is the
		// part after the #.
		assertEquals(2, changes.getAdapter().getCount());
		assertEquals("修复头像上传", ((TextView) changes.getAdapter().getView(1, null, changes)).getText().toString());
		Button later = (Button) update.findViewById(R.id.update_btt_2);
		assertEquals("以后再说", later.getText().toString());
		later.performClick();
		assertFalse(update.isShowing());

		click(about2, R.id.about_head_update);
		// Requiring a dialog other than the dismissed one keeps waitFor from returning on the old
		// instance.
		waitFor("the update dialog again", () -> ShadowDialog.getLatestDialog() != update
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update_btt_3) != null);
		Button now = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.update_btt_3);
		assertEquals("立即更新", now.getText().toString());
		// The download writes under external storage, which must read as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		shadowOf(Looper.getMainLooper()).idle();
		now.performClick();
		assertEquals("已经开始下载新版本", toast());
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("软件更新中", text(about2, R.id.isversion));
		// The download runs on its own thread. Once done it installs the file and ends the process,
		// which the host here does not allow: the test waits for the thread and lets no later task run.
		joinDownload(before);
		byte[] served;
		try (InputStream in = new URL(APK).openStream()) {
			served = in.readAllBytes();
		}
		// The file is saved under updateApkFile, named by the version's vname.
		File apk = new File(Environment.getExternalStorageDirectory(), "updateApkFile/mirelio-home-1.1.apk");
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aFailedDownloadIsReported() throws Exception {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		// A vurl the backend does not serve makes the download fail.
		Backend.add("version", "vname", "mirelio-home-1.1.apk", "vnum", "1.1", "vurl", "http://app.example/apk/gone.apk",
				"vsize", "5.8M", "contents", "修复头像上传", "time", "2024-09-01 10:00:00", "vtype", "1");
		click(home, R.id.rlayoutabout);
		AboutActivity about = next(AboutActivity.class);
		click(about, R.id.about_head_update);
		// The reminder pop-up left by signIn is still the latest dialog until the check answers;
		// it has no update button, so the wait lasts until the update dialog is shown.
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.update_btt_3) != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ShadowDialog.getLatestDialog().findViewById(R.id.update_btt_3).performClick();
		joinDownload(before);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("更新失败", toast());
	}
}
