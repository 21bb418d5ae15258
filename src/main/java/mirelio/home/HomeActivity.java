/*
 * Shows a pull-to-refresh list of houses that the user can narrow by status, time, title, area
 * range, house type and building. initListeners reads the intent and the stored prefs to choose
 * the building and the header title, then calls initQuery to build queryParams and both popups.
 * initCustomViews wires the clicks, builds the list and requests the house types. Filter actions
 * rebuild the "where" entry of queryParams from the parallel fieldNames/fieldValues/fieldFlags
 * arrays and restart a refresh. loadHomeList sends the request, and onResult passes replies to
 * renderList or typeList, where loadingMore decides whether a page replaces items or is appended.
 */
package mirelio.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.Home;
import mirelio.view.MenuPopup;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        HttpGetData.ResultListener {

    /**首页*/
    HomeListAdapter homeAdapter;

    /**数据列表集合*/
    List<Object> items = new ArrayList<Object>();

    /**
     * Status labels for statusPopup; initQuery picks either the single 待售 entry or five entries,
     * depending on the intent item and staff level.
     */
    String[] statusOptions;

    String[] timeOptions;

    boolean hasFilter = false;

    /**
     * Start row of the "limit" window; initQuery formats it as "offset,pageLimit", e.g. "0,15"
     * when offset is 0.
     */
    int offset;

    /**
     * Read by renderList and onResult: false means the reply is a first page that replaces items,
     * true means it is appended to them.
     */
    boolean loadingMore = false;

    /**条件名称*/
    String[] fieldNames;

    /**条件值*/
    String[] fieldValues;

    /**条件标识*/
    String[] fieldFlags;

    /**户型*/
    List<Object> typeList;

    /**
     * Request parameters for GetHomeType, sent once from initCustomViews with the session id only.
     */
    Map<String, Object> typeParams;

    /** 查询条件 */
    Map<String, Object> queryParams;

    /**
     * List inside stateDialog; showBuildingDialog recreates it each time the dialog opens.
     */
    ListView stateList;

    /**
     * Rows of the building dialog: index 0 is the all-buildings label, and positionOptions entry i
     * sits at row i + 1.
     */
    List<String> stateNames;

    DialogStateSimpleAdapter stateAdapter;

    Dialog stateDialog;

    Button exitButton;

    /**
     * Last submitted title text; it refills searchEdit when the title tab is shown again and is
     * cleared by the reset button.
     */
    public String searchText = "";

    /**
     * Last accepted area range such as "80-120"; it refills searchEdit on the area tab.
     */
    public String searchRange = "";

    /** 筛选框状态 0 关闭 1打开*/
    boolean sortOpen = false;

    /**状态筛选*/
    MenuPopup statusPopup;

    /**
     * Created in the constructor so it exists before initCustomViews binds it to statusPopup.
     */
    public MenuPopup.ItemSelectListener statusListener;

    public MenuPopup.ItemSelectListener timeListener;
    /**时间筛选*/
    MenuPopup timePopup;

    /**
     * Status and time tabs; onClick recolours them so only the active tab shows the highlight
     * colour.
     */
    TextView allTab, hotTab;

    /**
     * Passed to each popup's show call; initListeners hides it at start.
     */
    ImageView maskView;

    PullToRefreshListView pullList;

    ListView m_lvhome;

    AQuery viewHelper;

    /**
     * Sends the GetHome and GetHomeType requests; both answers come back through the list overload
     * of onResult with the method name.
     */
    HttpGetData requester;

    EditText searchEdit;

    /**0 未赋值 1 标题 2 面积 3 户型*/
    public int selectMode = 0;

    /**
     * Intent "item" extra; the value "1" selects the fixed 待售 view in initListeners and initQuery.
     */
    String itemParam = "";

    /**
     * Session key from the "appkey" pref, sent with every request as sess_id; it is empty when
     * nothing is stored.
     */
    String sessId;

    public String logTag = "HomeActivity";

    /**传参变量区域*/

    public String operationUser="";

    public String beOperationUser="";

    public String selectPosition="";

    int selectedIndex;

    int defaultFilter = AppState.PAGE_SIZE;

    String selectedValue;

    /**传递楼盘ID，如果不为null，默认查询参数*/

    String building="";

    /**
     * Page size, used both in the request limit and in renderList, where a reply shorter than this
     * marks the last page.
     */
    final int pageLimit = 15;

    /**
     * Opens the building dialog from the header title only while true; initListeners turns it off
     * when a building is fixed.
     */
    Boolean titleClickable = true;

    Boolean resetFlag = true;

    /**
     * Both filter listeners receive this activity and are built before any view exists.
     */
    public HomeActivity() {
        statusListener = new HomeFilterTypeListener(this);
        timeListener = new HomeTimeFilterListener(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_home);
    }

    @Override
    public void initListeners() {
        // These extras may be absent, in which case getStringExtra yields null for both users.
        operationUser = getIntent().getStringExtra("OperationUser");
        beOperationUser = getIntent().getStringExtra("BeOperationUser");
        /*转换操作者级别*/
        selectPosition = AppState.getStaffLevel(beOperationUser);
		/*获取传入item*/
        itemParam = getIntent().getStringExtra("item");

        // initQuery runs at the end of this method, so queryParams, statusPopup and timePopup
        // exist only after it; initCustomViews depends on them and must run after this.
        viewHelper = new AQuery(this);

        maskView = (ImageView) findViewById(R.id.iv_Hbzhegai);

        maskView.setVisibility(View.GONE);

        requester = new HttpGetData(this);

        allTab = (TextView) findViewById(R.id.tv_po_all);

        hotTab = (TextView) findViewById(R.id.tv_po_hot);

        searchEdit = (EditText) findViewById(R.id.home_edite);

        searchEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});

        Logger.debug(logTag, "Goitem:"+itemParam);

        // Item "1": the title is fixed, and the building comes from the intent; a non-empty
        // building locks the title so it can't be changed.
        if (!StringUtil.isEmpty(itemParam) && itemParam.equals("1")) {

            setHeaderTitle(getResources().getString(R.string.HomeActivity_title1));

            try {
                building = getIntent().getStringExtra("building");
            }catch (Exception e){
                building = "";
            }

            if (StringUtil.isEmpty(building)){
                titleClickable = true;
            } else {
                titleClickable = false;
            }

            Logger.debug(logTag, "building:"+building);

        } else {
            /**固定本人房源builid查询*/
            building = PrefsHelper.getInstance(this).getDecryptedString("housesId", "");

            // The title offers the building picker only when the is_build setting is on and at
            // least one positionOptions entry exists; otherwise it stays locked.
            if (JsonUtil.isSettingEnabled("is_build")
                    && AppState.positionOptions != null && AppState.positionOptions.size() > 0) {
                setHeaderTitle("全部楼盘房源");
            } else {
                titleClickable = false;
                setHeaderTitle(getResources().getString(R.string.HomeActivity_title2));
            }

        }

        initQuery();

    }

    @Override
    public void initCustomViews() {
        /**绑定筛选状态监听器*/
        statusPopup.setSelectListener(statusListener);

        timePopup.setSelectListener(timeListener);

        /**筛选按钮绑定点击事件*/
        viewHelper.id(R.id.tv_po_sorting).clicked(this);
        /**标题下所有控件绑定事件*/
        viewHelper.id(R.id.home_select1).clicked(this);
        viewHelper.id(R.id.home_select2).clicked(this);
        viewHelper.id(R.id.home_type).clicked(this);
        viewHelper.id(R.id.home_select3).clicked(this);
        viewHelper.id(R.id.home_btt).clicked(this);
        allTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);

        viewHelper.id(R.id.tvTitle).clicked(this);

        // Builds the list and starts a refresh before the house type request goes out, so the two
        // replies may arrive in either order.
        initComponents();

        pullList.setOnItemClickListener(new HomeItemClickListener(this));

        typeParams = new HashMap<String, Object>();
        typeParams.put("sess_id", sessId);
        requester.fetchList(typeParams, this, "GetHomeType", "GetHomeType", this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The selected dialog row is static shared state; resetting it means the next activity's
        // dialog highlights the all-buildings row at index 0.
        AdapterModes.selectedPosition = 0;
        super.onDestroy();
    }

    public void showBuildingDialog() {
        // Only one building dialog is kept: an open one is closed before a new one replaces the
        // reference.
        if (stateDialog != null) {
            stateDialog.dismiss();
        }
        stateDialog = new Dialog(this, R.style.CustomDialogStyle);
        stateDialog.show();
        stateDialog.setCanceledOnTouchOutside(false);
        Window window = stateDialog.getWindow();
        window.setContentView(R.layout.dialog_editstate);
        // This later call overrides the false set above, so a touch outside closes the dialog.
        stateDialog.setCanceledOnTouchOutside(true);

        stateList = (ListView) window.findViewById(R.id.lvstate);
        stateList.setSelector(new ColorDrawable(0));
        exitButton = (Button) window.findViewById(R.id.exitstate);

        stateNames = new ArrayList<String>();
        stateNames.add("全部楼盘房源");

        // Null positionOptions is allowed and leaves only the all-buildings row; a row's position
        // minus one gives its positionOptions index.
        for (int i = 0; AppState.positionOptions != null && i < AppState.positionOptions.size(); i++) {
            stateNames.add(AppState.positionOptions.get(i).getTitle());
        }
        stateAdapter = new DialogStateSimpleAdapter(this, stateNames);
        // Restores the row chosen earlier, kept in the static AdapterModes.selectedPosition.
        stateAdapter.setSelected(AdapterModes.selectedPosition);
        stateList.setAdapter(stateAdapter);
        stateList.setOnItemClickListener(new HomeBuildSelectListener(this));
        exitButton.setOnClickListener(this);
    }

    public void initComponents() {

        pullList = (PullToRefreshListView) findViewById(R.id.home_list);

        JsonUtil.setupRefreshLabels(pullList);

        homeAdapter = new HomeListAdapter(this, items);
        m_lvhome = pullList.getRefreshableView();
        m_lvhome.setAdapter(homeAdapter);
        // BOTH allows pull-down refresh and pull-up paging; renderList narrows this to
        // PULL_FROM_START once the data runs out.
        pullList.setMode(Mode.BOTH);
        pullList.setScrollingWhileRefreshingEnabled(false);

        pullList.setOnRefreshListener(new HomeRefreshListener(this));

        // Puts the list into refreshing state as soon as it is built, so the screen opens with a
        // load in progress.
        pullList.setRefreshing();
    }

    /**
     * GetHome
     * 加载房源列表
     */
    final void loadHomeList(){
        // Reset on every call; loadHomeList reuses queryParams, so the where clause and build_id
        // set elsewhere carry over between requests.
        queryParams.put("order", "id desc");
        // Every list request sends the chosen building (the picker's, the title dialog's or housesId).
        queryParams.put("build_id", building);
        /*日志中不输出会话标识*/
        Map<String, Object> logParams = new HashMap<String, Object>(queryParams);
        logParams.remove("sess_id");
        Logger.debug(logTag, "params："+logParams.toString());
        requester.fetchList(queryParams, this, "GetHome", "GetHome", this);
    }

    /**
     * 加载房源列表成功后执行
     * @param list
     */
    private void renderList(List<Home> list) {
        // Paging is re-enabled before each reply is judged, so a previous end-of-data state
        // doesn't stick.
        pullList.setMode(Mode.BOTH);

        JsonUtil.setupRefreshLabels(pullList);

        pullList.onRefreshComplete();

        /**是否加载或者第一次加载*/
        if (!loadingMore) {

            // First-page path: the old rows are dropped even when the new reply is empty, so an
            // empty result shows the no-results background.
            items.clear();

            if (list == null || list.size() == 0) {

				/*如果状态为空设置无结果背景图*/
                JsonUtil.showNoMore(pullList, R.drawable.pub_fauseload_icon, getResources().getString(R.string.NoMore));
                homeAdapter.notifyDataSetChanged();

                pullList.setMode(Mode.PULL_FROM_START);

            } else {
                Logger.debug(logTag, list.toString());
                items.addAll(list);
				/*如果上面设置无结果背景图取消设置*/
                pullList.setBackgroundColor(getResources().getColor(R.color.graywhite));

                homeAdapter.setItems(items);
                homeAdapter.notifyDataSetChanged();

                // Example: 15 expected, 9 returned: fewer than 15, so pull-up is turned off
                // because no further page exists; 15 returned keeps it on.
                int pageSize = pageLimit;

                if (list.size() < pageSize) {
                    pullList.setMode(Mode.PULL_FROM_START);
                }

            }

        } else {

            /**如果返回数据为null 不更新数据*/
            if (list == null || list.size() == 0) {

                pullList.setMode(Mode.PULL_FROM_START);

            } else {

                items.addAll(list);

                pullList.setBackgroundColor(getResources().getColor(R.color.graywhite));

                homeAdapter.setItems(items);
                homeAdapter.notifyDataSetChanged();

                int loadNumber = pageLimit;

                Logger.debug(logTag, "LoadNumber:" + loadNumber);

                Logger.debug(logTag, "list.size():" + list.size());

                if (list.size() < loadNumber) {

                    pullList.setMode(Mode.PULL_FROM_START);

                }
            }
        }
    }


    /**
     * 初始化查询条件
     */
    public void initQuery() {
        // Builds a fresh queryParams, so any earlier where clause is lost; the where starts empty
        // and stays empty for staff level "1" outside item "1".
        sessId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		/*初始化参数*/
        queryParams = new HashMap<String, Object>();
        queryParams.put("fields", "*");
        queryParams.put("where", "");
        queryParams.put("limit", offset + "," + pageLimit);
        queryParams.put("sess_id", sessId);
        queryParams.put("build_id", building);
        Logger.debug(logTag, "sess_id"+ (StringUtil.isEmpty(sessId) ? "" : "****"));
		/*初始化筛选标签*/
        statusPopup = new MenuPopup(this);

        // Parallel arrays of eight slots; a slot enters the where JSON through buildJsonObject
        // with its value and flag. Slots 1, 3, 4, 5 and 7 are the ones this class fills.
        fieldNames = new String[]{"id", "num", "build_id", "status", "floors"
                , "entrance", "time", "htype"};
        fieldValues = new String[]{"", "", "", "", "", "", "", ""};
        fieldFlags = new String[]{"", "", "", "", "", "", "", ""};

        fieldNames[2] = PrefsHelper.getInstance(this).getDecryptedString("housesId", "");


        Logger.debug(logTag, "Goitem:"+itemParam);
        Logger.debug(logTag, "SelectPosition:"+selectPosition);
        // Both the item "1" view and non-level-"1" staff get only 待售, with status slot 3 fixed to
        // "1" in the where clause.
        if (!StringUtil.isEmpty(itemParam) && itemParam.equals("1")) {

            statusOptions = new String[]{"待售"};
            fieldValues[3] = "1";

            String where = JsonUtil.buildJsonObject(fieldNames, fieldValues, fieldFlags);

            Logger.debug(logTag, where);

            queryParams.put("where", where);

        } else {

            if (!StringUtil.isEmpty(selectPosition) && selectPosition.equals("1")) {
                // Staff level "1" gets all five status choices and starts with no status
                // condition.
                statusOptions = new String[]{"待售", "认筹", "认购", "成交", "全部"};
            } else {
                statusOptions = new String[]{"待售"};
                fieldValues[3] = "1";

                String where = JsonUtil.buildJsonObject(fieldNames, fieldValues, fieldFlags);

                Logger.debug(logTag, where);

                queryParams.put("where", where);
            }

        }

        /**时间筛选标签*/
        timeOptions = new String[]{"今日", "本周", "本月", "全部"};

        statusPopup.addItems(statusOptions);

		/*时间*/
        timePopup = new MenuPopup(this);
        timePopup.addItems(timeOptions);

    }

    @Override
    public void onClick(View v) {

        // Each tab handler sets selectMode, which decides how a later home_btt press reads the
        // search box.
        switch (v.getId()) {

            case R.id.tv_po_all:

                viewHelper.id(R.id.home_select).visibility(View.GONE);

                sortOpen = false;

                hotTab.setTextColor(getResources().getColor(R.color.black));

                allTab.setTextColor(getResources().getColor(R.color.popotv));

                viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.black));

                // Opening a tab popup also closes the filter panel and sets sortOpen false, so the
                // next sorting press opens the panel again.
                statusPopup.show(v, maskView, HomeActivity.this);

                break;
            case R.id.tv_po_hot:

                viewHelper.id(R.id.home_select).visibility(View.GONE);

                sortOpen = false;

                allTab.setTextColor(getResources().getColor(R.color.black));

                hotTab.setTextColor(getResources().getColor(R.color.popotv));

                viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.black));


                timePopup.show(v, maskView, HomeActivity.this);

                break;
            case R.id.tv_po_sorting:/*筛选*/

                allTab.setTextColor(getResources().getColor(R.color.black));
                hotTab.setTextColor(getResources().getColor(R.color.black));

                viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.popotv));
                viewHelper.id(R.id.home_type).visibility(View.GONE);
                viewHelper.id(R.id.home_edite).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_btt).visibility(View.VISIBLE);

                // sortOpen toggles the panel: the first press shows it on the title tab (mode 1)
                // with the last title text, and the second hides it.
                if (!sortOpen) {

                    sortOpen = true;

                    selectMode = 1;

                    viewHelper.id(R.id.home_select1).backgroundColor(getResources().getColor(R.color.white));

                    viewHelper.id(R.id.home_select2).backgroundColor(getResources().getColor(R.color.whitegary));

                    viewHelper.id(R.id.home_select3).backgroundColor(getResources().getColor(R.color.whitegary));

                    viewHelper.id(R.id.home_select).visibility(View.VISIBLE);

                    Animation animationin = AnimationUtils.loadAnimation(this, R.anim.alpha_in);

                    viewHelper.id(R.id.home_select).animate(animationin);

                    viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);

                    viewHelper.id(R.id.home_edite_txt).text(R.string.Home_edite);

                    viewHelper.id(R.id.home_select).visibility(View.VISIBLE);

                    searchEdit.setText(searchText);

                } else {
                    /**关闭筛选*/

                    viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.black));

                    sortOpen = false;

                    viewHelper.id(R.id.home_select).visibility(View.GONE);

                    Animation animationout = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

                    viewHelper.id(R.id.home_select).animate(animationout);

                }
                break;
            case R.id.home_select1:/*点击标题*/

                viewHelper.id(R.id.home_select).visibility(View.VISIBLE);

                viewHelper.id(R.id.home_type).visibility(View.GONE);
                viewHelper.id(R.id.home_edite).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_btt).visibility(View.VISIBLE);

                selectMode = 1;

                viewHelper.id(R.id.home_select1).backgroundColor(getResources().getColor(R.color.white));
                viewHelper.id(R.id.home_select2).backgroundColor(getResources().getColor(R.color.whitegary));
                viewHelper.id(R.id.home_select3).backgroundColor(getResources().getColor(R.color.whitegary));

                searchEdit.setHint(R.string.home_txt_select1);
                viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).text(R.string.Home_edite);
                searchEdit.setText(searchText);

                break;
            case R.id.home_select2:/*点击面积*/

                viewHelper.id(R.id.home_select).visibility(View.VISIBLE);

                viewHelper.id(R.id.home_type).visibility(View.GONE);
                viewHelper.id(R.id.home_edite).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_btt).visibility(View.VISIBLE);

                selectMode = 2;

                viewHelper.id(R.id.home_select2).backgroundColor(getResources().getColor(R.color.white));
                viewHelper.id(R.id.home_select1).backgroundColor(getResources().getColor(R.color.whitegary));
                viewHelper.id(R.id.home_select3).backgroundColor(getResources().getColor(R.color.whitegary));
                viewHelper.id(R.id.home_edite_txt).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).text(R.string.Home_edite2);
                searchEdit.setHint(R.string.home_txt_select2);
                // The area tab reuses the same EditText but shows the saved range instead of the
                // saved title.
                searchEdit.setText(searchRange);

                break;
            case R.id.home_select3:/*点击户型*/

                viewHelper.id(R.id.home_select).visibility(View.VISIBLE);

                viewHelper.id(R.id.home_type).visibility(View.VISIBLE);
                viewHelper.id(R.id.home_edite_txt).visibility(View.GONE);
                viewHelper.id(R.id.home_edite).visibility(View.GONE);
                viewHelper.id(R.id.home_btt).visibility(View.GONE);

                selectMode = 3;

                viewHelper.id(R.id.home_select2).backgroundColor(getResources().getColor(R.color.whitegary));
                viewHelper.id(R.id.home_select1).backgroundColor(getResources().getColor(R.color.whitegary));
                viewHelper.id(R.id.home_select3).backgroundColor(getResources().getColor(R.color.white));

                // Shows the chosen house type unless none is chosen or the chosen one is 全部, in
                // which case the default label appears.
                if (!StringUtil.isEmpty(fieldValues[7]) && !fieldValues[7].equals("全部")) {
                    viewHelper.id(R.id.home_type).text(fieldValues[7]);
                }else{
                    viewHelper.id(R.id.home_type).text(R.string.about);
                }
                break;
            case R.id.home_btt:

                // A button reading 清空 means a filter is active: slots 1, 4, 5 and 7 and both saved
                // texts are reset, status slot 3 stays, and the list refreshes.
                if (viewHelper.id(R.id.home_btt).getText().equals("清空")) {

                    /**清空条件*/
                    String where = "";

                    fieldFlags[1] = "";
                    fieldFlags[4] = "";
                    fieldFlags[5] = "";
                    fieldFlags[7] = "";

                    fieldValues[7] = "";
                    fieldValues[1] = "";
                    fieldValues[4] = "";
                    fieldValues[5] = "";

                    viewHelper.id(R.id.home_type).text(R.string.about);

                    /**清空查询条件*/
                    searchEdit.setText("");

                    viewHelper.id(R.id.home_btt).text(R.string.submit);
                    where = JsonUtil.buildJsonObject(fieldNames, fieldValues, fieldFlags);

                    queryParams.put("where", where);

                    searchText = "";
                    searchRange = "";

                    pullList.setRefreshing();

                    break;
                }

                String whereValue = searchEdit.getText().toString().trim();

                /**只有标题和面积输入框需要空数据判断*/
                if (StringUtil.isEmpty(whereValue) && (selectMode == 1 || selectMode == 2)) {

                    Logger.debug(logTag, "查询条件数据为空");

                    break;
                }

                switch (selectMode) {
                    case 1:/*标题*/

                        // The title filter goes into slot 1, and its flag is set to that slot's
                        // field name so buildJsonObject includes it.
                        fieldValues[1] = JsonUtil.buildFilterJson(3, whereValue,
                                null);
                        fieldFlags[1] = fieldNames[1];
                        String where = JsonUtil.buildJsonObject(fieldNames, fieldValues, fieldFlags);
                        Logger.debug(logTag, where);

                        searchText = whereValue;

                        queryParams.put("where", where);

                        viewHelper.id(R.id.home_btt).text(R.string.empty);
                        allTab.setTextColor(getResources().getColor(R.color.black));
                        hotTab.setTextColor(getResources().getColor(R.color.black));

                        viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.popotv));
                        viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.black));
                        sortOpen = false;
                        viewHelper.id(R.id.home_select).visibility(View.GONE);
                        pullList.setRefreshing();
                        break;

                    case 2:/*面积*/

                        // The range must split into exactly two parts: "80-120" gives 80 and 120.
                        // "80" and "80-100-120" show the format toast, and so does "80-", since
                        // split drops trailing empty parts; "-120" passes with an empty lower
                        // bound.
                        String[] arrEleValue = whereValue.split("-");
                        Logger.debug(logTag, "lingSize:" + arrEleValue.length);

                        if (arrEleValue == null || arrEleValue.length != 2) {

                            Logger.showToast(getResources().getString(R.string.format), this);

                        } else {

                            // The lower bound goes into slot 4 and the upper bound into slot 5,
                            // each flagged by its field name.
                            fieldValues[4] = JsonUtil.buildFilterJson(3, arrEleValue[0],
                                    null);
                            fieldFlags[4] = fieldNames[4];

                            fieldValues[5] = JsonUtil.buildFilterJson(3, arrEleValue[1],
                                    null);
                            fieldFlags[5] = fieldNames[5];

                            where = JsonUtil.buildJsonObject(fieldNames, fieldValues, fieldFlags);

                            Logger.debug(logTag, where);

                            searchRange = whereValue;

                            queryParams.put("where", where);

                            viewHelper.id(R.id.home_btt).text(R.string.empty);
                            allTab.setTextColor(getResources().getColor(R.color.black));
                            hotTab.setTextColor(getResources().getColor(R.color.black));

                            viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.popotv));
                            viewHelper.id(R.id.tv_po_sorting).textColor(getResources().getColor(R.color.black));
                            sortOpen = false;
                            viewHelper.id(R.id.home_select).visibility(View.GONE);
                            pullList.setRefreshing();
                        }

                        break;
                }

                break;

            case R.id.tvTitle:


                // Locked when a building came in through the intent, or when building selection
                // isn't available (see initListeners).
                if (titleClickable.booleanValue()){
                    showBuildingDialog();
                }

                break;

            case R.id.exitstate:

                stateDialog.dismiss();

                break;

            case R.id.home_type://户型
                // Nothing opens until a GetHomeType reply has set typeList.
                if (typeList != null) {
                    // The array is one longer than the list, so toArray fills it in place and the
                    // extra last slot gets 全部; e.g. 3 types give 4 entries, with 全部 at index 3.
                    // The elements must be Strings, or toArray throws an ArrayStoreException.
                    String[] typeArr = typeList.toArray(new String[typeList.size() + 1]);
                    typeArr[typeList.size()] = "全部";
                    new HomeTypePicker(this, this, typeArr, false, typeArr).show();
                }
                break;

        }

    }

    @Override
    public void onResult(int httpCode, String describe, List list, String method) {

        Logger.debug(logTag, "httpCode:" + httpCode);
        Logger.debug(logTag, "describe:" + describe);
        Logger.debug(logTag, "list:" + list);
        Logger.debug(logTag, "method:" + method);

        // Code 5 takes the success path, and so does an empty first page of houses (code 4); every
        // other code takes the failure path.
        if (httpCode == 5 || httpCode == 4 && method.equals("GetHome") && !loadingMore) {
            if (method.equals("GetHome")) {
                renderList(list);
            }else if (method.equals("GetHomeType")){
                // A success reply with a null list keeps the previous type list.
                if (list != null) {
                    typeList = list;
                }
            }
        } else {
            if (method.equals("GetHome")) {

                // Shows the server text unless it is empty or "ok".
                if (!StringUtil.isEmpty(describe) && !describe.equals("ok")) {

                    Logger.showToast(describe, this);

                }

                homeAdapter.notifyDataSetChanged();

                pullList.onRefreshComplete();

                // After a failure, only pull-down stays available, so the user retries with a full
                // refresh rather than paging.
                pullList.setMode(Mode.PULL_FROM_START);

            }else if (method.equals("GetHomeType")){
                // On failure, typeList is cleared only when no list came back; a non-null list
                // leaves the previous one in place.
                if (list == null) {
                    typeList = null;
                }
            }
        }
    }

    @Override
    public void onResult(int httpCode, String describe, Object data, String method) {

    }

    @Override
    public void onResult(int httpCode, String describe, String data, String method) {

    }

}
