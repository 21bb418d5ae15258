/*
 * Shows a paged, pull-to-refresh list of clients with date and type popups, a slide-in filter
 * panel and several dialogs. The server query lives in queryParams, whose "where" entry is built
 * from three parallel 16-entry arrays: columnNames, columnValues and columnFlags, matched by
 * index. initListeners fills these arrays from the user's role and the stored build, and it also
 * creates the popups that initCustomViews wires. loadClients adds paging and the build id, then
 * picks a server method. onResult(List) replaces or appends the rows and switches off pulling for
 * more rows once a short page arrives. Clicks and selections are handled by separate listener
 * classes that receive this activity and use its package-level fields.
 */
package mirelio.activity.client;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirelio.adapter.ClientListAdapter;
import mirelio.adapter.DialogStateListAdapter;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.adapter.TodayNumAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.CustomerInfo;
import mirelio.model.User.AchiveRecord;
import mirelio.view.MenuPopup;

/**
 * 所有用户
 */
public class OverdueListActivity extends BaseActivity implements
        View.OnClickListener, HttpGetData.ResultListener {
    /**
     * Bound in bindViews and again in setupList, and the same list view is used for refreshing and
     * for paging.
     */
    PullToRefreshListView pullList;
    ListView          refreshListView;
    ClientListAdapter clientAdapter;
    List<Object>      clientList;
    int startPage = 1;
    boolean pageEnabled = true;
    String sessionId;
    String buildId;
    String TAG = "OverdueListActivity";
    int pageSize = AppState.PAGE_SIZE;
    int columnCount = 3;
    HttpGetData requester;
    String operationUser;
    MenuPopup typePopup;
    MenuPopup dataPopup;
    TextView dataTab;
    TextView typeTab;
    ImageView maskView;
    String[] dataOptions;
    String[] typeOptions;
    int totalCount;
    ImageView filterButton;
    TextView titleView;
    AQuery viewFinder;
    String[] columnNames;
    String[] columnValues;
    String[] columnFlags;
    /**
     * True only when the "is_build" setting is on and position options exist, and it mirrors
     * whether the title can be clicked.
     */
    boolean buildReady = false;
    /**
     * Shared request map. "where" holds the JSON built from the column arrays, and loadClients
     * adds "build_id", "limit" and sometimes "zu_id" before each request.
     */
    Map<String, Object> queryParams;
    String userPosition;
    long lastResumeTime;
    /**
     * Set by refreshList and compared in onRestart, so a restart within 10 minutes of the last
     * refresh does not reload.
     */
    long lastRefreshTime;

    /**
     * Sent as "build_id" by loadClients. It starts empty and takes the stored build id in
     * initListeners.
     */
    String requestBuildId = "";

    // 阻止foot的返回事件
    boolean filterShown;
    /**
     * The filter panel container. It also gets filterClickListener, so taps on its background
     * reach the same handler as its buttons.
     */
    RelativeLayout filterLayout;

    @Override
    public void onRestart() {
        // Refreshes when more than 10 minutes (600000 ms) have passed since the last refresh.
        // lastResumeTime only moves here when no refresh happens.
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
            refreshList();
        } else {
            lastResumeTime = System.currentTimeMillis();
        }
        super.onRestart();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_clientlist);
    }

    @Override
    public void initListeners() {
        // Order matters: viewFinder must exist before bindViews uses it, and bindViews
        // binds titleView before the checks below touch it.
        requester = new HttpGetData(this);
        // Both extras may be absent, and operationUser is later compared against role types and
        // placed in the bee_id or manager_id filter.
        operationUser=getIntent().getStringExtra("OperationUser");
        beOperationUser=getIntent().getStringExtra("BeOperationUser");
        viewFinder = new AQuery(this);
        clientList = new ArrayList<Object>();
        bindViews();
        // The session id is read from the encrypted "appkey" preference, with an empty default,
        // and is sent as "sess_id" with every request.
        sessionId= PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey", "");
        PrefsHelper settings = PrefsHelper.getInstance(this);
        buildId = settings.getDecryptedString(
                "build_id", "");
        requestBuildId = buildId;
        // Clicking the title opens the state dialog, which lists AppState.positionOptions, so the
        // title is only enabled when that list is non-empty and the setting is on.
        if (JsonUtil.isSettingEnabled("is_build")
                && AppState.positionOptions != null
                && AppState.positionOptions.size() > 0) {
            titleView.setEnabled(true);
            buildReady = true;
        } else {
            titleView.setEnabled(false);
            buildReady = false;
        }
        // Index matters. 1 bee_id, 2 manager_id, 3 name, 4 phone, 5 level and 9 status are the
        // slots that this class and resetFilter write.
        columnNames = new String[] { "id", "bee_id", "manager_id", "name",
                "phone", "level", "htype", "apptime", "remark", "status",
                "build_id", "deposit", "create_time", "city", "sex", "up_time" };
        columnValues = new String[] { "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "" };
        // A flag slot is set to its column name to include that column, as done for status below,
        // and it is blanked to drop it again.
        columnFlags = new String[] { "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "" };
        queryParams = new HashMap<String, Object>();
        queryParams.put("fields", "*");
        queryParams.put("where", " ");
        queryParams.put("status", "");
        queryParams.put("sess_id", sessionId);
        // Role "1" or "2" limits the list to rows whose bee_id is the operating user, and role "3"
        // limits it to rows whose manager_id is that user. Any other role adds no user filter.
        userPosition = AppState.getStaffRoleType(operationUser);
        columnValues[9] = JsonUtil.buildFilterJson(2, "3", null);
        if (userPosition.equals("1") || userPosition.equals("2")) {
            columnValues[1] = operationUser;
        } else if (userPosition.equals("3")) {

            columnValues[2] = operationUser;
        }
        Logger.log(TAG, "OperationUser:" + operationUser);
        Logger.log(TAG, "position:" + userPosition);
        columnFlags[9] = columnNames[9];
        // Only the status flag is set at this point, so the first query filters by status plus
        // whichever user column was filled above.
        String where = JsonUtil.buildJsonObject(columnNames, columnValues,
                columnFlags);
        queryParams.put("where", where);
        clientList.clear();
        initFilterOptions();
        setupList();
        // clientList and the adapter must exist before this, because the refresh fills the list
        // through them.
        refreshList();
        // Shows a notice only to role "2" users, when the "is_open" setting is "2" or "3", and the
        // text differs between the two values.
        String isOpen = JsonUtil.getSettingValue("is_open");
		if(!StringUtil.isEmpty(isOpen)){
			if(isOpen.equals("2")){
				if(userPosition.equals("2")){
				Logger.showToast("客户状态选择无效,可以查看本组无效客户",this);
				}
			}else if(isOpen.equals("3")){
				if(userPosition.equals("2")){
				Logger.showToast("客户状态选择无效,可以查看本楼盘无效客户",this);
				}
			}
		}
         
    }

    /**
     * Looks up the title, list, tabs and filter-panel views. The filter-panel fields must be set
     * here before bindFilterView and resetFilter use them.
     */
    public void bindViews() {
        bindExitListener();
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText("全部客户");
        pullList = (PullToRefreshListView) this
                .findViewById(R.id.lvRefreshList);
        maskView = (ImageView) this.findViewById(R.id.iv_bzhegai);

        dataTab = (TextView) this.findViewById(R.id.tvdata);
        typeTab = (TextView) this.findViewById(R.id.tvtype);

        filterButton = (ImageView) findViewById(R.id.ivImage);
        filterButton.setImageResource(R.drawable.selectscreen);
        filterButton.setVisibility(View.VISIBLE);
        AQuery finder = viewFinder.id(R.id.rlaoyut);
        finder.visibility(View.GONE);

        ////////////////*******************客户筛选********************////////////////
        cancelView = (TextView) this.findViewById(R.id.tvcancel);
        clearButton = (Button) this.findViewById(R.id.btnclear);

        confirmView = (TextView) this.findViewById(R.id.tvconfirm);
        intentionView = (TextView) this.findViewById(R.id.tvintention);
        nameView = (TextView) this.findViewById(R.id.tvname);
        phoneView = (TextView) this.findViewById(R.id.tvphone);
        restView = (TextView) this.findViewById(R.id.tvrest);
        // Level "1" staff see the last filter tab labelled "我的" instead of its layout text.
        if (AppState.getStaffLevel(AppState.currentStaff.userid1).equals("1")) {
            restView.setText("我的");
        }
        nameEdit = (EditText) this.findViewById(R.id.etName);
        phoneEdit = (EditText) this.findViewById(R.id.etPhone);
        gradeGroup = (RadioGroup) this.findViewById(R.id.gradelayout);
        gradeARadio = (RadioButton) this.findViewById(R.id.gradeA);
        gradeBRadio = (RadioButton) this.findViewById(R.id.gradeB);
        gradeCRadio = (RadioButton) this.findViewById(R.id.gradeC);
        gradeDRadio = (RadioButton) this.findViewById(R.id.gradeD);

        nameLayout = (LinearLayout) this.findViewById(R.id.namelayout);
        phoneLayout = (LinearLayout) this.findViewById(R.id.phonelayout);
        restLayout = (LinearLayout) this.findViewById(R.id.restlayout);
        myClientLayout = (LinearLayout) this.findViewById(R.id.MyClient);

        clientRadioGroup = (RadioGroup) this.findViewById(R.id.rgclient);
        myClientRadioGroup = (RadioGroup) this.findViewById(R.id.rgMyClient);
        groupRadio = (RadioButton) this.findViewById(R.id.rbtngroup);
        allRadio = (RadioButton) this.findViewById(R.id.rbtnall);
        yesRadio = (RadioButton) this.findViewById(R.id.rbtnYes);
        noRadio = (RadioButton) this.findViewById(R.id.rbtnNo);
        filterLayout = (RelativeLayout) this
                .findViewById(R.id.clientShaiXuan);

    }

    /**
     * Needs dataPopup and typePopup from initFilterOptions, which runs inside initListeners. If
     * this ran first, setSelectListener would be called on null.
     */
    @Override
    public void initCustomViews() {
        dataTab.setOnClickListener(this);
        typeTab.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        dataPopup.setSelectListener(dataPopupListener);
        typePopup.setSelectListener(typePopupListener);
        viewFinder.id(R.id.tvTitle).clicked(this);
        AQuery find = viewFinder.id(R.id.ibtnShowNum);
        find.visibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    /**
     * The option arrays are kept as fields, so their position indexes match what the popup
     * listeners get when an item is picked.
     */
    public void initFilterOptions() {
        dataPopup = new MenuPopup(this);

        dataOptions = new String[] { "全部", "今日", "本周", "本月", "指定时间" };
        dataPopup.addItems(dataOptions);

        typePopup = new MenuPopup(this);

        typeOptions = new String[] { "全部", "无效用户", "过期用户" };
        typePopup.addItems(typeOptions);
    }

    public MenuPopup.ItemSelectListener dataPopupListener = new OverdueDateOptionListener(this);

    public MenuPopup.ItemSelectListener typePopupListener = new OverdueDefaultViewListener(this);
    // Dialog
    Dialog stateDialog;

    String beOperationUser;
    ListView stateListView;
    Button exitStateButton;
    DialogStateSimpleAdapter stateAdapter;
    List<String> stringItems;

    /**
     * Rebuilds the role dialog each time. Any earlier instance is dismissed first, so only one is
     * open at a time.
     */
    public void showStateDialog() {
        if (stateDialog != null) {
            stateDialog.dismiss();
        }
        stateDialog = new Dialog(this, R.style.CustomDialogStyle);
        stateDialog.show();
        stateDialog.setCanceledOnTouchOutside(false);
        Window win = stateDialog.getWindow();
        win.setContentView(R.layout.dialog_editstate);
        // The later call wins, so tapping outside does close this dialog.
        stateDialog.setCanceledOnTouchOutside(true);

        stateListView = (ListView) win.findViewById(R.id.lvstate);
        stateListView.setSelector(new ColorDrawable(0));
        exitStateButton = (Button) win.findViewById(R.id.exitstate);
        // Row 0 is always "全部客户", so option i of AppState.positionOptions appears at row i + 1.
        // Example: three options give four rows.
        List<String> stringItems = new ArrayList<String>();
        stringItems.add("全部客户");

        for (int i = 0; i < AppState.positionOptions.size(); i++) {
            stringItems.add(AppState.positionOptions.get(i).getTitle());
        }
        stateAdapter = new DialogStateSimpleAdapter(this, stringItems);
        // The highlighted row comes from the shared AdapterModes.titlePosition, so the last choice
        // survives between openings.
        stateAdapter.setSelected(AdapterModes.titlePosition);
        stateListView.setAdapter(stateAdapter);
        stateListView
                .setOnItemClickListener(new OverdueTitleItemClickListener(this));
        exitStateButton.setOnClickListener(this);

    }

    /**
     * The tab cases set a highlighted arrow and colour on the tapped tab, blacken the other tab's
     * text, and open the matching popup over maskView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvdata:
            Drawable drawable = getResources().getDrawable(
                    R.drawable.spread_click);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            dataTab.setCompoundDrawables(null, null, drawable, null);

            typeTab.setTextColor(getResources().getColor(R.color.black));
            dataTab.setTextColor(getResources().getColor(R.color.popotv));
            dataPopup.show(v, maskView, this);
            break;
        case R.id.tvtype:
            Drawable typeDrawable = getResources().getDrawable(
                    R.drawable.spread_click);
            typeDrawable.setBounds(0, 0, typeDrawable.getMinimumWidth(),
                    typeDrawable.getMinimumHeight());
            typeTab.setCompoundDrawables(null, null, typeDrawable, null);
            dataTab.setTextColor(getResources().getColor(R.color.black));
            typeTab.setTextColor(getResources().getColor(R.color.popotv));
            typePopup.show(v, maskView, this);
            break;
        case R.id.exitstate:
            stateDialog.dismiss();
            break;
        // Opens the filter panel with a fade-in backdrop and a slide-in animation. filterShown
        // makes the back key close the panel before it can leave the screen.
        case R.id.ivImage:

            viewFinder.id(R.id.ivImageBack).visibility(View.VISIBLE);
            Animation alphaIn = AnimationUtils.loadAnimation(this,
                    R.anim.alpha_in);
            viewFinder.id(R.id.ivImageBack).animate(alphaIn);
            viewFinder.id(R.id.clientShaiXuan).visibility(View.VISIBLE);
            filterShown = true;
            Animation animation = AnimationUtils.loadAnimation(
                    OverdueListActivity.this, R.anim.iphoto_dialog_in_anim);
            viewFinder.id(R.id.clientShaiXuan).animate(animation);
            // Rebinds the panel each time it opens, so the inputs show the values saved in
            // AppState.
            bindFilterView();
            break;
        case R.id.tvTitle:
            showStateDialog();
            break;

        default:
            break;
        }
    }

    Calendar calendar;
    int startYear;
    int startMonth;
    int startDay;
    int stopYear;

    String stateName;
    String stateValue;
    // 筛选界面
    TextView cancelView;
    Button clearButton;
    TextView confirmView;
    TextView intentionView;
    TextView nameView;
    TextView phoneView;
    TextView restView;
    int stopMonth;
    LinearLayout nameLayout;
    LinearLayout phoneLayout;
    LinearLayout restLayout;
    LinearLayout myClientLayout;
    EditText nameEdit;
    EditText phoneEdit;
    RadioGroup gradeGroup;
    RadioButton gradeARadio;
    RadioButton gradeBRadio;
    RadioButton gradeCRadio;
    RadioButton gradeDRadio;
    int selectedGrade;
    RadioGroup clientRadioGroup;
    RadioGroup myClientRadioGroup;
    RadioButton groupRadio;
    RadioButton allRadio;
    RadioButton yesRadio;
    RadioButton noRadio;
    // 选择时间
    Dialog screenDialog;
    ListView todayListView;
    Button exitTodayButton;
    TodayNumAdapter todayAdapter;
    int stopDay;
    int dateType = 0;
    int dateIndex;

    /**
     * Builds a new bottom sheet for choosing a date range each time, after dismissing any previous
     * one.
     */
    final void showScreenDialog() {

        if (screenDialog != null) {
            screenDialog.dismiss();
        }
        View layout = getLayoutInflater().inflate(
                R.layout.dialog_statementscreening, null);// 获取自定义布局

        screenDialog = new Dialog(this, R.style.CustomDialogStyleName);
        screenDialog.setContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = screenDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        // Setting y to the display height pushes the window to the bottom edge, and it spans the
        // full width with content height.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        screenDialog.onWindowAttributesChanged(lp);

        screenDialog.setCanceledOnTouchOutside(true);
        screenDialog.show();
        AQuery finder = new AQuery(layout);
        calendar = Calendar.getInstance();
        // The start and stop labels show the strings kept in startTime and stopTime, so a reopened
        // dialog keeps the last chosen range.
        finder.id(R.id.tvStopTime).text(stopTime);
        finder.id(R.id.tvStartTime).text(startTime);
        // 确定
        finder.id(R.id.screenComplete).clicked(new OverdueFilterClickListener2(this));
        // 清空
        finder.id(R.id.screenEmpty).clicked(new OverdueClearFilterClickListener(this,finder));
        // Each date listener gets this AQuery, so it can write the chosen date into this dialog's
        // own labels.
        finder.id(R.id.StartTime).clicked(new StartDateClickListener(this,finder));
        finder.id(R.id.StopTime).clicked(new StopDateClickListener(this,finder));
    }

    Dialog todayDialog;
    Dialog listDialog;
    Button exitListButton;
    ListView dialogListView;
    List<String> dialogItems;
    DialogStateListAdapter dialogListAdapter;

    // 今日接待
    public void showTodayDialog(AchiveRecord record) {

        if (todayDialog != null) {
            todayDialog.dismiss();
        }
        // Replaces any open counts dialog. The seven labels below are handed to TodayNumAdapter
        // together with the given record.
        todayDialog = new Dialog(this, R.style.CustomDialogStyle);
        todayDialog.show();
        todayDialog.setCanceledOnTouchOutside(false);
        Window win = todayDialog.getWindow();
        win.setContentView(R.layout.dialog_todaynum);
        todayDialog.setCanceledOnTouchOutside(true);

        todayListView = (ListView) win.findViewById(R.id.lvtoday);
        exitTodayButton = (Button) win.findViewById(R.id.exittoday);

        List<String> stringItems = new ArrayList<String>();
        stringItems.add("有意向");
        stringItems.add("到访客户");
        stringItems.add("认筹客户");
        stringItems.add("认购客户");

        stringItems.add("成交客户");
        stringItems.add("无效客户");
        stringItems.add("过期客户");
        todayAdapter = new TodayNumAdapter(this, stringItems, record);
        todayListView.setAdapter(todayAdapter);
        exitTodayButton.setOnClickListener(new OverdueListDismissListener(this));

    }

    boolean isStop = false;

    /**
     * Restores the panel from AppState and reattaches every listener. It is called on each
     * opening, so listeners are set again each time.
     */
    public void bindFilterView() {
        // AppState.unreadCount carries the chosen grade between visits: 1 to 4 map to A to D, and
        // any other value clears all four and the picked grade (unticking one reports it to the
        // group's listener).
        if (AppState.unreadCount == 1) {
            gradeARadio.setChecked(true);
        } else if (AppState.unreadCount == 2) {
            gradeBRadio.setChecked(true);
        } else if (AppState.unreadCount == 3) {
            gradeCRadio.setChecked(true);
        } else if (AppState.unreadCount == 4) {
            gradeDRadio.setChecked(true);
        } else {
            gradeARadio.setChecked(false);
            gradeBRadio.setChecked(false);
            gradeCRadio.setChecked(false);
            gradeDRadio.setChecked(false);
            selectedGrade = 0;
        }

        // The name and phone inputs are restored from AppState.token and AppState.account, which
        // resetFilter clears.
        nameEdit.setText(AppState.token);
        phoneEdit.setText(AppState.account);

        gradeGroup
                .setOnCheckedChangeListener(new OverdueGradeCheckListener(this));
        clientRadioGroup
                .setOnCheckedChangeListener(new OverdueGroupCheckListener(this));

        myClientRadioGroup
                .setOnCheckedChangeListener(new OverdueYesNoCheckListener(this));

        // One shared listener handles every panel button and tab, and it tells them apart by the
        // view each click comes from.
        cancelView.setOnClickListener(filterClickListener);
        clearButton.setOnClickListener(filterClickListener);
        confirmView.setOnClickListener(filterClickListener);
        intentionView.setOnClickListener(filterClickListener);
        nameView.setOnClickListener(filterClickListener);
        phoneView.setOnClickListener(filterClickListener);
        restView.setOnClickListener(filterClickListener);
        filterLayout.setOnClickListener(filterClickListener);

    }

    /**
     * Created at field initialisation with this activity, so it exists before any panel view is
     * bound.
     */
    View.OnClickListener filterClickListener = new OverdueFilterClickListener(this);

    /**
     * Undoes the opening in onClick: it hides the backdrop and the panel, clears filterShown, and
     * plays the fade-out and slide-out animations.
     */
    public void hideFilter() {
        viewFinder.id(R.id.ivImageBack).visibility(View.GONE);
        Animation alphaIn = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        viewFinder.id(R.id.ivImageBack).animate(alphaIn);
        viewFinder.id(R.id.clientShaiXuan).visibility(View.GONE);
        filterShown = false;
        Animation animation = AnimationUtils.loadAnimation(
                OverdueListActivity.this, R.anim.iphoto_dialog_out_anim);
        viewFinder.id(R.id.clientShaiXuan).animate(animation);
    }

    /**
     * Returns the filter to its starting state. The tab highlight moves back to the intention tab,
     * and only the grade group stays visible.
     */
    public void resetFilter() {
        intentionView.setBackgroundResource(R.color.newsblue);
        nameView.setBackgroundResource(R.color.trans);
        phoneView.setBackgroundResource(R.color.trans);
        restView.setBackgroundResource(R.color.trans);
        gradeGroup.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        restLayout.setVisibility(View.GONE);
        myClientLayout.setVisibility(View.GONE);
        // Clearing both value and flag for name, phone and level removes those conditions from the
        // next "where" built from the arrays.
        columnValues[3] = "";
        columnFlags[3] = "";
        columnValues[4] = "";
        columnFlags[4] = "";
        columnValues[5] = "";
        columnFlags[5] = "";
        // pageMode 0 makes the next loadClients request the first page and onResult replace the
        // list.
        pageMode = 0;
        AppState.token = "";
        AppState.account = "";
        AppState.unreadCount = 0;
        nameEdit.setText("");
        phoneEdit.setText("");
        allRadio.setChecked(false);
        groupRadio.setChecked(false);
        yesRadio.setChecked(false);
        noRadio.setChecked(false);
        // The role condition is applied again as in initListeners.
        if (userPosition.equals("1") || userPosition.equals("2")) {
            columnValues[1] = operationUser;
        } else if (userPosition.equals("3")) {

            columnValues[2] = operationUser;
        }
        // When a bee id was picked, its value and flag are blanked after the role step. For role
        // "1" or "2" this also blanks the operationUser just written to slot 1.
        if (!StringUtil.isEmpty(beeIdValue)) {
            columnValues[1] = "";
            columnFlags[1] = "";
            beeIdValue = "";
        }
        isZuClient = "";
    }

    /**
     * Back first closes an open filter panel and stops there. Otherwise it resets the shared
     * filter state in AppState and finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here leaves the activity open. Only the panel is hidden.
            if (filterShown) {
                hideFilter();
                return false;
            }
            resetFilter();

            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 0 means the next result replaces the list from offset 0, and any other value means it is
     * appended after the rows already loaded.
     */
    int pageMode;
    String startTime = "";
    String stopTime = "";

    /**
     * Fills in the paging and build id, then sends the query to one of two server methods. The
     * rows come back through onResult with a List.
     */
    public void loadClients() {
        queryParams.put("build_id", requestBuildId);
        if (pageMode == 0) {
            queryParams.put("limit", "0," + AppState.PAGE_SIZE);
        } else {
            // The offset is the number of rows already loaded. Example: with 20 rows held, the
            // limit becomes "20," followed by the page size.
            queryParams.put("limit", clientList.size() + ","
                    + AppState.PAGE_SIZE);
        }
        System.out.println("where:" + queryParams.get("where"));
        System.out.println("where:build_id:" + queryParams.get("build_id"));
        System.out.println("where:sess_id***");

        Log.i(TAG, "params: " + maskSession(queryParams));
        System.out.println("isZuClient:" + isZuClient);
        // The group query takes zu_id from the current staff's group and clears lastType, so the
        // branch below does not fire on the next load.
        if (isZuClient.equals("1")) {
            queryParams.put("zu_id", AppState.currentStaff.groupId1);
            requester.fetchList(queryParams, this, "GetZuClient",
                    "GetZuClient", this);
            lastType = "";
        } else if (lastType.equals("2") && userPosition.equals("2")) {
            requester.fetchList(queryParams, this, "GetZuClient",
                    "GetZuClient", this);
        } else {
            requester.fetchList(queryParams, this, "GetClientInfo",
                    "GetClientInfo", this);
            // zu_id is blanked after this request is sent, so the next group request must set it
            // again.
            queryParams.put("zu_id", "");
        }
        Logger.log(TAG, "where:params:" + maskSession(queryParams));
    }

    // Copy of the request parameters with the session id hidden, for logging
    private static String maskSession(Map<String, Object> params) {
        // Works on a copy, so the real session id in queryParams is left unchanged for the
        // request.
        Map<String, Object> copy = new HashMap<String, Object>(params);
        if (copy.containsKey("sess_id")) {
            copy.put("sess_id", "***");
        }
        return copy.toString();
    }

    /**
     * Starts the pull-to-refresh state. It stamps both times, so the 10-minute check in onRestart
     * counts from here.
     */
    void refreshList() {
        pullList.setRefreshing();
        lastRefreshTime = System.currentTimeMillis();
        lastResumeTime = System.currentTimeMillis();
    }

    void setupList() {
        pullList = (PullToRefreshListView) this
                .findViewById(R.id.lvRefreshList);
        // The adapter and clientList share one list instance, and onResult edits that list in
        // place before notifying the adapter.
        refreshListView = pullList.getRefreshableView();
        clientAdapter = new ClientListAdapter(this, columnCount,operationUser);

        clientAdapter.setItems(clientList);
        refreshListView.setAdapter(clientAdapter);
        // BOTH allows pull-down refresh and pull-up paging. onResult narrows this to
        // PULL_FROM_START once no more pages are expected.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        bindListListeners();
        JsonUtil.setupRefreshLabels(pullList);
    }

    public void bindListListeners() {
        pullList.setOnRefreshListener(new OverdueRefreshListener(this));
        pullList.setOnItemClickListener(new OverdueListItemClickListener(this));

    }

    /**
     * Set by the filter listeners. A non-empty value makes resetFilter clear the bee_id condition.
     */
    String beeIdValue = "";
    /**
     * "1" sends the next loadClients to the group method with the staff's group id.
     */
    String isZuClient = "";
    CustomerInfo selectedClient;
    List<CustomerInfo> customerList;

    /**
     * Compared with "2" in loadClients, and cleared after a group request.
     */
    String lastType = "";

    @Override
    public void onResult(int index, String resultType, Object result,
            String methodName) {
    }

    @Override
    public void onResult(int index, String resultType, String result,
            String methodName) {
    }

    /**
     * Handles the list result of both server methods. It ends the refresh animation, merges the
     * rows, decides whether more pages can be pulled, and shows the empty state or a plain
     * background.
     */
    @Override
    public void onResult(int index, String resultType, List result,
            String methodName) {
        // The mode is reset to BOTH first, so each response decides the paging mode afresh.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        JsonUtil.setupRefreshLabels(pullList);
        pullList.onRefreshComplete();
        pullList.setScrollingWhileRefreshingEnabled(false);
        // A first-page load replaces the list, and a paging load keeps the rows already shown.
        if (pageMode == 0) {
            clientList.clear();
        }
        // Null or empty results add nothing and turn off pull-up paging.
        if (result == null || result.size() == 0) {
            pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            clientList.addAll(result);
        }

        // Fewer rows than a page in total, or in this response, means the server has no more.
        // Example: a page size of 20 and a reply of 7 rows leaves only pull-down refresh.
        if (clientList.size() < AppState.PAGE_SIZE
                || result == null || result.size() < AppState.PAGE_SIZE) {
            pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // An empty list shows the no-data image and text instead of an empty list view.
        if (clientList.size() == 0) {
            JsonUtil.showNoMore(pullList, R.drawable.pub_fauseload_icon,
                    "没有更多数据!");
        } else {
            pullList.setBackgroundColor(getResources().getColor(
                    R.color.graywhite));
        }

        clientAdapter.setItems(clientList);
        clientAdapter.notifyDataSetChanged();
        // Closes any loading dialog left open from the request, after the adapter has been
        // refreshed.
        ProgressDialog.dismissLoading();

    }

}
