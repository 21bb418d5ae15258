/*
 * Shows one property's detail screen: an auto-scrolling image pager, four headed text sections and
 * a share button. The record comes either from the first entry of the in-memory option list in
 * AppState or from a "BUILD" network request whose answer arrives in the object-form onResult.
 * Both paths end in showHouseInfo, which fills the texts and sets up the pager, and then in
 * initShare, which builds the share content. initData must run before initListeners, because it
 * reads the session key and property id that go into the request parameters. The pager's timer is
 * started on start and resume and stopped on pause, stop and destroy.
 */
package mirelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.DialogStateListAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.home.share.ShareHelper;
import mirelio.http.HttpGetData;
import mirelio.model.RealEstate;
import mirelio.view.MyImgScroll;

public class HousesDepictActivity extends BaseActivity implements HttpGetData.ResultListener,
		MyImgScroll.PageSelectListener {

	// Data Source
	Map<String, Object> params;
	/**
	 * Built in initData with this activity; requestPage also names this activity as the listener,
	 * so responses come back through the onResult overloads.
	 */
	HttpGetData presenter;
	/**
	 * Stays null until a record is taken from the cached list or from a code-5 response; initShare
	 * dereferences it, so it must be set first.
	 */
	RealEstate houseInfo = null;

	// MyImgScroll
	LinearLayout adContainer;
	ArrayList<String> imageUrls = new ArrayList<String>();
	MyImgScroll imgScroll;

	// Dialog Components
	Dialog dialog;
	ListView gradeList;
	Button exitButton;
	List<String> gradeNames;
	DialogStateListAdapter gradeAdapter;

	AQuery viewFinder;
	List<View> views = new ArrayList<View>();
	final String logTag = "HousesDepictActivity";
	private ShareHelper shareHelper = null;
	// 分享功能的图片
	private UMImage shareImage = null;
	// 分享服务
	UMSocialService shareService;
	String sessionId = "";
	String housesId = "";
	/**
	 * Ends up true only when the setting is enabled and a cached option exists; the else branch of
	 * initListeners forces it back to false, so it records which path supplied the record.
	 */
	Boolean isBuild = false;
	String homeTitle = "";

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_housesdepict);
	}

	// init Data
	@Override
	public void initData() {
		viewFinder = new AQuery(this);
		presenter = new HttpGetData(this);
		params = new HashMap<String, Object>();
		adContainer = (LinearLayout) findViewById(R.id.vb);
		sessionId = PrefsHelper.getInstance(this).getDecryptedString(
				"appkey", "");
		housesId = PrefsHelper.getInstance(this).getDecryptedString(
				"housesId", "");
		Logger.debug(logTag, "housesId:" + housesId);
	}

	// 注册分享服务的回调
	public void showSharePanel() {
		shareService.openShare(this, new HousesShareListener2(this));
	}

	/**
	 * The picker dialog's rows report clicks here; row positions match the order of
	 * AppState.positionOptions.
	 */
	public AdapterView.OnItemClickListener gradeItemClickListener = new HousesItemClickListener(
			this);

	// update views
	@Override
	public void initListeners() {
		setHeaderTitle(AppState.currentStaff.getBuildName());
		imgScroll = (MyImgScroll) findViewById(R.id.myvp);

		params.put("build_id", housesId);
		params.put("sess_id", sessionId);
		// Masks the session key in logs: "***" when one is present, an empty string otherwise.
		Logger.debug(logTag, "sess_id:" + (StringUtil.isEmpty(sessionId) ? "" : "***"));
		Logger.debug(logTag, "housesId:" + housesId);

		// vb 图片显示位置 设置
		ViewGroup.LayoutParams layoutParams = imgScroll.getLayoutParams();
		// Sized from the screen before any images are loaded, so the pager keeps that height
		// whatever the images are.
		layoutParams.height = getScrollHeight();
		imgScroll.setLayoutParams(layoutParams);

		isBuild = JsonUtil.isSettingEnabled("is_build");
		viewFinder.id(R.id.tvTitle).clicked(clickListener);
		// The cached path needs a non-empty option list; it shows entry 0 at once and makes no
		// request. Otherwise a loading message is shown and the response arrives in onResult.
		if (isBuild && AppState.positionOptions != null
				&& AppState.positionOptions.size() > 0) {
			houseInfo = AppState.positionOptions.get(0);
			homeTitle = houseInfo.getTitle();
			setHeaderTitle(houseInfo.getTitle());
			showHouseInfo(houseInfo);
			initShare();
		} else {
			isBuild = false;
			homeTitle = AppState.currentStaff.getBuildName();
			setHeaderTitle(AppState.currentStaff.getBuildName());
			ProgressDialog.updateLoadingMessage(this, "获取楼盘信息中");
			presenter.requestPage(params, HousesDepictActivity.this, "BUILD");
		}

	}
	
	private void initShare(){
		viewFinder.id(R.id.ivshare).visibility(View.VISIBLE);
		String imageUrl;
		// Uses the first real image as the share picture, and a fixed default image when the
		// record has none.
		if (houseInfo.getRealImgs() != null && houseInfo.getRealImgs().size() > 0) {
			imageUrl = "http://houses.example" + houseInfo.getRealImgs().get(0).getImgUrl();
		}else{
			imageUrl = "http://houses.example/Uploads/default/housesdel.jpg";
		}
		String HomeTitle = homeTitle + "最新活动资讯";
		Logger.debug(logTag, "HomeTitle:"+ homeTitle);
		String Description = "房产经纪人:" + AppState.currentStaff.getName() + " 电话:"
				+ AppState.currentStaff.getTelphone();
		Logger.debug(logTag, "Description:" + Description);
		Logger.debug(logTag, "HomeText:" + HomeTitle);
		String HomeURL = "http://houses.example/mobile.php" + houseInfo.getShareUrl();
		Logger.debug(logTag, "HomeURL:" + HomeURL);
		Logger.debug(logTag, "imageUrl:" + imageUrl);
		
		// The agent's name-and-phone description is replaced by their introduction whenever that
		// text is non-empty.
		if (AppState.currentStaff != null && !StringUtil.isEmpty(AppState.currentStaff.getIntroduce())) {
			Description = AppState.currentStaff.getIntroduce();
			Logger.debug(logTag, "Introduce:" + Description);
		}
		// 获取Share服务,配置分享内容
		shareHelper = new ShareHelper(HousesDepictActivity.this);
		shareImage = new UMImage(HousesDepictActivity.this, imageUrl);
		shareService = shareHelper.getSocialService();
		shareHelper.shareToAll(shareService, shareImage, HomeTitle, Description, HomeURL);
		shareService.a();
		// 设置分享平台
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA);
		// The share button is made visible and wired only here, so it works only once a record has
		// been shown.
		viewFinder.id(R.id.ivshare).clicked(new HousesDepictActionListener(this));
	}

	SocializeListeners.SnsPostListener shareListener = new HousesShareListener(this);

	@Override
	public void initCustomViews() {

	}

	@Override
	protected void onDestroy() {
		// imgScroll is null until initListeners assigns it; this guard and the matching ones in
		// the other lifecycle methods allow for that.
		if (imgScroll != null)
			imgScroll.stopTimer();
		super.onDestroy();
	}

	public View.OnClickListener clickListener = new HousesDepictClickListener(this);

	// init grade list
	public void showHousePickerDialog() {
		// Dismisses any earlier picker so that repeated calls leave one dialog on screen.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(this, R.style.CustomDialogStyle);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_editintention);
		// This later call wins, so a touch outside the dialog does cancel it.
		dialog.setCanceledOnTouchOutside(true);

		gradeList = (ListView) window.findViewById(R.id.lvgrade);
		exitButton = (Button) window.findViewById(R.id.exitgrade);
		// The exit button shares clickListener with the title view.
		exitButton.setOnClickListener(clickListener);
		List<String> names = new ArrayList<String>();
		// Requires AppState.positionOptions to be non-null. Titles are added in list order, so
		// position i in the dialog refers to option i.
		for (int i = 0; i < AppState.positionOptions.size(); i++) {
			names.add(AppState.positionOptions.get(i).getTitle());
		}
		gradeAdapter = new DialogStateListAdapter(this, names);
		gradeList.setAdapter(gradeAdapter);
		// Highlights the row stored in AdapterModes.selectedIndex.
		gradeAdapter.setSelected(AdapterModes.selectedIndex);
		gradeList.setOnItemClickListener(gradeItemClickListener);
	}

	// image area height: screen height / 2.5
	public int getScrollHeight() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Uses the screen height divided by 2.5, truncated; a 1920-pixel screen gives 768, and
		// 1000 gives 400.
		return (int) (display.getHeight() / 2.5);
	}

	@Override
	public void onStart() {
		if (imgScroll != null)
			imgScroll.startTimer();
		super.onStart();
	}

	@Override
	public void onStop() {
		if (imgScroll != null)
			imgScroll.stopTimer();
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (imgScroll != null)
			imgScroll.stopTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imgScroll != null)
			imgScroll.startTimer();
	}

	@Override
	public void onResult(int httpCode, String describe, List myobList,
			String method) {

	}

	@Override
	public void onResult(int httpCode, String describe, Object myobObject,
			String method) {
		ProgressDialog.dismissLoading();
		Logger.debug(logTag, "httpCode:" + httpCode);
		Logger.debug(logTag, "describe:" + describe);
		Logger.debug(logTag, "myobObject:" + ((RealEstate) myobObject).toString());
		Logger.debug(logTag, "method:" + method);
		// Code 5 takes the loaded-record path. Any other code leaves houseInfo unchanged, hides
		// sharing and shows the same placeholder texts that showHouseInfo uses for empty fields.
		if (httpCode == 5) {
			houseInfo = (RealEstate) myobObject;
			setImageUrls(houseInfo.getRealImgs());
			showHouseInfo(houseInfo);
			initShare();
		} else {
			// A toast appears only for a non-empty message other than "ok".
			if (!StringUtil.isEmpty(describe) && !describe.equals("ok")) {
				Logger.showToast(describe, this);
			}
			viewFinder.id(R.id.ivshare).visibility(View.GONE);
			viewFinder.id(R.id.describe).text("暂无描述");
			viewFinder.id(R.id.Merits).text("楼盘优势没有描述");
			viewFinder.id(R.id.Opinion).text("暂无技巧建议");
			viewFinder.id(R.id.Preferential).text("暂无优惠");
		}

	}

	void showHouseInfo(RealEstate rest) {
		Logger.debug(logTag, "rest:" + rest.toString());
		setImageUrls(rest.getRealImgs());
		// Each of the four headings falls back to a fixed default title when the record's value is
		// empty.
		if (StringUtil.isEmpty(rest.getTitle1())) {
			viewFinder.id(R.id.home_title1).text("楼盘简介");
		} else {
			viewFinder.id(R.id.home_title1).text(rest.getTitle1());
		}
		if (StringUtil.isEmpty(rest.getTitle2())) {
			viewFinder.id(R.id.home_title2).text("楼盘优势");
		} else {
			viewFinder.id(R.id.home_title2).text(rest.getTitle2());
		}
		if (StringUtil.isEmpty(rest.getTitle3())) {
			viewFinder.id(R.id.home_title3).text("楼盘活动");
		} else {
			viewFinder.id(R.id.home_title3).text(rest.getTitle3());
		}
		if (StringUtil.isEmpty(rest.getTitle4())) {
			viewFinder.id(R.id.home_title4).text("楼盘技巧");
		} else {
			viewFinder.id(R.id.home_title4).text(rest.getTitle4());
		}
		// The four body texts likewise fall back to placeholder messages when empty.
		if (StringUtil.isEmpty(rest.getDescription())) {
			viewFinder.id(R.id.describe).text("暂无描述");
		} else {
			viewFinder.id(R.id.describe).text(rest.getDescription());
		}
		if (StringUtil.isEmpty(rest.getAdvantages())) {
			viewFinder.id(R.id.Merits).text("楼盘优势没有描述");
		} else {
			viewFinder.id(R.id.Merits).text(rest.getAdvantages());
		}
		if (StringUtil.isEmpty(rest.getTips())) {
			viewFinder.id(R.id.Opinion).text("暂无技巧建议");
		} else {
			viewFinder.id(R.id.Opinion).text(rest.getTips());
		}
		if (StringUtil.isEmpty(rest.getDiscount())) {
			viewFinder.id(R.id.Preferential).text("暂无优惠");
		} else {
			viewFinder.id(R.id.Preferential).text(rest.getDiscount());
		}
		// Runs last, after setImageUrls has rebuilt imageUrls from this record.
		loadAdImages();
	}

	// set urls and use on result
	public void setImageUrls(List<RealEstate.RealImg> list) {
		views.clear();
		imageUrls.clear();
		// Each relative image path gets the fixed host prefix, so a path "/a.jpg" becomes prefix +
		// "/a.jpg". A null or empty list leaves imageUrls empty.
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				imageUrls.add("http://houses.example"
						+ list.get(i).getImgUrl());
			}
		} else {
			imageUrls = new ArrayList<String>();
		}
	}

	private void loadAdImages() {
		Logger.debug(logTag, "urlslist222222222:" + imageUrls.toString());
		Logger.debug(logTag, "urlslist111111111:" + imageUrls.toString());
		// Passes 4000 as the pager's interval argument, the dot container and the two dot
		// drawables, and this activity as the page-selection listener.
		imgScroll.setupPager(this, imageUrls, 4000, adContainer,
				R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot1,
				R.drawable.dot2, this);
	}

	@Override
	public void onResult(int httpCode, String describe, String method,
			String data) {

	}

	@Override
	public void onPageSelected(int httpCode) {

	}

	// 分享服务的SSO授权回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is forwarded until initShare has created shareService. The handler is looked up
		// by request code, so results for other requests find none and are ignored.
		if (shareService != null)
			try {
				UMSsoHandler ssoHandler = shareService.getConfig()
						.getSsoHandler(requestCode);
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			} catch (Exception ex) {
			}
	}

}
