/*
 * Configures the Umeng social share service for QQ, QZone, WeChat, WeChat moments and Sina Weibo.
 * The constructor runs initSocial, which sets the service config and then creates the QQ-side and
 * WeChat SSO handlers. shareToAll then builds one content object per platform from a single title,
 * text, image and link, and hands each one to the same service instance. shareDemo does the same
 * with fixed sample values.
 */
package mirelio.home.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.sso.i;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import mirelio.data.AppState;
import mirelio.home.R;

public class ShareHelper {  
	/**
	 * Created once per helper under a fixed descriptor; getSocialService exposes this same
	 * instance for callers to open sharing.
	 */
	private final UMSocialService socialService = UMServiceFactory.getUMSocialService("mirelio.home"); 
	private h shareMedia = h.SINA;
	Context context=null;
	/**
	 * The context must be an Activity: setupSso casts it during construction and would throw
	 * ClassCastException otherwise.
	 */
	public ShareHelper(Context c){
		context=c;
		this.initSocial();
	}
	public UMSocialService getSocialService(){
		return socialService;
	}
	/**
	 * Sample content: a local drawable, a remote image, a video and music object, and one content
	 * object per platform, each passed to socialService.
	 */
	private void shareDemo() {
		// 图片本地地址 
		UMImage image = new UMImage(context, R.drawable.ico); 

		// 图片url地址 
		 UMImage urlImage = new UMImage(context, 
		 "http://www.umeng.com/images/pic/social/integrated_3.png"); 

		// 视频网址地址 
		UMVideo umVideo = new UMVideo(
				"http://v.youku.com/v_show/id_XNTc0ODM4OTM2.html");
		umVideo.b("友盟社会化组件视频");
		umVideo.a(urlImage);

		UMusic uMusic = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
		uMusic.e("umeng");
		uMusic.b("天籁之音");
		uMusic.c("http://www.umeng.com/images/pic/social/chart_1.png");

		socialService.getConfig().a(new i());

		socialService.a(
				"友盟社会化组件（SDK）让移动应用快速整合社交分享功能。http://www.umeng.com/social");

		// 设置微信的分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent
				.d("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-微信。http://www.umeng.com/social");
		weixinContent.a("友盟社会化分享组件-微信");
		weixinContent.b("http://www.umeng.com/social");
		weixinContent.a((UMediaObject) urlImage);
		socialService.a(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia
				.d("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-朋友圈。http://www.umeng.com/social");

		circleMedia.a("友盟社会化分享组件-朋友圈");
		circleMedia.a((UMediaObject) urlImage);
		circleMedia.b("http://www.umeng.com/social");
		socialService.a(circleMedia);

		String imageUrl = "http://www.umeng.com/images/pic/social/integrated_3.png";
		UMImage bmp2 = new UMImage(context, imageUrl);
		bmp2.d(imageUrl);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.d("share test");
		qzone.b("http://www.umeng.com");
		qzone.a("QZone title");
		qzone.a((UMediaObject) urlImage);

		socialService.a(qzone);

		Bitmap bmp3=BitmapFactory.decodeResource(context.getResources(), R.drawable.ico);
		
		UMImage mq=new UMImage(context,bmp3);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能 -- QQ");
		qqShareContent.a("hello, title");
		qqShareContent.a((UMediaObject) mq);
		qqShareContent.b("http://www.umeng.com/social");
		socialService.a(qqShareContent);

		SinaShareContent sd = new SinaShareContent();
		sd.d(
				"来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-新浪微博。http://www.umeng.com/social");
		socialService.a(sd);
	}
	/**
	 * Every platform gets the same image and target link. All five content objects go to the
	 * helper's own socialService field.
	 */
	public void shareToAll(UMSocialService service,UMImage shareImage,String title,String text,String targetUrl){
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(text);
		qqShareContent.a(title);
		qqShareContent.a((UMediaObject) shareImage);
		qqShareContent.b(targetUrl);
		socialService.a(qqShareContent);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.d(text);
		qzone.b(targetUrl);
		qzone.a(title);
		qzone.a((UMediaObject) shareImage);
		socialService.a(qzone);

		// 设置微信的分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(text);
		weixinContent.a(title);
		weixinContent.b(targetUrl);
		weixinContent.a((UMediaObject) shareImage);
		socialService.a(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d(text);
		circleMedia.a(text);
		circleMedia.a((UMediaObject) shareImage);
		circleMedia.b(targetUrl);
		socialService.a(circleMedia);
		SinaShareContent sd = new SinaShareContent();
		// The Sina text joins text and link with a space, e.g. text "Hi" and link "u" give "Hi u".
		sd.d(new StringBuilder().append(text).append(" ").append(targetUrl).toString());
		sd.a(title);
		sd.b(targetUrl);
		socialService.a(sd);
	}
	
	/**
	 * Order matters: the config call comes first, then the QQ-side handlers, then the WeChat ones.
	 */
	private void initSocial() {

		socialService.getConfig().a(new i());

		setupSso();
		setupWeixin();
	}
	
	private void setupSso(){
		
		// Both QQ-side handlers share the app ID and key from AppState and need the context cast
		// to Activity.
		k qZoneSsoHandler = new k(
				(Activity) context, AppState.QQ_APP_ID, AppState.API_KEY);
		qZoneSsoHandler.d("http://www.homesite.example/");
		qZoneSsoHandler.i();
		
		com.umeng.socialize.sso.b_2 ssoHandler=new com.umeng.socialize.sso.b_2((Activity) context, AppState.QQ_APP_ID, AppState.API_KEY);
		ssoHandler.i();
	}

	private void setupWeixin(){
		com.umeng.socialize.weixin.a.a_2 weiXinSsoHandler = new com.umeng.socialize.weixin.a.a_2(
				context, AppState.WX_APP_ID, AppState.WX_APP_SECRET);
		weiXinSsoHandler.i();
		
		// A second handler with the same WeChat credentials; unlike the first, it gets d(true)
		// before i().
		com.umeng.socialize.weixin.a.a_2 us=new com.umeng.socialize.weixin.a.a_2(
				context, AppState.WX_APP_ID,AppState.WX_APP_SECRET);
		us.d(true);
		us.i();

	}


}
