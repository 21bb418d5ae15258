/*
 * Shows the push messages stored by PushDao in a swipeable list. On creation it also asks the
 * server for up to five announcements from the last 30 days, saves the first one returned, and
 * reloads the list. Item clicks, swipe deletes and the swipe menu are handled by
 * ReadToggleListener, SwipeDeleteListener and DeleteMenuCreator, each built with this activity.
 * The header image toggles a filter popup, and the add button opens NewsDetailsActivity with the
 * operator names from the starting intent. initListeners must run before initCustomViews, because
 * initCustomViews uses the views and the PushDao that initListeners creates.
 */
package mirelio.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.adapter.NewsAdapter;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.database.PushDao;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.PushMessage;
import mirelio.view.swipe.SwipeMenuCreator;
import mirelio.view.swipe.SwipeMenuListView;

public class NewsActivity extends BaseActivity implements View.OnClickListener, HttpGetData.ResultListener {

	final String TAG = "NewsActivity";


	ImageView imageView;

	AQuery viewFinder;
	RelativeLayout layout;
	NewsAdapter adapter;
	SwipeMenuListView listView;// 自定义的slideview

	HttpGetData requester;
	String sessionId;
	HashMap requestParams;

	int listPosition = 0;// 点击item的position
	int pageIndex = 0;

	public String operationUser = "";// 操作者
	public String beOperationUser = "";// 被操作者

	PushDao messageStore;// 获取本地数据库
	List<PushMessage> newsList;// 本地公告列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_news);
	}

	@Override
	public void onRestart() {
		// listView is only set once initListeners has run, so a restart before then skips the
		// reload. After that, returning to the activity picks up messages saved elsewhere, such as
		// by the push receiver.
		if (listView != null) {
			loadLocalNews();

		}
		super.onRestart();
	}

	@Override
	public void initListeners() {
		requester = new HttpGetData(this);
		viewFinder = new AQuery(this);

		viewFinder.id(R.id.ivexit).visibility(View.VISIBLE);

		setHeaderTitle("消息");

		messageStore = new PushDao(this);

		imageView = (ImageView) findViewById(R.id.ivImage);
		imageView.setImageResource(R.drawable.selectscreen);
		imageView.setVisibility(View.VISIBLE);

		listView = (SwipeMenuListView) findViewById(R.id.news_list);

		operationUser = this.getIntent().getStringExtra("OperationUser");
		beOperationUser = this.getIntent().getStringExtra("BeOperationUser");
		Logger.log(TAG, "OperationUser:" + operationUser);
		Logger.log(TAG, "BeOperationUser:" + beOperationUser);
	}

	// dp转px
	final int dipToPx(int dp) {
		// Converts density-independent pixels to pixels using the screen's metrics and truncates
		// the result. For example, 10 dp at density 1.5 gives 15 px, and 3 dp gives 4 px (4.5 cut
		// down).
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void initCustomViews() {
		viewFinder.id(R.id.News_add).clicked(this);
		viewFinder.id(R.id.tvedit).clicked(this);
		imageView.setOnClickListener(this);
		/******** 创建侧滑 ********/
		// 获取本地数据库
		loadLocalNews();

		fetchRecentAnnouncements();
	}

	/*** 本地数据库 列表 ***/
	private void loadLocalNews() {
		// Each call builds a new adapter and rebinds every listener, so it can be repeated on
		// restart. It also resets pageIndex to 0.
		newsList = messageStore.loadPushes(null);
		System.out.println("ss"+newsList.toString());
		adapter = new NewsAdapter(newsList, this);

		listView = (SwipeMenuListView) findViewById(R.id.news_list);
		listView.setAdapter(adapter);
		listView.setMenuCreator(menuCreator);//创建自定义侧滑菜单

		// 单击监听
		listView.setOnItemClickListener(itemClickListener);

		listView.setOnMenuItemClickListener(menuItemClickListener);//侧滑删除监听
		pageIndex = 0;
	}

	@Override
	public void initData() {

	}



	/********* 侧滑 ***********/
	

	public AdapterView.OnItemClickListener itemClickListener = new ReadToggleListener(this);//单击监听 未读变读 读变未读


	/**
	 * Field initialisers run during construction, so these listeners and the menu creator exist
	 * before any init method calls loadLocalNews.
	 */
	SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeDeleteListener(this);//删除监听

	SwipeMenuCreator menuCreator = new DeleteMenuCreator(this);



	
	// 从服务器获取最近的公告
	private void fetchRecentAnnouncements() {
		// The session id is read decrypted from the preference key appkey. A missing value gives
		// an empty sess_id rather than skipping the request.
		sessionId = PrefsHelper.getInstance(this).getDecryptedString("appkey",
				"");

		requestParams = new HashMap();
		requestParams.put("sess_id", sessionId);//附带当前人会话参数
		requestParams.put("type", "4");//本页面只取推送类型为 公告类型的消息
		// If daysAgo(30) returns A and getToday returns B, the value is "A 00:00:00,B 23:59:59", a
		// comma-separated start and end.
		requestParams.put("create_time", JsonUtil.daysAgo(30) + " 00:00:00"
				+ "," + JsonUtil.getToday() + " 23:59:59");// 获取前30天到今天的消息
		requestParams.put("limit", "0,5");// 消息条数 5条
		Logger.log(TAG, "create_time:" + requestParams.get("create_time"));

		// The dialog is dismissed in the list variant of onResult.
		ProgressDialog.showLoading(getActivity(), "获取最近公告");

		// The tag AnnouncementList comes back as the method argument of onResult and selects the
		// handling there.
		requester.fetchList(requestParams, this, "GetNewsList",
				"AnnouncementList", this);
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.ivImage://右上角 筛选
			// A new popup is created on every click, so toggle finds it hidden and shows it; it
			// closes through an outside touch.
			NewsPopup popup = new NewsPopup(this);
			popup.toggle(imageView);
			break;
		case R.id.News_add://添加公告
			dismissPopup();
			Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);
			intent.putExtra("OperationUser", operationUser);
			intent.putExtra("BeOperationUser", beOperationUser);
			ActivityNavigator.startIntent(intent, getActivity());// 附带用户信息
			break;
		default:
			break;
		}
	}

	//http message
	 @Override 
	 public void onResult(int httpCode, String describe, List getList, String method){
		Log.i(TAG, "-----------");
		Log.i(TAG, "httpCode:" + httpCode);
		Log.i(TAG, "describe:" + describe);
		Log.i(TAG, "getList:" + getList);
		Log.i(TAG, "method:" + method);
		
		 // Dismissed before the method check, so an empty or failed list response still clears the
		 // loading dialog.
		 ProgressDialog.dismissLoading();
		 if (method.equals("AnnouncementList")) {
			 Logger.log(TAG, "公告列表:");
	     if(getList!=null && getList.size()>0){
	     
	         // Only the first returned item is saved, although up to five are requested. The list
	         // is rebuilt only when that save succeeds.
	         if(messageStore.savePush((PushMessage)getList.get(0))){
	        	 Logger.log(TAG, "添加成功");
	        	 newsList = messageStore.loadPushes(null);
	        	 Logger.log(TAG, "listPush:"+newsList.toString());
	 			 adapter = new NewsAdapter(newsList, this);
	 			listView.setAdapter(adapter);
	        	 
	         }else 
	        	 Logger.log(TAG, "添加失败");
	    }
		 }
	     }
	
	/**
	 * Responses delivered as an object or a string are ignored here.
	 */
	@Override
	public void onResult(int httpCode, String describe, Object getObj,
			String method) {
		
	}

	@Override
	public void onResult(int httpCode, String describe, String getStr,
			String method) {
		
	}

	/**
	 * Dropdown filter with read and unread buttons, whose listeners receive this popup.
	 */
	class NewsPopup extends PopupWindow {

		private View contentView;
		List<PushMessage> items = null;
		final NewsActivity activity = NewsActivity.this;

		public NewsPopup(Activity context) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.dialog_newspop, null);

			context.getWindowManager().getDefaultDisplay().getHeight();
			// The width is half the screen width plus 50 px; on a screen 1080 px wide that is 590
			// px.
			int w = context.getWindowManager().getDefaultDisplay().getWidth();

			// 设置弹出窗体的View
			this.setContentView(contentView);
			// 设置弹出窗体的宽
			this.setWidth(w / 2 + 50);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// Being focusable and outside-touchable, with a background drawable set below, lets a
			// touch outside the popup dismiss it.
			this.setOutsideTouchable(true);
			this.update();
			// 实例化一个透明的ColorDrawable
			ColorDrawable dw = new ColorDrawable(0000000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);

			// 设置弹出窗体显示时的动画
			this.setAnimationStyle(R.style.AnimationPreview);

			// 弹出式筛选器内容
			Button unread = (Button) contentView.findViewById(R.id.unread);
			Button read = (Button) contentView.findViewById(R.id.read);

			unread.setOnClickListener(new ReadFilterClickListener(this));//设置筛选器 未读消息

			read.setOnClickListener(new UnreadFilterClickListener(this));//设置筛选器 已读消息
		}

		public void toggle(View root) {
			if (this.isShowing()) {
				this.dismiss();
			} else {
				// Shown below root and shifted right by half of root's layout width, with a
				// vertical offset of 18 px. A width of MATCH_PARENT (-1) or WRAP_CONTENT (-2)
				// gives a horizontal offset of 0 or -1 px.
				this.showAsDropDown(root,
						root.getLayoutParams().width / 2, 18);
			}
		}
	}
}
