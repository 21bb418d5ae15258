/*
 * Opens the project description from the dashboard and checks its text, photo pager, page dots and
 * the WeChat share content it prepares for the Umeng service. The static UMSocialService.shareCode
 * sets the result a share reports, so the first test plays a cancel and then a success. The second
 * test signs in as a manager whose project has sub-buildings and switches between them from the
 * title, checking that text and photo dots reset.
 */
package mirelio.activity;

import static mirelio.TestSupport.click;
import static mirelio.TestSupport.next;
import static mirelio.TestSupport.toast;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.home.R;
import mirelio.view.MyImgScroll;

/** The project's description from the side menu, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectIntroTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static String text(HousesDepictActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProjectAndSharesIt() {
		MainHomeActivity home = TestSupport.signIn("anchang", "123456", "滨江一号");
		click(home, R.id.rlayouthouse);
		HousesDepictActivity intro = next(HousesDepictActivity.class);
		// The description loads asynchronously; a non-empty text marks the end of the load.
		waitFor("the project", () -> text(intro, R.id.describe).length() > 0);
		assertEquals("滨江一号坐落于锦江畔,一线江景大平层。", text(intro, R.id.describe));
		assertEquals("一线江景,精装交付", text(intro, R.id.Merits));
		assertEquals("首付分期", text(intro, R.id.Preferential));
		assertEquals("突出江景与学区", text(intro, R.id.Opinion));
		MyImgScroll photos = (MyImgScroll) intro.findViewById(R.id.myvp);
		assertEquals(2, photos.getAdapter().getCount());
		photos.setCurrentItem(1);
		LinearLayout dots = (LinearLayout) intro.findViewById(R.id.vb);
		// The page dots are checked by the drawable resource each background was created from.
		assertEquals(R.drawable.dot1, shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot2, shadowOf(dots.getChildAt(1).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());

		// The same service instance the screen shares through is returned for this descriptor, so
		// its media map shows what the share set.
		UMSocialService service = UMServiceFactory.getUMSocialService("mirelio.home");
		// 40000 makes the share report a cancel; setting 200 later makes it report success.
		UMSocialService.shareCode = 40000;
		click(intro, R.id.ivshare);
		assertEquals("分享取消", toast());
		WeiXinShareContent wx = (WeiXinShareContent) service.media.get(WeiXinShareContent.class);
		assertEquals("滨江一号最新活动资讯", wx.title);
		// The share text joins the staff member's login name and phone number.
		assertEquals("房产经纪人:anchang 电话:13800000012", wx.text);
		assertEquals("http://houses.example/mobile.php/Share/build/id/2", wx.targetUrl);
		assertEquals("http://houses.example/Uploads/build/bjyh_1.jpg", ((UMImage) wx.image).url);
		UMSocialService.shareCode = 200;
		click(intro, R.id.ivshare);
		assertEquals("分享成功", toast());
	}

	@Test
	public void theTitleSwitchesTheSubBuilding() {
		MainHomeActivity home = TestSupport.signIn("manager", "123456", "锦绣花园");
		click(home, R.id.rlayouthouse);
		HousesDepictActivity intro = next(HousesDepictActivity.class);
		assertEquals("锦绣花园一期", text(intro, R.id.tvTitle));
		assertEquals("一期共6栋高层,现房销售。", text(intro, R.id.describe));
		WeiXinShareContent wx = (WeiXinShareContent) UMServiceFactory.getUMSocialService("mirelio.home").media
				.get(WeiXinShareContent.class);
		assertEquals("锦绣花园、滨江一号总经理", wx.text);
		assertEquals("http://houses.example/Uploads/build/jxhy_yq.jpg", ((UMImage) wx.image).url);

		MyImgScroll photos = (MyImgScroll) intro.findViewById(R.id.myvp);
		// The pager is moved off the first photo before the switch, so that the return to the
		// first dot can be seen.
		photos.setCurrentItem(1);
		click(intro, R.id.tvTitle);
		ListView buildings = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvgrade);
		assertEquals("锦绣花园二期", buildings.getAdapter().getItem(1));
		// Picking row 1 reloads the title, description, offers and photos in place, with no new
		// screen.
		buildings.performItemClick(null, 1, 1);
		assertEquals("锦绣花园二期", text(intro, R.id.tvTitle));
		assertEquals("二期为洋房与小高层,明年交付。", text(intro, R.id.describe));
		assertEquals("认筹1万抵3万", text(intro, R.id.Preferential));
		// the second building's photos start again at the first dot
		photos.setCurrentItem(1);
		LinearLayout dots = (LinearLayout) intro.findViewById(R.id.vb);
		assertEquals(R.drawable.dot1, shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
	}
}
