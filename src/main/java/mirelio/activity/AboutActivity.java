/*
 * Shows the installed app version and offers four actions from clickable rows: an update check,
 * the feedback screen, a share panel, and a phone dial. initListeners creates the AQuery view
 * helper, the HTTP helper and the share objects, and initCustomViews, the click handler and the
 * share code all use these fields. For an update check, onClick sends a GetVersion request. The
 * list result comes back in onResult(List...), which passes the first item to UpdateManager along
 * with messageHandler and then hides the loading dialog. suggestEnabled stops the feedback screen
 * from being opened twice until onRestart sets it again.
 */
package mirelio.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.data.UpdateManager;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.home.share.ShareHelper;
import mirelio.http.HttpGetData;
import mirelio.model.AppInformation;

public class AboutActivity extends BaseActivity implements
		OnClickListener,HttpGetData.ResultListener {

	/**
	 * Bound to this activity in initListeners; every view lookup, text change and click hookup in
	 * this class goes through it.
	 */
	AQuery viewHolder;
	/**
	 * Nothing in this class sets this to false, so update checks and the custom back handling are
	 * always allowed.
	 */
	boolean canCheckUpdate = true;
	/**
	 * Never assigned in this class, so it stays false and each tap on the update row sends a new
	 * request.
	 */
	boolean isLatestVersion;

	String appKey;
	AppInformation versionInfo;

	HttpGetData requestHelper;
	/**
	 * Cleared when the feedback screen is opened, so a quick second tap cannot start it again
	 * before the user comes back.
	 */
	boolean suggestEnabled = true;

	/** 自定义友盟分享平台组件 **/
	private UMSocialService socialService;
	private ShareHelper shareHelper = null;
	private UMImage shareImage = null;

	/**
	 * Given to UpdateManager.checkUpdate, which reports its outcome through it; AboutHandler holds
	 * this activity.
	 */
	Handler messageHandler = new AboutHandler(this);
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Returning to this screen, for example after the feedback activity finishes, makes the
		// feedback row usable again.
		suggestEnabled = true;
		super.onRestart();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {

		viewHolder = new AQuery(this);
		requestHelper = new HttpGetData(this);
		setHeaderTitle("关于软件");

		// The installed package's versionName is read here and shown after a fixed prefix in the
		// header view.
		PackageManager pm = getPackageManager();
		PackageInfo appInfo = null;
		try {
			appInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		viewHolder.id(R.id.about_head_vs).text("软件版本:V" + appInfo.versionName);
		((TextView)findViewById(R.id.tvWangZhi)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shareHelper = new ShareHelper(this);
				shareImage = new UMImage(this,
						"http://cdn.homes.example/Uploads/default/logo.png");
						// Share service taken from ShareHelper; onActivityResult and
						// showSharePanel both use this instance.
						socialService = shareHelper.getSocialService();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of a platform login started while sharing to the SSO handler
		// registered for this requestCode; any exception is caught and ignored.
		try {
			if (socialService != null) {
				// 根据requestCode获取对应的SsoHandler
				UMSsoHandler ssoHandler = socialService
						.getConfig().getSsoHandler(requestCode);
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		}catch (Exception e) {
		}
		
	}

	@Override
	public void initCustomViews() {
		viewHolder.id(R.id.about_head_update).clicked(this);
		viewHolder.id(R.id.about_body_suggest).clicked(this);
		viewHolder.id(R.id.about_body_shareSW).clicked(this);
		viewHolder.id(R.id.about_body_contactus).clicked(this);
	}
	
	public void showSharePanel() {
		// The title, description, image and target page are filled in first, then the panel is
		// limited to five platforms and opened with AboutShareListener.
		shareHelper.shareToAll(socialService, shareImage, "房源汇",
				"轻松管理客户尽在房源汇,案场必备软件", "http://www.homes.example/app.html");
				
				socialService.a(); 
				// 设置分享面板中显示的平台
				socialService.getConfig().setPlatforms(
						SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SINA);
				socialService.openShare(this, new AboutShareListener(AboutActivity.this));
	}

	@Override
	public void onClick(View v) {
		// Decrypted from preferences on every click, with an empty string if none is stored.
		appKey = PrefsHelper.getInstance(AboutActivity.this).getDecryptedString(
				"appkey", "");
		switch (v.getId()) {
		case R.id.about_head_update:
			if(canCheckUpdate) {
				if (!isLatestVersion) {
					// The request goes out before the spinner is shown; onResult hides the spinner
					// when the answer arrives.
					requestLatestVersion();
					ProgressDialog.showLoading(this, "检查中,请稍等...");
				} else {
					Toast.makeText(this, "当前是最新版本", Toast.LENGTH_SHORT).show();
					viewHolder.id(R.id.isversion).text("当前是最新版本");
				}
			}
			break;
		case R.id.about_body_suggest:
			if (suggestEnabled) {

				ActivityNavigator.start(getActivity(),
						AddFeedBackActivity.class);
				suggestEnabled = false;

			}
			break;
		case R.id.about_body_shareSW:
			showSharePanel();
			break;
		case R.id.about_body_contactus:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
	                + "4001234567"));
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with a slide-down animation, and the key event is then still
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && canCheckUpdate) {
			this.finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void requestLatestVersion() {
		Map<String, Object> params = new HashMap<String, Object>();
		// vtype is fixed at "1". "GetVersion" is sent both as the action and as the method tag
		// that onResult uses to route the reply.
		params.put("vtype", "1");

		requestHelper.fetchList(params, AboutActivity.this, "GetVersion",
				"GetVersion",this);
	}

	@Override
	public void onResult(int code, String msg, List data,String method) {
		System.out.println("method:"+method);
		// Replies are routed by method tag; tags other than these two only hide the loading
		// dialog.
		if (method.equals("GetPerson")) {
			// Stores the CDN prefix joined with currentStaff.getImgurl(), encrypted under "data".
			PrefsHelper.getInstance(this).putEncryptedString("data","http://cdn.homes.example"+AppState.currentStaff.getImgurl());
		} else if(method.equals("GetVersion")){
			// Only element 0 is used; UpdateManager gets it together with this activity and does
			// the comparison and prompting through messageHandler.
			AppInformation latestInfo = (AppInformation) data.get(0);

			UpdateManager manager = new UpdateManager(AboutActivity.this, latestInfo);

			manager.checkUpdate(messageHandler);
		}
		// Runs for every method tag, so the spinner from an update check is always hidden once a
		// list reply arrives.
		ProgressDialog.dismissLoading();
	
	}
	
	/**
	 * Replies delivered as String or Object are ignored on this screen.
	 */
	@Override
	public void onResult(int code, String msg, String data,
			String method) {
		
	}
	
	@Override
	public void onResult(int code, String msg, Object data,
			String method) {
		
	}
}
