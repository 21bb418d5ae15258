/*
 * Walks one account's profile from the dashboard's slide menu into PersonalInfoActivity and edits
 * the basic info, the avatar and the password in turn. After each save it checks the backend's
 * staff row for that log_name. It then restarts the profile screen to see the edits shown, and
 * finally proves the old password is refused while the new one signs in. The steps share the
 * backend state, so their order matters: the last sign-in only succeeds because the password
 * change before it was saved.
 */
package mirelio.activity.person;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.type;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;

/** My profile from the slide menu: basic info, a new avatar from the album, a new password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A pixel of what the avatar view shows (0 before it shows a picture). */
	private static int avatarColor(Activity a) {
		// Samples pixel (5, 5) and returns 0 while no BitmapDrawable is set, so a wait for
		// Color.RED, which is nonzero, keeps polling until a real bitmap arrives.
		Drawable d = ((ImageView) a.findViewById(R.id.user_avator)).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(5, 5) : 0;
	}

	@Test
	public void editInfoAvatarAndPassword() throws Exception {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		click(home, R.id.rlpersonage);
		SelectPersonalActivity profile = next(SelectPersonalActivity.class);
		assertEquals("刘芳", text(profile, R.id.truename));
		click(profile, R.id.tvedit);
		PersonalInfoActivity info = next(PersonalInfoActivity.class);

		// A name of a single space is refused, and the toast is asserted at once, so this check
		// runs on the main thread before any request.
		type(info, R.id.truename, " ");
		click(info, R.id.btnEditinfo);
		assertEquals("请检查基本信息是否填写正确！", toast());
		type(info, R.id.truename, "刘芳芳");
		type(info, R.id.phone, "13900000006");
		click(info, R.id.sex);
		// The sex dialog's btnman choice is saved as sex "1" and later shown on the profile as 男.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnman).performClick();
		click(info, R.id.btnEditinfo);
		waitFor("the saved info", () -> "修改成功！".equals(toast()));
		assertEquals("刘芳芳", Backend.row("staff", "log_name", "guwen").get("true_name"));
		assertEquals("1", Backend.row("staff", "log_name", "guwen").get("sex"));
		assertEquals("13900000006", Backend.row("staff", "log_name", "guwen").get("tel_phone"));

		click(info, R.id.modify_avator);
		click(info, R.id.from_ablum);
		// The album intent must be ACTION_PICK on external images and ask for a 180-pixel output
		// width. The test writes a 180×180 red PNG to the path of its "output" Uri and returns
		// RESULT_OK with that Uri as data, so the upload sends a known picture.
		Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
		assertEquals(180, album.getIntExtra("outputX", 0));
		Uri output = album.getParcelableExtra("output");
		Bitmap picture = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(output));
		waitFor("the uploaded avatar", () -> "修改头像成功！".equals(toast()));
		String url = Backend.row("staff", "log_name", "guwen").get("img_url");
		// The url is passed as the failure message so a wrong upload path shows in the report.
		assertTrue(url, url.startsWith("/Uploads/avatar/6_"));

		click(info, R.id.modify_password);
		type(info, R.id.etOldPwd, "123456");
		type(info, R.id.etNewsPwd, "abc123");
		type(info, R.id.etSurePwd, "abc124");
		click(info, R.id.btnQuedin);
		// The mismatched confirmation is caught at once, before anything is sent.
		assertEquals("两次输入密码不一致！", toast());
		type(info, R.id.etSurePwd, "abc123");
		click(info, R.id.btnQuedin);
		waitFor("the new password", () -> "修改成功,清空列表！".equals(toast()));
		// A saved password empties the old-password field.
		assertEquals("", text(info, R.id.etOldPwd));
		assertEquals("abc123", Backend.row("staff", "log_name", "guwen").get("password"));

		info.finish();
		// Finishing the edit screen and calling onRestart on the profile is what makes it show the
		// saved values; without the restart the profile would still hold the values it loaded
		// first.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(profile);
		assertEquals("刘芳芳", text(profile, R.id.truename));
		assertEquals("男", text(profile, R.id.sex));
		assertEquals("13900000006", text(profile, R.id.phone));
		// The avatar comes back from the image host as the uploaded red picture.
		waitFor("the new avatar from the image host", () -> avatarColor(profile) == Color.RED);

		// The old password now gets the wrong-credentials toast, while signIn with the new one at
		// the end goes through.
		LoginActivity login = TestSupport.start().get();
		type(login, R.id.username, "guwen");
		click(login, R.id.houseId);
		TestSupport.pick("锦绣花园");
		type(login, R.id.userpwd, "123456");
		click(login, R.id.login);
		waitFor("the refusal", () -> "用户名或密码错误".equals(toast()));
		TestSupport.signIn("guwen", "abc123", "锦绣花园");
	}
}
