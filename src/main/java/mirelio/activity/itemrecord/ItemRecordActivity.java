/*
 * Lists building records of three kinds (type 0, 1 and 2) in a pull-to-refresh list that loads
 * pages of ten. Dropdown and pull listeners write the shared state directly: the selected type,
 * the time bounds, the per-type query maps and isLoadingMore. They then start a request through
 * the matching request method. HttpGetData answers in the list onResult, and showRecords either
 * replaces or appends to records, which is shared with the adapter. The date-range dialog keeps
 * its chosen dates in startDate, endDate and calendar between openings.
 */
package mirelio.activity.itemrecord;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.adapter.RecordAdapter;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.Ledger;
import mirelio.view.MenuPopup;

public class ItemRecordActivity extends BaseActivity implements View.OnClickListener, HttpGetData.ResultListener {
    /**
     * Page size for every request. Whenever a returned page holds fewer rows than this, pull-up
     * loading is switched off.
     */
    final int pageSize = 10;// 每页显示10条数据
    PullToRefreshListView refreshList;
    RecordAdapter adapter;
    ListView listView;
    /**
     * This index picks which query map, request tag and detail screen are used. It also goes to
     * the adapter so rows are drawn for that kind.
     */
    int selectedType;// 0 楼栋情况,1成交记录 ,2 业绩记录

    com.androidquery.AQuery viewFinder;
    HttpGetData httpData;

    String[] dateOptions;
    String[] typeOptions;

    Dialog screenDialog;
    int pageIndex;

    // 日期 菜单
    MenuPopup dateDropdown;// 日期
    MenuPopup typeDropdown; // 类型

    int pickYear;
    int pickMonth;
    int pickDay;
    int spareYear;
    int spareMonth;
    int spareDay;
    int pageCount;

    // 保存时间
    String startTime = "";
    /**
     * Together with startTime, holds the full timestamp bounds sent as oper_time and end_time, and
     * an empty pair sends no range. Both are written by DateOptionSelectListener and
     * ScreenConfirmListener.
     */
    String endTime = "";

    /**
     * Session key read from the encrypted preferences in initData and added to every request as
     * sess_id.
     */
    String sessionId = "";

    // 是否是加载更多
    Boolean isLoadingMore;

    /**
     * Holds the rows the adapter shows and that item clicks read by position. Its size is also the
     * offset of the next page when loading more.
     */
    List<Ledger> records = new ArrayList<>();

    // 楼栋情况查询参数
    Map<String, Object> lockQueryParams = new HashMap<>();

    // 成交记录查询参数
    Map<String, Object> chengJQueryParams = new HashMap<>();

    // 业绩记录查询
    Map<String, Object> fieldQueryParams = new HashMap<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_itemrecord);
        setHeaderTitle("楼盘记录");
        viewFinder = new com.androidquery.AQuery(this);
        httpData = new HttpGetData(this);
    }

    @Override
    public void initListeners() {

    }

    ImageView bzhegaiView;
    TextView dateText;
    TextView typeText;

    @Override
    public void initData() {
        // Reads the stored "appkey" value, falling back to an empty string, before any request is
        // built.
        sessionId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
        // 日期，业绩样式选择状态图标id
        dateText = (TextView) findViewById(R.id.tvdata);
        typeText = (TextView) findViewById(R.id.tvtype);
        bzhegaiView = (ImageView) findViewById(R.id.iv_bzhegai);

        // initList ends by calling setRefreshing, which starts the first load for type 0.
        // initDropdowns then builds the menus that initCustomViews attaches listeners to.
        initList();
        initDropdowns();
    }

    /**
     * Uses the text views and dropdowns created in initData, so it must run after initData.
     */
    @Override
    public void initCustomViews() {
        dateText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        dateDropdown.setSelectListener(dateSelectListener);
        typeDropdown.setSelectListener(typeSelectListener);
    }

    public void initDropdowns() {
        // The order of these labels must match the position cases in DateOptionSelectListener and
        // TypeOptionSelectListener, because both index these arrays by the chosen position.
        dateOptions = new String[]{"全部", "今日", "本周", "本月", "指定时间"};
        dateDropdown = new MenuPopup(this);
        dateDropdown.addItems(dateOptions);

        typeOptions = new String[]{"楼盘情况", "成交记录", "业绩记录"};
        typeDropdown = new MenuPopup(this);
        typeDropdown.addItems(typeOptions);
    }

    @Override
    public void onClick(View v) {
        // Either header label marks itself with the spread_click arrow and the popotv color, and
        // sets the other label back to black. It then shows its dropdown anchored at the tapped
        // view, also passing bzhegaiView.
        switch (v.getId()) {
            case R.id.tvdata://日期
                Drawable dat = getResources().getDrawable(R.drawable.spread_click);
                dat.setBounds(0, 0, dat.getMinimumWidth(), dat.getMinimumHeight());
                dateText.setCompoundDrawables(null, null, dat, null);
                typeText.setTextColor(getResources().getColor(R.color.black));
                dateText.setTextColor(getResources().getColor(R.color.popotv));
                dateDropdown.show(v, bzhegaiView, this);
                break;
            case R.id.tvtype://样式
                Drawable tyep = getResources().getDrawable(R.drawable.spread_click);
                tyep.setBounds(0, 0, tyep.getMinimumWidth(), tyep.getMinimumHeight());
                typeText.setCompoundDrawables(null, null, tyep, null);
                dateText.setTextColor(getResources().getColor(R.color.black));
                typeText.setTextColor(getResources().getColor(R.color.popotv));
                typeDropdown.show(v, bzhegaiView, this);
                break;
        }
    }

    public void initList() {
        // 初始化 List
        refreshList = (PullToRefreshListView) findViewById(R.id.lvRefreshList);
        JsonUtil.setupRefreshLabels(refreshList);
        // The adapter starts with the default type 0 and the shared records list. showRecords
        // later passes both again through setData.
        adapter = new RecordAdapter(getActivity(), records, selectedType);
        listView = refreshList.getRefreshableView();
        listView.setAdapter(adapter);
        // BOTH allows pull-down refresh and pull-up loading. showRecords narrows it to
        // PULL_FROM_START once there is nothing more to load.
        refreshList.setMode(Mode.BOTH);
        refreshList.setScrollingWhileRefreshingEnabled(false);
        refreshList.setOnRefreshListener(new PullRefreshListener(this));
        // setRefreshing puts the list into its refreshing state. The pull-to-refresh library then
        // calls the registered PullRefreshListener, which sends the first request.
        refreshList.setRefreshing();

        refreshList.setOnItemClickListener(new RecordItemClickListener(this));
    }

    /**
     * 请求楼盘记录
     */
    public void requestLockRecord() {


        // Every request copies the current time bounds and session into its type's map just before
        // sending. The limit value is set beforehand by whichever listener made the call.
        lockQueryParams.put("oper_time", startTime);
        lockQueryParams.put("end_time", endTime);
        lockQueryParams.put("sess_id", sessionId);

        // Prints the full parameter map to standard output, with the digit after the colon telling
        // the three record types apart.
        System.out.println("qingkMap:1" + lockQueryParams.toString());
        // 请求楼盘数据
        httpData.fetchList(lockQueryParams, this, "LockQingk", "LockQingk", this);
    }

    /**
     * 请求楼盘成交记录
     */
    public void requestChengJRecord() {
        // Same steps as the type-0 request, but with its own map and the "LockChengJ" tag, which
        // onResult uses to tell the replies apart.
        chengJQueryParams.put("oper_time", startTime);
        chengJQueryParams.put("end_time", endTime);
        chengJQueryParams.put("sess_id", sessionId);
        System.out.println("qingkMap:2" + chengJQueryParams.toString());
        // 请求成交数据
        httpData.fetchList(chengJQueryParams, this, "LockChengJ", "LockChengJ", this);
    }

    /**
     * 请求楼盘业绩记录
     */
    public void requestFieldRecord() {
        // Same steps again for type 2, with the "LockField" tag.
        fieldQueryParams.put("oper_time", startTime);
        fieldQueryParams.put("end_time", endTime);
        fieldQueryParams.put("sess_id", sessionId);
        System.out.println("qingkMap:3" + fieldQueryParams.toString());
        // 请求业绩数据
        httpData.fetchList(fieldQueryParams, this, "LockField", "LockField", this);
    }

    @Override
    public void onResult(int resu, String message, List list, String tag) {
        // Any message other than the 查询成功！ text is shown as a toast, whatever the result code.
        if (!StringUtil.isEmpty(message) && !message.equals("查询成功！")) {
            Logger.showToast(message, getActivity());
        }
        // Only code 5 leads to showRecords. Any other code for the three record tags empties the
        // list and turns off pull-up loading.
        if (resu == 5) {
            // 网络请求访问成功 正常返回数据
            if (tag.equals("LockQingk") || tag.equals("LockChengJ") || tag.equals("LockField")) {
                // 楼盘情况，成交记录，业绩记录
                showRecords(list);
            }
        } else {
            // 没有数据
            if (tag.equals("LockQingk") || tag.equals("LockChengJ") || tag.equals("LockField")) {
                // 楼盘情况，成交记录，业绩记录
                records.clear();
                adapter.notifyDataSetChanged();
                refreshList.onRefreshComplete();
                refreshList.setMode(Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onResult(int res, String message, Object object, String tag) {

    }

    @Override
    public void onResult(int res, String message, String result, String tag) {

    }

    /**
     * 展示记录
     *
     * @param list
     */
    private void showRecords(List<Ledger> list) {
        // The mode is reset to BOTH first, and the branches below then narrow it when the reply
        // shows there is no further page.
        refreshList.setMode(Mode.BOTH);
        // 清除刷新
        JsonUtil.setupRefreshLabels(refreshList);
        refreshList.onRefreshComplete();

        // isLoadingMore is set by PullRefreshListener before each request. When false, the reply
        // replaces the rows; when true, it is appended.
        if (!isLoadingMore) {// 非加载更多
            this.records.clear();
            if (list == null || (list != null && list.size() == 0)) {
                JsonUtil.showNoMore(refreshList, R.drawable.pub_fauseload_icon, "没有更多数据");
                adapter.notifyDataSetChanged();
                refreshList.setMode(Mode.PULL_FROM_START);
            } else if (list != null) {
                Logger.debug("BaseActivity", list.toString());
                this.records.addAll(list);
                refreshList.setBackgroundColor(getResources().getColor(R.color.graywhite));
                adapter.setData(records, selectedType);
                adapter.notifyDataSetChanged();
                // For example, a first page of 7 rows is less than 10, so the mode becomes
                // PULL_FROM_START and no load-more request follows.
                if (list.size() < pageSize) {// 不够10个，关闭加载更多事件
                    refreshList.setMode(Mode.PULL_FROM_START);
                }
            }
        } else {
            // 上拉底部刷新事件
            if (list != null && list.size() != 0) {
                this.records.addAll(list);
                refreshList.setBackgroundColor(getResources().getColor(R.color.graywhite));
                adapter.setData(records, selectedType);
                adapter.notifyDataSetChanged();
                Logger.debug("BaseActivity", "LoadNumber:" + pageSize);
                Logger.debug("BaseActivity", "list.size():" + list.size());
                if (list.size() < pageSize) {// 不够10个，关闭加载更多事件
                    refreshList.setMode(Mode.PULL_FROM_START);
                }
            } else {
                // An empty load-more page keeps the rows already shown and only stops further
                // pull-up loading.
                refreshList.setMode(Mode.PULL_FROM_START);
            }
        }

    }

    /**
     * 日期筛选菜单选择事件
     */
    public MenuPopup.ItemSelectListener dateSelectListener = new DateOptionSelectListener(this);

    /**
     * 记录类型菜单选择事件
     */
    public MenuPopup.ItemSelectListener typeSelectListener = new TypeOptionSelectListener(this);

    // 开始日期和结束日期
    String startDate = "";
    String endDate = "";
    /**
     * Date the pickers open on. It is reset to now each time the dialog opens, and
     * StartDateSetListener moves it to the chosen start date.
     */
    Calendar calendar;

    /**
     * 筛选对话框
     */
    final void showScreenDialog() {
        // Any earlier dialog is dismissed before a new one replaces the screenDialog reference.
        if (screenDialog != null) {
            screenDialog.dismiss();
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_statementscreening, null);
        screenDialog = new Dialog(this, R.style.CustomDialogStyleName);
        screenDialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window dialogWindow = screenDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The window is given a full-width, content-height size, with the display height as its y
        // offset.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        screenDialog.onWindowAttributesChanged(lp);
        screenDialog.setCanceledOnTouchOutside(true);
        screenDialog.show();

        // 对话框中的 内容
        com.androidquery.AQuery dialogViewFinder = new com.androidquery.AQuery(dialogView);
        // Because of this reset, the start picker always opens on the current date, even though a
        // start date chosen earlier is still shown in its field.
        calendar = Calendar.getInstance();

        // The fields are refilled from startDate and endDate, which live on the activity. A range
        // chosen in an earlier opening therefore shows again until it is cleared.
        dialogViewFinder.id(R.id.tvStopTime).text(endDate);
        dialogViewFinder.id(R.id.tvStartTime).text(startDate);
        //删选确认,查看阅读
        dialogViewFinder.id(R.id.screenComplete).clicked(new ScreenConfirmListener(this));
        //筛选清空
        dialogViewFinder.id(R.id.screenEmpty).clicked(new ScreenClearListener(this, dialogViewFinder));

        //选择开始结束日期
        dialogViewFinder.id(R.id.StartTime).clicked(new StartDateClickListener(this, dialogViewFinder));
        // Each picker listener gets this dialog's finder so it can write into this dialog's
        // fields.
        dialogViewFinder.id(R.id.StopTime).clicked(new StopDateClickListener(this, dialogViewFinder));
    }
}
