/*
 * Base activity for the app's screens: it adds a no-title window, subclass init hooks, a location
 * lookup while the shared city is unknown, and one broadcast receiver for new-message and
 * connectivity broadcasts. Each instance registers its receiver in onCreate and unregisters it in
 * onDestroy. Only the instance whose class is at the top of the running task reacts to a
 * broadcast. A push message shows either the popup, offset by screenHeight/heightDivisor, or a
 * dialog. A network change updates AppState.userType, starts or stops the location client, and
 * compares the network type with the last one stored in encrypted prefs to decide on a toast.
 */
package mirelio.home.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.app.ActivityStack;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.PushMessage;
import mirelio.push.NewsPopupWindow;

public abstract class BaseActivity extends Activity{

	public final String tag = "BaseActivity";
	public Boolean showTitle = true; //为true时隐藏标题栏
	/**
	 * 最后更新时间
	 */
	public static long lastUpdateTime=0;
	/**
	 * Static, so it is shared by every BaseActivity subclass; onResume overwrites it with the
	 * clock before the update check.
	 */
	public static long currentTime=0;
	/**
	 * Set by whichever activity's receiver last handled a connectivity change: "WIFI", "3G" for
	 * any mobile link, or "其他" when neither is connected.
	 */
	private static String currentNetworkType="";
	boolean hasPendingState;
	int pendingCount;
	static boolean sessionFlag;
	public static Handler mainHandler = new Handler();
	boolean startedFlag=true;
	private Context hostContext;
	LocationClient locationClient;
	
	/**
	 * PopuStart
	 */
	NewsPopupWindow popupWindow;
	View anchorView;
	int screenHeight;
	double heightDivisor = 0;
	
	/**
	 * 新消息提示
	 */
	Dialog dialog;
	//缓存信息
	PrefsHelper preferences;
	NetworkReceiver networkReceiver;
	private ConnectivityManager connectivityManager;
	private NetworkInfo activeNetworkInfo ;
	ActivityManager activityManager;
	String packageName = "";//当前程序PackageName
	EditText remarkEdit;
	Button actionButton;
	ImageButton exitRemarkButton;
	TextView titleText;
	TextView senderText;
	boolean isLocationRunning = false;//百度定位是否正在运行
	LocationClientOption locationOption;
	
	//自定义监听事件
	View.OnClickListener clickListener=new DialogClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature is requested before the init hooks run, because Android rejects window
		// features once content has been added.
		if (showTitle) {
			super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Paired with remove in onDestroy, so the stack holds only activities that are still
		// alive.
		ActivityStack.getInstance().addActivity(this);
		// Runs before the subclass hooks so that popupWindow, preferences and the receiver already
		// exist; startLocation runs last.
		initNewsPopupAndReceiver();
		initLayout();
		initData();
		initListeners();
		initCustomViews();
		startLocation();
		hostContext=this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
	}
	
	/**
	 *  定位启动 
	 */
	private void startLocation() {
		/**
		 *  如果未获取城市
		 */
		if (StringUtil.isEmpty(AppState.city)) {
			// The client is created only when the city is still empty; otherwise locationClient
			// stays null, and the network receiver then skips every start and stop call.
			LocationCallback locationCallback = new LocationCallback();
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(locationCallback);
			/**
			 * 定位配置 
			 */
			locationOption = new LocationClientOption();
			locationOption.setOpenGps(true);// 打开gps
			locationOption.setCoorType("bd09ll"); // 设置坐标类型
			// Requests a fix every 1000 ms until the callback stops the client.
			locationOption.setScanSpan(1000);//设置定位间隔
			locationOption.setIsNeedAddress(true);
			locationClient.setLocOption(locationOption);
			locationClient.start();
			isLocationRunning = true;
		}else{
			Logger.info(tag, "city:"+AppState.city);
		}
	}

	/**
	 * 百度定位回调类
	 */
	public class LocationCallback implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation loc) {
			if (loc==null) {
				Logger.info(tag, "有空数据");
			}else{
				// userType 3 is the value NetworkReceiver sets when neither Wi-Fi nor mobile is
				// connected.
				if (AppState.userType!=3) {//不为不可使用网络时
					String addrStr=loc.getAddrStr();
					String street=loc.getStreet();//街道
					String streetNumber=loc.getStreetNumber();
					String city = loc.getCity();
					Logger.info(tag, "AddrStr:" + addrStr);
					Logger.info(tag, "Street:" + street);
					Logger.info(tag, "StreetNumber:" + streetNumber);
					Logger.info(tag, "city:" + city);
					/**
					 * 定位完成则停止定位
					 */
					if (!StringUtil.isEmpty(city)) {
						// The client keeps polling until a non-empty city arrives; the city is
						// stored globally, so later activities skip startLocation's setup.
						AppState.city  = city;
						locationClient.stop();
						isLocationRunning = false;
					}
				}else{
					/**
					 * 网络断开
					 */
					locationClient.stop();
					isLocationRunning = false;
				}
			}
		}

		public void onLocationEmpty(BDLocation loc) {
		}
	}
	
	@Override
	protected void onResume() {
		currentTime = System.currentTimeMillis();
		// 1000*60*10 = 600000 ms, so push work resumes only if more than ten minutes have passed
		// since lastUpdateTime; with lastUpdateTime still 0 the check always passes.
		if (currentTime - lastUpdateTime>1000*60*10) {
			Logger.info(tag, "更新内容");
			PushManager.resumeWork(this);
		}else{
			Logger.info(tag, "未到更新时间");
		}
		super.onResume();
	}

	private void initNewsPopupAndReceiver() {
		preferences = PrefsHelper.getInstance(this);
		LinearLayout anchorLayout = new LinearLayout(this); 
		/**
		 * 获取屏幕高度
		 */
		WindowManager wm = this.getWindowManager();
		// Used only to derive the popup's vertical offset in the receiver.
		screenHeight = wm.getDefaultDisplay().getHeight();
		/**
		 * 创建新消息PopupWindow
		 */
		popupWindow = new NewsPopupWindow(BaseActivity.this, clickListener);
		/**
		 * 锚布局设置 
		 */
		anchorView = anchorLayout;
		//设置放大的高度
		heightDivisor=8;
		Logger.debug(tag, "MyHithBL:"+screenHeight);
		// Offset example: screenHeight 1920 divided by 8 gives a drop-down offset of 240 px.
		Logger.debug(tag, "MyHithBL:"+(int) (screenHeight/heightDivisor));
		Logger.debug(tag, "高度:"+dp2px(this,55.0f));
		/**
		 * 注册收到消息
		 */
		IntentFilter filter = new IntentFilter();
		// The custom action delivers push messages and the system action delivers network changes;
		// both are handled by the same receiver.
		filter.addAction("com.mirelio.new");//收到新消息广播
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//收到网络切换广播
		networkReceiver = new NetworkReceiver();
		registerReceiver(networkReceiver, filter);
	}
	
	/**
	 * 取消popupWindow Dialog
	 */
	public void dismissPopup(){
		if (popupWindow!=null) {
			popupWindow.setShown(false);
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 判断自己是否位于最顶部
	 */
	public boolean isTopActivity(){
		boolean isTop = false;
		activityManager = (ActivityManager)(this.getSystemService(ACTIVITY_SERVICE));
		packageName = getPackageName();
		
		// Only the top task is fetched; an empty list makes the method return false, so the
		// broadcast is ignored.
		List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(1);
		
		if (runningTask.size()>0) {
			Logger.debug(tag, "你的:"+getActivity().getClass().getName());
			Logger.debug(tag, "当前:"+runningTask.get(0).topActivity.getClassName());
			// Every live BaseActivity has its own registered receiver, and this comparison lets
			// only the foreground one show the popup or a toast.
			isTop = getActivity().getClass().getName().equals(runningTask.get(0).topActivity.getClassName());
		}
		return isTop;
	}
	
	/**
	 * 网络变化接受器及新消息提醒
	 */
	public class NetworkReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, final Intent intent) {
			/**
			 * 新消息广播
			 */
			if (intent.getAction().equals("com.mirelio.new")) {
				if (isTopActivity()) {
					PushMessage pm = (PushMessage)intent.getExtras().get("MyPush");
					// A message whose type is null or "2" fails this test and goes to the dialog
					// branch below.
					if (pm!=null&&pm.getType()!=null&&!pm.getType().equals("2")) {
						// If the popup is already up, only its content is replaced; otherwise it
						// is anchored first and flagged as shown, so the next message takes the
						// update path.
						if (popupWindow!=null&&popupWindow.isShown()) {
							popupWindow.showInfo(pm);
						}else{
							popupWindow.showAsDropDown(anchorView, 0, (int) (screenHeight/heightDivisor));
							popupWindow.showInfo(pm);
							popupWindow.setShown(true);
						}
					}else if (pm!=null) {
						// The previous dialog is dismissed before a new one is built, so at most
						// one stays on screen from this activity.
						if (dialog!=null) {
							dialog.dismiss();
						}
						 showRemarkDialog(pm.getTitle(), pm.getSendPushName(), pm.getContent());
					}
				}
			}else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Logger.info(tag, "网络状态已经改变");
				connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
				currentNetworkType = "";
				
				// Wi-Fi is checked before mobile, so when both report connected the type is "WIFI"
				// and userType is 1.
				if (wifiNetInfo!=null&&wifiNetInfo.isConnected()) {
					currentNetworkType = "WIFI";
					AppState.userType = 1;
					//重启定位
					if (StringUtil.isEmpty(AppState.city)&&locationClient!=null) {
						locationClient.start();
						isLocationRunning = true;
					}
				}else if (mobNetInfo!=null&&mobNetInfo.isConnected()) {
					currentNetworkType = "3G";
					AppState.userType = 2;
					//重启定位
					if (StringUtil.isEmpty(AppState.city)&&locationClient!=null) {
						locationClient.start();
						isLocationRunning = true;
					}
				}else{
					// Stopping here lets LocationCallback's userType test and this branch agree
					// that no network means no location polling.
					AppState.userType = 3;
					currentNetworkType = "其他";
					//停止定位
					if (locationClient!=null) {
						locationClient.stop();
						isLocationRunning = false;
					}
				}
				if (isTopActivity()) {
					String lastNetWorkType = preferences.getDecryptedString("WL", "");
					// A toast appears only when a previous type was stored and it differs from the
					// current one, and never for a switch to Wi-Fi.
					if (!StringUtil.isEmpty(lastNetWorkType)&&!lastNetWorkType.equals(currentNetworkType)) {
						if (!currentNetworkType.equals("WIFI")) {
							if (currentNetworkType.equals("3G")) {
								Logger.showToast("你现在使用的是数据流量", context);
							}else if (currentNetworkType.equals("其他")) {
								Logger.showToast("请检查网络状况", context);
							}
						}
					}
					// Stored on every change seen by the top activity, so the next comparison is
					// against the latest type.
					preferences.putEncryptedString("WL", currentNetworkType);//此处保存网络状态
				}
			}
		}
	}
	
	void showRemarkDialog(String title,String name,String content){
		dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
		dialog.setCanceledOnTouchOutside(true);// 点击其它地方返回
		// The dialog is shown before its content view is set, and the views are then looked up
		// through its window.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_newshow);
		remarkEdit = (EditText)window.findViewById(R.id.etremark);
		exitRemarkButton = (ImageButton)window.findViewById(R.id.exitRemark);
		titleText = (TextView)window.findViewById(R.id.map_Text);
		senderText = (TextView)window.findViewById(R.id.map_Text2);
		senderText.setText("发送人:" + name);
		titleText.setText("标题:" + title);
		remarkEdit.setText(content);
		exitRemarkButton.setOnClickListener(clickListener);
	}
	
	public static int dp2px(Context ctx, float value) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 55 dp at density 3.0 gives
		// 165.5, stored as 165.
		int intValule = (int) (value * scale + 0.5f);
		return intValule;
	}
	
	public BaseActivity getActivity(){
		return this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate.
		unregisterReceiver(networkReceiver);
		ActivityStack.getInstance().remove(this);
	}

	public void setHeaderTitle(String title) {
		((TextView)findViewById(R.id.tvTitle)).setText(title);
		// Layouts using this method must contain both tvTitle and exitlayout; otherwise
		// findViewById returns null and the call throws.
		bindExitListener();
	}

	protected void bindExitListener() {
		findViewById(R.id.exitlayout).setOnClickListener(new LogoutClickListener(this));
	}

	protected void hideExitButton() {
		findViewById(R.id.exitlayout).setVisibility(View.GONE);
	}

	protected void showMessage(String message){
		Logger.showToast(message, this);
	}

	protected <T extends View> T findView(int id) {
		@SuppressWarnings("unchecked")
		T view = (T) findViewById(id);
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press clears the mode and session fields and finishes the screen;
			// repeats from a held key go to the default handling.
			if (event.getRepeatCount() == 0) {
				AdapterModes.currentMode = 0;
				AdapterModes.detailMode = 0;
				AdapterModes.listMode = 0;
				AppState.token = "";
				AppState.account = "";
				AppState.unreadCount = 0;
				ActivityNavigator.finishWithDefaultAnim(this);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			Logger.info(tag, "点击了菜单键");
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	
	
	/**
	 * Called from onCreate in the order initLayout, initData, initListeners, initCustomViews.
	 */
	public abstract void initData();
	public abstract void initListeners();
	public abstract void initCustomViews();
	public abstract void initLayout();
}
