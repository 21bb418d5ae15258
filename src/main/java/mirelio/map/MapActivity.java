/*
 * Loads positioning records for a chat group and shows them through LocationMapFragment, with a
 * sliding side menu that lists the names. onCreate builds the menu and attaches the fragment, then
 * reads the stored session key and the cached group list. If the cache was synced no more than
 * three hours ago, positions for the current staff member's group are requested at once. Otherwise
 * a group request leads to a user request and then a position request. Replies come back through
 * the onResult overloads, which fill the menu list and hand the records to the fragment.
 */
package mirelio.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.renmeto.slidingmenu.SlidingMenu;
import cn.renmeto.app.ActivityStack;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.dialog.ListDialog;
import mirelio.home.HomeListAdapter;
import mirelio.home.R;
import mirelio.http.HttpGetData;
import mirelio.model.ChatGroup;
import mirelio.model.Positioning;

public class MapActivity extends FragmentActivity implements View.OnClickListener, HttpGetData.ResultListener {
    final String tag = "MapActivity";
    AppState dataStore;
    private Fragment currentFragment;	
	/**
	 * Holds every fragment added to the container, compared by identity, so each one is added only
	 * once.
	 */
	private List<Fragment> fragments;
	public SlidingMenu slidingMenu;
	FrameLayout contentFrame;
	ListView menuList;
	/**
	 * onResult replaces this after each positions reply, so it is not always the adapter built
	 * over groupTitles.
	 */
	ArrayAdapter<String> adapter;
	TextView titleText;
	TextView backButton;
	HttpGetData locator;
	String[] groupNames;
	List<String> groupTitles;
	HomeListAdapter homeHelper;
	ListView listView;
    LocationMapFragment menuFragment;
    /**
     * GroupSelectDialog sets this to null after a pick or a confirm, so it is reused only between
     * those events.
     */
    ListDialog groupDialog;
    List<ChatGroup> groups;
    /**
     * Built once in initViews. sess_id stays fixed, and selectGroup overwrites group_id on each
     * call.
     */
    Map<String, Object> requestParams;
    String sessionId;
    /**
     * Index into both groups and groupNames, which are built in the same loop. refreshGroup
     * requests this group again.
     */
    int selectedGroup = 0;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_map_page);
        ActivityStack.getInstance().addActivity(this);
        // The menu must exist first, because initViews looks its views up in the menu layout and
        // selectGroup may reach menuFragment.
        setupSlidingMenu();
        initViews();
        initData();
    }

	 /**
     * 侧滑菜单的设置
     */
    private void setupSlidingMenu() {

        // 左侧菜单的创建和初始化
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setTouchModeAbove(0);
        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        // The offset is 60% of the screen width. For example, a 1080-pixel-wide screen gives 648,
        // and the shadow below gets 1080 / 20 = 54.
        slidingMenu.setBehindOffset((int) (screenW * 0.6));
        slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 20);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setMode(0);
        slidingMenu.setFadeDegree(0.3f);
        slidingMenu.attachToActivity(this, 1);
        // 这里需要设置上SlidingMenu的view
        slidingMenu.setMenu(R.layout.layout_map_list);
        // Starts with the content showing and the menu closed, without animation.
        slidingMenu.showContent(false);
       
        // Creates the fragment only once per activity instance, so switchFragment finds the same
        // object on a later call.
        if (menuFragment == null) {
        	menuFragment= new LocationMapFragment();
        }
        // 切换当前Fragment
        switchFragment(R.id.map_page, menuFragment);
	}
    
    private void initViews(){
    	dataStore = new AppState();
    	locator = new HttpGetData(this);
    	menuList = (ListView) slidingMenu.findViewById(R.id.menu_list);
		titleText = (TextView) slidingMenu.findViewById(R.id.item_title);
		backButton = (TextView) slidingMenu.findViewById(R.id.fanhui);
		
		titleText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		groupTitles = new ArrayList<String>();
    	adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, groupTitles);
		menuList.setAdapter(adapter);
		menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks the first row in advance, while the list is still empty.
		menuList.setItemChecked(0, true);
		
		menuList.setOnItemClickListener(new ItemClickListener(this));
		
		// The key is read decrypted and defaults to an empty string when absent. The log line
		// below records only whether it is set, not its value.
		sessionId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
        requestParams = new HashMap<String, Object>();
        requestParams.put("group_id", "");
        requestParams.put("sess_id", sessionId);
        Logger.debug("MapActivity", "sess_id set: " + !StringUtil.isEmpty(sessionId));
        groups = AppState.getGroupList();		
        Logger.debug("MapActivity", groups.toString());
        groupNames = new String[groups.size()];
        // If several groups match the staff member's group id, the last one wins. With no match,
        // the index stays 0.
        for(int i = 0 ; i < groups.size() ; i++){
        	if(groups.get(i).getGroupId().equals(AppState.currentStaff.getGroupId())){
        		selectedGroup = i;
        	}
        	groupNames[i] = groups.get(i).getGroupName();
        }
    		//如果群列表有数据 并且 距离时间同步没超过3小时 则加载这个群定位数据 否则加载群列表信息
    		if (groups != null && !StringUtil.isEmpty(AppState.lastSyncTime+"") && System.currentTimeMillis()-AppState.lastSyncTime<=1000L*60*60*3){
        		selectGroup(selectedGroup);
        		Logger.debug(tag, "时间没有大于:1小时");
        	}else{
		//向服务器获取当前群的整个群列表 
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("sess_id", sessionId);	
		ProgressDialog.updateLoadingMessage(this, getResources().getString(R.string.MapText));
		// The reply arrives in the String onResult as "GetGroup", which then requests the users
		// and finally the positions.
		locator.getGroup(data,this);
		
    	}
	}
    /**
     * The index is recorded even when there are no groups, in which case no request is sent. The
     * positions reply comes back through the List onResult.
     */
    public void selectGroup(int index){
    	selectedGroup = index;
		if(groups != null && groups.size() > 0){
			ProgressDialog.updateLoadingMessage(this, getResources().getString(R.string.getPositioning));
			requestParams.put("group_id", groups.get(index).getGroupId());
			Logger.debug(tag, "group_id:"+groups.get(index).getGroupId());
			titleText.setText(groups.get(index).getGroupName());
			
			locator.getOrientation(requestParams,this,groups.get(index).getGroupId(),groups.get(index).getGroupCode());
			
		}
    }
    public void refreshGroup(){
    	selectGroup(selectedGroup);
    }

    private void initData() {    

    }


    /**
     * 显示左侧菜单
     */
    public void showMenu(){
    	if(slidingMenu != null){
    		slidingMenu.toggle();
    	}
    	
    }  
    
	/**
	 * 获取当前页面的Fragment
	 * 
	 * @return Fragment
	 */
	protected Fragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * 设置菜单可滑动
	 * 
	 * @param enable
	 */
	public void setSlidingEnabled(boolean enable) {
		if (slidingMenu != null) {
			if (enable) {
				slidingMenu.showContent(true);
			} else {
				slidingMenu.showContent(false);
			}
		}	
	}
	public boolean isMenuOpen(){
	 return slidingMenu.isMenuShowing();
	}
	
	/**
	 * 切换容器中显示的Fragment
	 * 
	 * @param containerId
	 * @param fragment
	 */
	protected void switchFragment(int containerId, Fragment fragment) {
		
			// The list of added fragments is created on first use.
			if (fragments == null) {
				fragments = new ArrayList<Fragment>();
			}
			boolean added = false;
			for (Fragment f : fragments) {
				if (f == fragment) {
					added = true;
				}
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(android.R.anim.fade_in,
					android.R.anim.fade_out);
			if (!added) {
				transaction.add(containerId, fragment);
				fragments.add(fragment);
			}
			// On the first call, the fragment becomes current and is shown without hiding
			// anything. If it is already current, nothing is committed.
			if (currentFragment == null) {
				currentFragment = fragment;
				transaction.show(currentFragment);
				transaction.commit();
			} else if (currentFragment != fragment) {
				transaction.hide(currentFragment);
				transaction.show(fragment);
				transaction.commit();
				currentFragment = fragment;
			}	
	}
	 @Override
	    protected void onResume() {

		 // Redraws the menu list whenever the menu exists, both on resume and on pause.
		 if(slidingMenu!=null){
	        adapter.notifyDataSetChanged();
		 }
		 super.onResume();
	    }

	    @Override
	    protected void onPause() {

	    	if(slidingMenu!=null){
				adapter.notifyDataSetChanged();
			}
			 super.onPause();
	    }
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private long lastBackTime;

	@Override
	public void onClick(View v) {
		// Tapping the title opens the group chooser, and the back label finishes the activity.
		switch (v.getId()) {
		case R.id.item_title:
			Log.i(tag, "点击了组");
			showGroupDialog();
			break;
		case R.id.fanhui:
			finish();
			break;

		default:
			break;
		}
	}
	public void showGroupDialog(){
		if(groups != null){
			// A dialog that is still held gets the current groupNames, which may have been rebuilt
			// after a "GetUserAll" reply.
			if(groupDialog != null){
				groupDialog.updateItems(groupNames, false);
			} else{
				groupDialog = new GroupSelectDialog(this,this, groupNames, false);
			}
			groupDialog.show();
		}
	}

	@Override
	public void onResult(int httpCode, String describe, List object, String method) {
		ProgressDialog.dismissLoading();
		Logger.debug(tag, "httpCode:"+httpCode);
		Logger.debug(tag, "describe:"+describe);
		Logger.debug(tag, "list:"+object);
		Logger.debug(tag, "method:"+method);
		// Code 5 is treated as success here and in the String overload. placeIndex is the last
		// record whose user id matches the current staff member, or 0 when none does. For example,
		// if that record is third, the fragment shows "2".
		if (httpCode==5) {
			groupTitles.clear();
            List aa= new ArrayList<>();
			int placeIndex = 0;
			for(int i=0;i<object.size();i++){
				Positioning act_map =(Positioning) object.get(i);
				if(act_map.getUserId().equals(AppState.currentStaff.getUserid())){
					placeIndex = i;
				}	
				aa.add(act_map.getName());
			}
			// The new adapter wraps the names list, so the menu no longer reads groupTitles.
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,aa);
			menuList.setAdapter(adapter);
			menuFragment.setPlaces(object);
			menuFragment.reset();
			menuFragment.showPlaceByIndex(placeIndex+"");
			return;
		}
			// On any other code, the menu is emptied, the fragment still receives the list and is
			// reset, and the server's description is shown.
			groupTitles.clear();
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,groupTitles);
			menuList.setAdapter(adapter);
			menuFragment.setPlaces(object);
			Logger.showMessage(describe, this);
			adapter.notifyDataSetChanged();
			menuFragment.reset();
		
	}

	@Override
	public void onResult(int httpCode, String describe, Object object, String method) {
		
	}
	@Override
	public void onResult(int httpCode, String describe, String code, String method) {
		Logger.debug(tag, "httpCode:"+httpCode);
		Logger.debug(tag, "describe:"+describe);
		Logger.debug(tag, "code:"+code);
		Logger.debug(tag, "method:"+method);
		ProgressDialog.dismissLoading();
		if(httpCode == 5){
			// Each successful step starts the next one: after the group list comes the user list.
			if(method.equals("GetGroup")){
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("sess_id", sessionId);
				ProgressDialog.updateLoadingMessage(this, getResources().getString(R.string.MapText));
				locator.getList(data, this);
			}
			else if (method.equals("GetUserAll")) {
				// Rereads the group list from AppState and resets the choice to 0 before
				// searching, so a missing match falls back to the first group.
				groups = AppState.getGroupList();
				selectedGroup = 0;
				groupNames = new String[groups.size()];
				for(int i = 0 ; i < groups.size() ; i++){
					if(groups.get(i).getGroupId().equals(AppState.currentStaff.getGroupId())){
						selectedGroup = i;
					}
					groupNames[i] = groups.get(i).getGroupName();
				}
				selectGroup(selectedGroup);
			}
		}else if( !StringUtil.isEmpty(describe) && !describe.equals("ok")){
			Logger.showMessage(describe, this);
		}
	}
}
