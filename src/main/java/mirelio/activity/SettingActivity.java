/*
 * Settings screen whose show-image toggle is restored from the "isChoose" preference, with clicks
 * on it and on shareSet handed to separate listener classes. showConfirmDialog and
 * showIntroduceDialog each replace any open dialog of their kind and wire the buttons to listener
 * classes that hold this activity. requestLogout and updateIntroduce send requests, and the String
 * onResult, keyed by action name, either clears stored credentials and goes to login or stores the
 * new introduce on AppState.currentStaff.
 */
package mirelio.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.activity.person.LoginActivity;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

public class SettingActivity extends BaseActivity implements  HttpGetData.ResultListener{
    
    
    ListView listView;
    /**
     * 保存偏好设置
     */
    PrefsHelper prefs;
    /**
     * 实例化dialog4
     */
    Dialog   dialog;
    //确定和取消的控件
    Button   submitButton;
    Button   cancelButton;
    //提示的内容
    TextView contentText;
    /**
     * Read once in initListeners from the encrypted "appkey" preference; both requests send it as
     * sess_id.
     */
    String sessionId;
    HttpGetData requester;
    //对话朔类型
    int dialogType;
    /**
     * 修改简介的控件
     */
    String introduce;
    Button shareSubmitButton;
    EditText shareEdit;
    ImageButton shareExitButton;
    Dialog shareDialog;
    AQuery viewFinder;
    
    @Override
    public void initLayout() {
    	this.setContentView(R.layout.activity_set);
    }

    @Override
    public void initData() {}

    @Override
    public void initListeners() {
    	//设置标题栏
    	this.setHeaderTitle("设置");
    	viewFinder = new AQuery(this);
    	requester=new HttpGetData(this);
    	sessionId=PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
    	// The toggle starts unchecked when "isChoose" was never saved.
    	viewFinder.id(R.id.ifShowImage).checked(PrefsHelper.getInstance(this).getBoolean("isChoose", false));
       
    }
    @Override
    public void initCustomViews() {
    	
    	viewFinder.id(R.id.ifShowImage).clicked(new SettingImageToggleListener(this));
    	viewFinder.id(R.id.shareSet).clicked(new SettingClearListener(this));
    }

	/**
     * 创建确定取消dialog
     */
    public void showConfirmDialog(int type) {
    	String content="";
    	// dialogType is stored before the dialog is built and picks the prompt: 0 the image
    	// prompt, 1 the push prompt, any other value an empty text.
    	dialogType=type;
    	// An earlier confirm dialog is dismissed before the field is replaced, so only one stays
    	// open.
    	if(dialog!=null){
    		dialog.dismiss();
    	}
    	dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.show();
       // 注意此处要放在show之后 否则会报异常  
        Window window = dialog.getWindow();  
        window.setContentView(R.layout.dialog_setting);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        if(dialogType==0){
        	content="打开功能后,2G/3G下不显示图片,确定打开吗？";
        }else if(dialogType==1){
        	content="关闭消息推送后,不能获取消息推送,确定关闭吗?";
        }
        contentText = (TextView) window.findViewById(R.id.tv_content);
        submitButton = (Button) window.findViewById(R.id.btn_submit);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        LinearLayout llayout = (LinearLayout) window.findViewById(R.id.layout);
        llayout.setVisibility(View.GONE);
        contentText.setText(content);
        submitButton.setOnClickListener(new SettingConfirmListener(this));
        cancelButton.setOnClickListener(new SettingDismissListener(this));
    }
    
    //修改简介
    public void showIntroduceDialog(){
    	// Same replace-then-create order as the confirm dialog; the edit box starts with the
    	// current staff's introduce.
    	if(shareDialog!=null){
    		shareDialog.dismiss();
    	}
    	shareDialog = new Dialog(this, R.style.CustomDialogStyle);
    	shareDialog.show();
    	Window window = shareDialog.getWindow();  
        window.setContentView(R.layout.dialog_sharesetup);
        shareDialog.setCanceledOnTouchOutside(false);
        

        //编辑框
        shareEdit = (EditText) window.findViewById(R.id.etshareset);
        //确认
        shareSubmitButton = (Button) window.findViewById(R.id.submitshareset);
        //取消
        shareExitButton = (ImageButton) window.findViewById(R.id.exitshareset);
      //初始化编辑框的内容
        shareEdit.setText(AppState.currentStaff.getIntroduce());
        shareSubmitButton.setOnClickListener(new SettingSaveListener(this));
        shareExitButton.setOnClickListener(new SettingCancelListener(this));
    }
    
    
    /**
	 * 登出的网络请求
	 */
     public void requestLogout() {
		 //把Android中的json对象封装
    	 Map<String, Object> params=new  HashMap<String, Object>();
    	 //写入参数
    	 params.put("sess_id", sessionId);
         // Sent under action "LoginOut", which onResult matches to run the sign-out steps; no
         // loading dialog is shown here, though onResult dismisses one.
         requester.requestByAction(params, this, "LoginOut");
	}
     
     /**
 	 * 修改简介的网络请求
 	 */
      public void updateIntroduce() {
 		 //把Android中的json对象封装
     	 Map params=new  HashMap();
     	 //写入参数
     	 params.put("jsonStr","{\"introduce\":"+JSONObject.quote(introduce)+"}");                                                                   
     	 // introduce is escaped with JSONObject.quote in jsonStr, so a value like a"b is sent as
     	 // {"introduce":"a\"b"}; the field must hold the new text before this call.
     	 params.put("sess_id", sessionId);
     	 System.out.println("jsonStr:"+params.get("jsonStr"));
     	 System.out.println("jsonStr:sess_id set:"+(params.get("sess_id")!=null));
     	 //显示进度条
 	     ProgressDialog.showLoading(this, "正在修改基本信息...");
     	 //发送请求
         requester.requestByAction(params, this, "MainHomeActivity");
 	}
	
	@Override
	public void onResult(int code, String describe, List reslutList, String action) {
		
	}
	
    @Override
	public void onResult(int flag, String describe, Object myobObject, String action) {
		
	}
    
	@Override
	public void onResult(int code, String describe, String httpResult, String action) {
		//登出
		if(code==5){
			if (action.equals("LoginOut")) {
				Logger.showToast("已安全退出！", getActivity());
				   //清除数据
					prefs.getInstance(getActivity()).putEncryptedString("logPwd", "");
					prefs.getInstance(getActivity()).putEncryptedString("appkey", "");
					prefs.getInstance(getActivity()).putBoolean("isremember", false);
					//关闭加载框
				   ProgressDialog.dismissLoading();
				   ActivityNavigator.start(getActivity(), LoginActivity.class);
				   finish();
			     
				// 修改简介
			}
			else if (action.equals("MainHomeActivity")) {
				// The introduce field that was sent is copied to AppState.currentStaff, so the
				// next introduce dialog opens with it.
				Logger.showToast(describe, this);
				
			      //更新数据
				   AppState.currentStaff.setIntroduce(introduce);
			}
		}else if(code==1){
			Logger.showToast(describe, this);
		}else if(code==2){
			Logger.showToast(describe, this);
		}else if(code==4){
			Logger.showToast(describe, this);
		}
		//关闭加载框
        ProgressDialog.dismissLoading();
	}

}
