/*
 * Checks what happens to pushes in a signed-in app. Sign-in binds, and the bound channel id is
 * stored on the staff row. With the home screen reported as the top task, a type 1 push shows a
 * banner popup, a type 3 push goes to the prosperity list and the banner, and a type 2 push opens
 * a dialog. The test also checks that a repeated push is not shown twice, that an empty push opens
 * nothing, and that another package's update broadcast leaves the channel id alone. Finally it
 * checks which messages are stored unread.
 */
package mirelio.push;

import static mirelio.push.InboxTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.JsonUtil;
import mirelio.database.PushDao;
import mirelio.home.R;
import mirelio.model.PushMessage;

/** The push service binds the app and delivers messages to it. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
		// channelPending is static, so without this reset a previous test's value would carry
		// over.
		MyPushMessageReceiver.channelPending = true; // a new process
	}

	@Test
	public void bindAndMessagesReachTheTopScreen() throws Exception {
		MainHomeActivity home = TestSupport.signIn("guwen", "123456", "锦绣花园");
		// The bind started at sign-in reports channel id 3600000000000000001, startWork's default,
		// which must be saved as buser_id of staff row 6.
		assertEquals("3600000000000000001", Backend.row("staff", "id", "6").get("buser_id"));
		assertTrue(PushUtils.hasBind(home));

		// Makes ActivityManager report the home screen as the top task; all the display checks
		// below are made in that state.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(home, MainHomeActivity.class);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));
		String now = JsonUtil.getNow();
		String visit = "{\"title\":\"带看提醒\",\"description\":\"明天十点带客户看6栋\",\"admin_id\":\"5\",\"build_id\":\"1\","
				+ "\"type\":\"1\",\"time\":\"" + JsonUtil.daysAgo(1) + " 08:00:00\"}";
		push(visit);
		PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(banner.isShowing());
		TextView text = (TextView) banner.getContentView().findViewById(R.id.news_txt);
		assertEquals("锦绣花园_陈志强: 明天十点带客户看6栋 ", text.getText().toString());
		// The same push a second time leaves the banner text unchanged, and the stored list below
		// holds it once.
		push(visit);
		assertEquals("锦绣花园_陈志强: 明天十点带客户看6栋 ", text.getText().toString());

		push("{\"title\":\"成交喜报\",\"description\":\"恭喜刘芳成交客户张伟\",\"admin_id\":\"6\",\"build_id\":\"1\","
				+ "\"type\":\"3\",\"time\":\"" + now + "\"}");
		assertEquals("恭喜刘芳成交客户张伟", MainHomeActivity.prosperityList.get(0).getContent());
		// The newer message is put in front, and each entry reads building_sender: content
		// followed by a space.
		assertEquals("锦绣花园_刘芳: 恭喜刘芳成交客户张伟 锦绣花园_陈志强: 明天十点带客户看6栋 ", text.getText().toString());

		push("{\"title\":\"紧急\",\"description\":\"客户张伟到场,请速来接待\",\"admin_id\":\"5\",\"build_id\":\"1\","
				+ "\"type\":\"2\",\"time\":\"" + now + "\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("标题:紧急", ((TextView) dialog.findViewById(R.id.map_Text)).getText().toString());
		assertEquals("发送人:陈志强", ((TextView) dialog.findViewById(R.id.map_Text2)).getText().toString());
		assertEquals("客户张伟到场,请速来接待", ((TextView) dialog.findViewById(R.id.etremark)).getText().toString());
		// An empty message must open no new dialog, so the latest dialog is still the urgent one.
		push("");
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// another app's broadcast registers no channel
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// createPackageContext needs the other package to be installed in the shadow package
		// manager first.
		shadowOf(home.getPackageManager()).installPackage(other);
		home.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.mirelio.update").putExtra("channelId", "999"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3600000000000000001", home.channelId);

		List<PushMessage> stored = new PushDao(home).loadPushes("未读");
		// The type 3 message is not among the stored unread ones. The urgent push comes first, and
		// its sender name is resolved from admin_id 5.
		assertEquals("紧急,带看提醒,二期认筹开始", InboxTest.titles(stored));
		assertEquals("陈志强", stored.get(0).getSendPushName());
		TestSupport.destroyReleasesItsReceiver(home);
	}
}
