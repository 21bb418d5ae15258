/*
 * Shows and edits the current staff member's profile. Name, real name, sex, phone and avatar are
 * read from AppState.currentStaff. For a new avatar, takePhoto has the camera write to
 * tempImageFile, and onActivityResult then sends that file to a 1:1 crop of 180×180 that writes
 * back into the same file; pickFromAlbum asks the picker to crop straight into that file. Either
 * way the last result decodes the file, shows it and uploads it. Profile and password edits go
 * through requestByAction, and replies arrive in the String onResult keyed by action, where the
 * cached staff record changes only on success.
 */
package mirelio.activity.person;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.view.CircleImageView;

/**
 * 个人信息
 * 
 */

public class PersonalInfoActivity extends BaseActivity implements HttpGetData.ResultListener {

	String operationUser;
	String beOperationUser;
	/**
	 * Request codes for the camera and the album picker; the crop step is started with 102, which
	 * like REQUEST_PICK falls into the final-image branch of onActivityResult.
	 */
	private static final int REQUEST_CAPTURE = 100;
	private static final int REQUEST_PICK = 101;
	private File tempImageFile;
	AQuery viewHolder;

	String newPwd;
	String oldPwd;

	/**
	 * 登录用户名
	 */
	String userName;
	String enteredNewPwd;
	String trueNameValue;
	/**
	 * 性别
	 */
	String sex;
	/**
	 * 手机
	 */
	String phone;
	String sessId;
	String userImg;

	String TAG = "PersonalInfoActivity";
	HttpGetData httpHelper;
	CircleImageView avatarView;
	Dialog sexDialog;
	boolean idle = true;
	boolean idleFlag = true;

	/**
	 * 拍照后处理获取的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both flags are reset before the result code is checked, so a cancelled camera or picker
		// also makes the screen usable again.
		idle = true;
		idleFlag = true;
		if (!(resultCode == RESULT_CANCELED)) {
			if (requestCode == REQUEST_CAPTURE) {
				// 图片裁剪
				if (resultCode == RESULT_OK) {
					// Input and output of the crop are the same file, so after cropping
					// tempImageFile holds the 180×180 square image.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.fromFile(tempImageFile), "image/*");
					/* 开启裁剪：打开的Intent所显示的View可裁剪 */
					intent.putExtra("crop", "true");
					/* 裁剪宽高比 */
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					/* 裁剪输出大小 */
					intent.putExtra("outputX", 180);
					intent.putExtra("outputY", 180);
					/* 缩放 */
					intent.putExtra("scale", true);
					/* 返回格式 */
					intent.putExtra("output", Uri.fromFile(tempImageFile));
					intent.putExtra("return-data", false);
					intent.putExtra("noFaceDetection", true);

					startActivityForResult(intent, 102);
				}

			} else if (resultCode == RESULT_OK) {
				// 更新图片
				Bitmap bm = BitmapFactory.decodeFile(tempImageFile.getAbsolutePath());
				// Reads tempImageFile because the crop after a photo and the album picker both
				// write their result there; the same file is then uploaded.
				avatarView.setImageBitmap(bm);
				uploadAvatar();
			}
		}
	}

	@Override
	protected void onRestart() {
		// Re-reads the cached staff record on return, so profile changes saved by a successful
		// edit appear on screen.
		loadUserInfo();
		super.onRestart();
	}

	/**
	 * 初始化布局
	 * 
	 * @see BaseActivity#initLayout()
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_personalinfo);
	}

	/**
	 * 初始化数据
	 * 
	 * @see BaseActivity#initData()
	 */
	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		setHeaderTitle("个人信息");
		viewHolder = new AQuery(this);
		httpHelper = new HttpGetData(this);
		loadUserInfo();
	}

	/**
	 * 加载用户信息
	 * 
	 */
	private void loadUserInfo() {
		operationUser = getIntent().getStringExtra("OperationUser");
		beOperationUser = getIntent().getStringExtra("BeOperationUser");
		avatarView = (CircleImageView) findViewById(R.id.user_avator);
		sessId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		// The image URL is a fixed host prefix joined to the staff record's imgurl1 path.
		AppUtils.loadImage(this, "http://server.example" + AppState.currentStaff.imgurl1, avatarView, R.drawable.default1);
		userName = AppState.currentStaff.name1;
		trueNameValue = AppState.currentStaff.truename1;
		sex = AppState.currentStaff.sex1;
		phone = AppState.currentStaff.telphone1;

		viewHolder.id(R.id.user_name).text(userName);
		viewHolder.id(R.id.truename).text(trueNameValue);
		// Sex is stored as a code: "1" shows 男 and "2" shows 女; any other value leaves the sex
		// text as it was.
		if ("1".equals(sex)) {
			viewHolder.id(R.id.sex).text("男");
		} else if ("2".equals(sex)) {
			viewHolder.id(R.id.sex).text("女");
		}
		viewHolder.id(R.id.phone).text(phone);
	}

	@Override
	public void initCustomViews() {
		viewHolder.id(R.id.modify_avator).clicked(clickListener);
		viewHolder.id(R.id.modify_info).clicked(clickListener);
		viewHolder.id(R.id.modify_password).clicked(clickListener);
		viewHolder.id(R.id.btnQuedin).clicked(clickListener);
		viewHolder.id(R.id.btnEditinfo).clicked(clickListener);
		viewHolder.id(R.id.sex).clicked(clickListener);
		viewHolder.id(R.id.llsex).clicked(clickListener);
		viewHolder.id(R.id.take_photo).clicked(clickListener);
		viewHolder.id(R.id.from_ablum).clicked(clickListener);
	}

	public View.OnClickListener clickListener = new PersonalInfoClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tempImageFile != null && tempImageFile.exists()) {
			tempImageFile.delete();
		}
	}

	public void takePhoto() {
		// The file sits in the external storage root and is named by the current time in
		// milliseconds, so each attempt gets a fresh file.
		tempImageFile = new File(Environment.getExternalStorageDirectory() + "/", System
				.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	/**
	 * 从相册中取图片
	 */
	public void pickFromAlbum() {
		tempImageFile = new File(Environment.getExternalStorageDirectory() + "/", System
				.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Replaces the data the constructor set with the same image URI plus an image MIME type.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		/* 开启裁剪：打开的Intent所显示的View可裁剪 */
		intent.putExtra("crop", "true");
		intent.putExtra("output", Uri.fromFile(tempImageFile));
		/* 裁剪宽高比 */
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		/* 裁剪输出大小 */
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		startActivityForResult(intent, REQUEST_PICK);
	}

	public void showSexDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_sex, null);
		sexDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		sexDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = sexDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// The y offset is set to the full display height to push the dialog toward the bottom
		// edge.
		lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		// The changed width, height and position only take effect once passed back to the dialog
		// here.
		sexDialog.onWindowAttributesChanged(lp);
		sexDialog.setCanceledOnTouchOutside(true);
		sexDialog.show();

		Button btnman = (Button) view.findViewById(R.id.btnman);
		btnman.setText("男");
		Button btnwoman = (Button) view.findViewById(R.id.btnwoman);
		btnwoman.setText("女");

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setText("取消");
		// The man and woman buttons get their own listeners, and cancel only dismisses the dialog.
		btnman.setOnClickListener(new MaleClickListener(this));

		btnwoman.setOnClickListener(new FemaleClickListener(this));

		btn_cancel.setOnClickListener(new DismissClickListener(this));
	}

	public void uploadAvatar() {
		Map<String, Object> datamap = new HashMap<String, Object>();
		datamap.put("sess_id", sessId);
		// The File object itself goes into the map for HttpGetData.uploadAvatar, and the reply
		// comes back under the action "Avatar".
		datamap.put("userImg", tempImageFile);
		ProgressDialog.showLoading(this, "正在上传...");
		httpHelper.uploadAvatar(datamap, this, avatarView, this, "Avatar");
	}

	public void saveBaseInfo() {
		Map map = new HashMap();
		// JSONObject.quote escapes and wraps each value, so a real name such as a"b becomes "a\"b"
		// and the hand-built JSON stays valid.
		map.put("jsonStr", "{\"true_name\":" + JSONObject.quote(trueNameValue) + ",\"sex\":" + JSONObject.quote(sex)
				+ ",\"tel_phone\":" + JSONObject.quote(phone) + "}");

		map.put("sess_id", sessId);
		ProgressDialog.showLoading(this, "正在修改基本信息...");
		// "MainHomeActivity" is only the action key; onResult matches it to recognise the
		// base-info reply.
		httpHelper.requestByAction(map, this, "MainHomeActivity");
	}

	/**
	 * 修改密码
	 * 
	 */
	void updatePassword() {
		Map map = new HashMap();
		map.put("oldPwd", oldPwd);
		map.put("newPwd", newPwd);
		map.put("sess_id", sessId);
		ProgressDialog.showLoading(this, "正在修改密码...");
		httpHelper.requestByAction(map, this, "UpdatePwd");
	}

	/**
	 * No List or Object replies are sent by this screen's requests, so these overloads do nothing.
	 */
	@Override
	public void onResult(int code, String message, List data, String action) {
	}

	@Override
	public void onResult(int code, String message, Object data, String action) {
	}

	@Override
	public void onResult(int code, String message, String result, String action) {
		// On success the cached staff record takes the edited sex, real name and phone, and the
		// password fields are emptied; a failed edit only toasts the server message.
		if (code == 5) {
			if (action.equals("Avatar")) {
				Logger.toast("上传头像成功！", PersonalInfoActivity.this);
			} else if (action.equals("MainHomeActivity")) {
				Logger.toast("修改成功！", PersonalInfoActivity.this);
				AppState.currentStaff.sex1 = sex;
				AppState.currentStaff.truename1 = trueNameValue;
				AppState.currentStaff.telphone1 = phone;
			} else if (action.equals("UpdatePwd")) {
				Logger.toast("修改成功,清空列表！", PersonalInfoActivity.this);
				viewHolder.id(R.id.etOldPwd).text("");
				viewHolder.id(R.id.etNewsPwd).text("");
				viewHolder.id(R.id.etSurePwd).text("");
			}
		} else {
			Logger.toast(message, PersonalInfoActivity.this);
		}
		// The loading dialog is closed for every reply, whatever the action or code.
		ProgressDialog.dismissLoading();
	}

}
