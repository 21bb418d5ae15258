/*
 * Base screen class that wires shared behaviour into every subclass. onCreate records the activity
 * in ActivityStack, then sets up prefs, the push popup and a broadcast receiver, then runs the
 * four abstract hooks in a fixed order. The receiver reacts to push broadcasts only when this
 * activity's class is the foreground one, and reacts to connectivity changes by updating the
 * static networkType, AppState.userType and a stored last-network value. onDestroy undoes the
 * receiver registration and the stack entry made in onCreate. Helpers cover title-bar setup, typed
 * view lookup, dp conversion and back/menu keys.
 */
package mirelio.home.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.app.ActivityStack;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.PushMessage;
import mirelio.push.NewsPopupWindow;

@SuppressLint("NewApi")
public abstract class BaseActivity2 extends FragmentActivity {

	public final String logTag = "BaseActivity";
	
	public static Handler handler = new Handler();
	View rootLayout;
	int screenHeight;
	PrefsHelper prefsHelper;
	ActivityManager activityManager;
	EventReceiver connectionReceiver;
	public Boolean showTitleBar=true; 
	ImageButton exitRemarkButton;
	NewsPopupWindow pushPopup;
	EditText remarkEdit;
	Button submitButton;
	Dialog remarkDialog;
	TextView titleText;
	TextView senderText;
	/**
	 * Zero until initialize sets it to 8; screen height is divided by it to get the popup's
	 * vertical drop-down offset.
	 */
	double dropDownDivisor=0;
	boolean autoDismiss=true;
	boolean stateFlag;
	int stateCode;
	String packageName="";
	View.OnClickListener clickListener=new ButtonClickListener(this);
	
	static boolean sessionFlag;
	private ConnectivityManager connectivityManager;
	private NetworkInfo activeNetworkInfo;
	/**
	 * Static, so every instance shares it; holds "WIFI", "3G" or "其他" after a connectivity
	 * broadcast, empty before the first one.
	 */
	private static String networkType="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When showTitleBar is true the window is requested without a title; this must happen
		// before any content view is set, so it precedes the subclass hooks.
		if(showTitleBar)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		// Paired with remove in onDestroy; skipping either leaves the stack out of step with live
		// activities.
		ActivityStack.getInstance().addActivity(this);
		initialize(); 
		
		// Subclasses can rely on prefsHelper, pushPopup and the receiver already existing, and on
		// views being bound before data loads and listeners attach.
		bindViews();
		loadData();
		bindListeners();
	    setupPage();
	}
	
	public abstract void bindViews();
	public abstract void bindListeners();
	public abstract void setupPage();
	public abstract void loadData();
	
	private void initialize(){
		prefsHelper = PrefsHelper.getInstance(this);
		
		LinearLayout rootLayout=new LinearLayout(this);
		this.screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		pushPopup = new NewsPopupWindow(this, clickListener);
		this.rootLayout=rootLayout;
		// Example: a 1920 px screen gives a popup offset of 1920 / 8 = 240 px.
		dropDownDivisor=8;
		

		Logger.info(logTag,"MyHithBL:"+this.screenHeight);
		Logger.info(logTag,"MyHithBL:"+(int) (this.screenHeight / dropDownDivisor));
		Logger.info(logTag,"高度:"+dpToPx(this, 55));
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.mirelio.new");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectionReceiver=new EventReceiver();
		// Each instance registers its own receiver, so several open activities all get each
		// broadcast; onDestroy must unregister it or the receiver leaks.
		registerReceiver(connectionReceiver, intentFilter);

	}
	/**
	 * Clearing the shown flag makes the next push re-anchor the popup rather than only refreshing
	 * its text.
	 */
	public void dismissPush(){
		if(pushPopup!=null){
			pushPopup.setShown(false);
			pushPopup.dismiss();
		}
	}
	protected @SuppressLint("NewApi") BaseActivity2 getSelf(){
		return this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectionReceiver);
		ActivityStack.getInstance().remove(this);
	}
	/**
	 * Needs the current layout to contain tvTitle and exitlayout; otherwise findViewById yields
	 * null and this throws.
	 */
	protected void setTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(title);
		bindExitButton();
	}
	protected void bindExitButton() {
		findViewById(R.id.exitlayout).setOnClickListener(new ExitClickListener(this));

	}
	protected void hideExitButton() {
		findViewById(R.id.exitlayout).setVisibility(View.GONE);

	}
	protected void showToast(String msg) {
		Logger.toast(msg, this);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
	
public static int dpToPx(Context context, float dp) {
		
		Resources r = context.getResources();
		// Rounds to nearest for positive values: 55 dp at density 1.5 gives 82.5 + 0.5 = 83 px.
		int px = (int) (dp * r.getDisplayMetrics().density + 0.5f);
		return px;
	}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back event finishes the screen; held-key repeats fall through to the
		// default handling. Menu is consumed with no action.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.finishWithDefaultAnim(this);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 点击了Menu
			Logger.debug(logTag, "点击了菜单键");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public class EventReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.mirelio.new")){
				// Every open activity receives this broadcast, so the top check lets only the
				// foreground screen show the message.
				if(isTopActivity()){
					PushMessage pushMessage=(PushMessage) intent.getExtras().get("MyPush");
					// Type "2" replaces any open remark dialog with a new one; other non-null
					// messages go to the drop-down popup.
					if(pushMessage!=null&&pushMessage.getType().equals("2")){
						if(remarkDialog!=null){
							remarkDialog.dismiss();
						}
						showRemarkDialog(pushMessage.getTitle(), pushMessage.getSendPushName(), pushMessage.getContent());
					}else if(pushMessage!=null){
						// If the popup is already up only its content changes; otherwise it is
						// anchored first and then marked shown.
						if(pushPopup!=null&&pushPopup.isShown()){
							pushPopup.showInfo(pushMessage);
						}else{							
							pushPopup.showAsDropDown(rootLayout,0,(int) (screenHeight /dropDownDivisor));
							pushPopup.showInfo(pushMessage);
							pushPopup.setShown(true);
						} 
					}
				}
			}else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
					Log.i(logTag, "网络状态已经改变");
				    connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
			        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			        networkType="";
			        // WIFI wins over mobile when both report connected; neither gives userType 3.
			        if(wifiNetInfo!=null&&wifiNetInfo.isConnected()){
			        	networkType="WIFI";
			        	AppState.userType=1;
			        }else if(mobNetInfo!=null&&mobNetInfo.isConnected()){
			        	networkType="3G";
			        	AppState.userType=2;
			        }else{
			        	AppState.userType=3;
			        	networkType="其他";
			        } 
			        // Only the foreground activity compares against and writes the stored value,
			        // so one toast appears per change.
			        if(isTopActivity()){
			        	// warn only when switching away from a previously stored non-WIFI state
			        	String wl=prefsHelper.getDecryptedString("WL", "");
				        // Example: stored "WIFI", now mobile, shows the data-usage toast; stored
				        // empty (first change) or new value "WIFI" shows nothing and just stores.
				        if(!StringUtil.isEmpty(wl)&&!wl.equals(networkType)&&!networkType.equals("WIFI")){
				        	if(networkType.equals("3G")){
				        		Logger.toast("你现在使用的是数据流量", context);
				        	}else if(networkType.equals("其他")){
				        		Logger.toast("请检查网络状况", context);
				        	}
				        }
				        prefsHelper.putEncryptedString("WL", networkType);			        	
			        }


			}
		}
	}
	/**
	 * Compares class names only, so any instance of the same class counts as top.
	 */
	public boolean isTopActivity() {
		activityManager=(ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		packageName=BaseActivity2.this.getPackageName();
		// Looks at the most recent task only; an empty list yields false.
		List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);  
		boolean isTop=false;
		if (rti.size() > 0) {  
			Logger.info(logTag,"你的:"+getSelf().getClass().getName());
			Logger.info(logTag,"当前:"+rti.get(0).topActivity.getClassName());
			isTop=(getSelf().getClass().getName().equals(rti.get(0).topActivity.getClassName()));
        }  
		return isTop;
	}
	void showRemarkDialog(String title,String sender,String content){
		remarkDialog=new Dialog(getSelf(),R.style.CustomDialogStyle);
		remarkDialog.setCanceledOnTouchOutside(true);
		// The content view is set on the window after show, and all child views are looked up from
		// that window.
		remarkDialog.show();
		Window window=remarkDialog.getWindow();
		window.setContentView(R.layout.dialog_newshow);
		remarkEdit=(EditText) window.findViewById(R.id.etremark);
		exitRemarkButton=(ImageButton) window.findViewById(R.id.exitRemark);
		titleText=(TextView) window.findViewById(R.id.map_Text);
		senderText=(TextView) window.findViewById(R.id.map_Text2);
		senderText.setText("发送人:"+sender);
		titleText.setText("标题:"+title);
		remarkEdit.setText(content);
		// The close button goes through ButtonClickListener, whose exitRemark case dismisses
		// remarkDialog.
		exitRemarkButton.setOnClickListener(clickListener);
	}
}
