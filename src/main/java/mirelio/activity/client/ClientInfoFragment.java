/*
 * Shows one customer's record and runs the follow-up actions on it: completing a deal,
 * re-reporting the customer, placing calls and opening the edit screen. onCreateView reads the
 * stored keys and calls loadClientInfo. The GetClientInfo reply fills the views, decides which
 * actions the current staff member sees and may chain a GetHome lookup. Server replies arrive
 * through the onResult overloads and are dispatched by their tag, so one request can start the
 * next: ModifyType leads to AddClientRecord, which leads to NewsDetailsActivity. Button taps go
 * through showConfirmDialog, and the fields set before a dialog (phoneNumber, amountEdit) are read
 * again when its action runs.
 */
package mirelio.activity.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.http.HttpGetData;
import mirelio.model.CustomerInfo;
import mirelio.model.GetConfigInfo;
import mirelio.model.Home;
import mirelio.model.User;
import mirelio.timeview.DateUtils2;
import mirelio.timeview.TimePicker;
import mirelio.timeview.TimePickerBuilder;

/**
 * Acts as its own click listener and as the HttpGetData result listener, so every reply from every
 * request made here lands in the onResult overloads below.
 */
public class ClientInfoFragment extends Fragment implements View.OnClickListener, HttpGetData.ResultListener {


    public String logTag = "SelectClientFrag";


    boolean enabled = true;
    AQuery viewHelper;
    CustomerInfo clientInfo = null;
    Home houseInfo = null;

    /**
     * Both are read in onCreateView before the first request is built; loadClientInfo, queryHouse,
     * completeTransaction and reportAgain send them as sess_id and build_id.
     */
    String appKey;
    String buildId;
    HttpGetData httpHelper;
    /**
     * True lets the full phone number be shown no matter who recorded the customer. It is worked
     * out from operationUser by the constructor or by a state restore, and the AddClientRecord
     * success branch sets it to false.
     */
    Boolean phoneVisible = true;
    /**
     * Guards the edit button so that only one ModifyClientActivity launch happens per fragment.
     */
    boolean canModify = true;
    /**
     * Staff role code for operationUser, compared against "1", "2" and "3" in refreshRebirthState.
     */
    String position = "";
    /**
     * Filled from the customer's beeId (outsideProperty) or managerId (consultantProperty) in the
     * GetClientInfo reply. They stay null while that id is empty or "0", and the matching call
     * button then ignores taps.
     */
    User outsideProperty;
    /**
     * Compared against "2" and "3" when the action row is chosen; it is passed on to
     * ModifyClientActivity unchanged.
     */
    String wSelect;
    String beOperationUser;
    String operationUser;
    TimePicker timePicker;
    String buildingName;

    /**
     * Snapshot of the customer's status, and typeCode of its house id, taken from the
     * GetClientInfo reply for the house-lookup decision at the end of that handler.
     */
    String statusCode;
    String typeCode;
    /**
     * Number chosen by onClick just before a type 2 dialog opens; the dialog's submit listener
     * gets this fragment and can read it from there.
     */
    String phoneNumber;

    /**
     * Pattern used both for the validity check and for parsing in showRebirthTimePicker.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Only one confirm dialog exists at a time; showConfirmDialog dismisses the old one before
     * replacing it.
     */
    Dialog dialog;
    /**
     * Amount field of the most recent confirm dialog. completeTransaction, the ModifyType success
     * branch and sendDealNotice all read it, so the deal flow relies on the type 1 dialog being
     * the latest one opened.
     */
    EditText amountEdit;
    /**
     * Chooses between the two AddClientRecord success paths; addClientRecord always resets it to
     * false, so that path ends in deal notices.
     */
    Boolean recordPending = false;
    User consultantProperty;
    View rootView;


    public String getOperationUser(){
        return operationUser;
    }

    public void setOperationUser(String operationUser){
        this.operationUser = operationUser;
    }

    public String getBeOperationUser(){
        return beOperationUser;
    }

    public void setBeOperationUser(String beOperationUser ){
        this.beOperationUser = beOperationUser;
    }

    public String getWSelect(){
        return wSelect;
    }

    public void setWSelect(String wSelect ){
        this.wSelect = wSelect;
    }

    /**
     * The framework re-creates fragments through this constructor, leaving the user ids and
     * wSelect null until onCreateView reads them back from the saved state.
     */
    public ClientInfoFragment() {
    }

    /**
     * The phone visibility and the role code are worked out once, from operationUser, when the
     * fragment is built or restored. Setting operationUser later does not update either of them.
     */
    public  ClientInfoFragment(String beOperationUser,String operationUser,String wSelect){
        this.wSelect = wSelect;
        this.beOperationUser = beOperationUser;
        this.operationUser = operationUser;
        Logger.log(logTag,"BeOperationUser:" + beOperationUser);
        Logger.log(logTag,"OperationUser:" + operationUser);
        this.phoneVisible = JsonUtil.isPhoneUser(operationUser);
        this.position = AppState.getStaffRoleType(operationUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After re-creation the three ids come back from the keys written in onSaveInstanceState;
        // phoneVisible and position are not saved and are derived again from operationUser.
        if (savedInstanceState != null) {
            wSelect = savedInstanceState.getString("wSelect");
            operationUser = savedInstanceState.getString("OperationUser");
            beOperationUser = savedInstanceState.getString("BeOperationUser");
            phoneVisible = JsonUtil.isPhoneUser(operationUser);
            position = AppState.getStaffRoleType(operationUser);
        }

        // The view is inflated without a parent, so the layout's root params are not taken from
        // the container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_clientcompile, null);
        viewHelper = new AQuery(rootView);
        httpHelper = new HttpGetData(getActivity());
        // The keys must be read before loadClientInfo, which puts them into its request.
        appKey = PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey","");
        buildId = PrefsHelper.getInstance(getActivity()).getDecryptedString("build_id","");
        loadClientInfo();
        initListeners();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match the ones read in onCreateView; the customer data itself is not
        // saved and is fetched again.
        super.onSaveInstanceState(outState);
        outState.putString("wSelect", wSelect);
        outState.putString("OperationUser", operationUser);
        outState.putString("BeOperationUser", beOperationUser);
    }

    /**
     * The action row stays hidden until the GetClientInfo reply decides whether it
     * should be shown.
     */
    public void initListeners(){
        viewHelper.id(R.id.layout).visibility(View.GONE);
        viewHelper.id(R.id.modifyClient).clicked(this);
        viewHelper.id(R.id.determine).clicked(this);
        viewHelper.id(R.id.outSide).clicked(this);
        viewHelper.id(R.id.consultant).clicked(this);
        viewHelper.id(R.id.clientPhone).clicked(this);
    }



    @Override
    public void onClick(View v) {
        // The client_rebirth case is reachable only after refreshRebirthState has shown that view
        // and registered this listener; initListeners does not register it.
        switch (v.getId()){
            // Type 1 is the only dialog that shows the amount row, which completeTransaction later
            // reads.
            case R.id.determine:{

                this.showConfirmDialog(1, "您确定此客户完成交易？");
                break;
            }
            case R.id.modifyClient: {
                if (canModify) {
                    // clientInfo stays null until the GetClientInfo reply arrives, so a tap before
                    // then passes a null customerInfo extra.
                    Intent intent = new Intent(getActivity(), ModifyClientActivity.class);
                    intent.putExtra("wSelect", wSelect);
                    intent.putExtra("OperationUser", operationUser);
                    intent.putExtra("BeOperationUser", beOperationUser);
                    intent.putExtra("customerInfo", clientInfo);
                    ActivityNavigator.startIntent(intent,getActivity());
                    // The host activity is finished after the launch and canModify is cleared, so
                    // repeated taps before it closes start no second edit screen.
                    getActivity().finish();
                    canModify = false;
                }
                break;
            }
            // Only a known staff member with a non-empty phone gets a call prompt; phoneNumber is
            // set first so the type 2 dialog can use it.
            case R.id.outSide: {//拨打外场人员电话
                if (outsideProperty != null && !StringUtil.isEmpty(outsideProperty.getTelphone())) {
                    phoneNumber = outsideProperty.getTelphone();
                    showConfirmDialog(2, "确定给\"" + outsideProperty.getName()+"\"拨打电话？");
                }
                break;
            }
            case R.id.consultant: {//拨打顾问电话
                if (consultantProperty !=null && !StringUtil.isEmpty(consultantProperty.getTelphone())) {
                    phoneNumber = consultantProperty.getTelphone();
                    showConfirmDialog(2, "确定给\"" + consultantProperty.getName()+"\"拨打电话？");
                }
                break;
            }
            case R.id.clientPhone: {
                // An empty field, or a '*' at index 4 of the shown text, is taken to mean the
                // number is not yet revealed, and a reveal request (type 3) is offered instead of
                // a call.
                String subNumber = viewHelper.id(R.id.tvclientPhone).getText().toString();
                if (StringUtil.isEmpty(subNumber) || subNumber.substring(4,5).equals("*")) {
                    showConfirmDialog(3, "是否要查看该客户的电话");
                }else if (clientInfo !=null && !StringUtil.isEmpty(clientInfo.getPhone())) {
                    phoneNumber = clientInfo.getPhone();
                    showConfirmDialog(2,"确定给\""+clientInfo.name+"\"拨打电话？");
                }
                break;
            }
            // The checks mirror refreshRebirthState in a different order: status "1" with
            // is_report2 set and not "1" opens the time picker, while status "2" or "3" with
            // is_report set and not "1", for a customer whose beeId is the operator, asks for a
            // type 4 confirm. The role check itself was already applied when the button was made
            // visible.
            case R.id.client_rebirth:{
                String percent = JsonUtil.getSettingValue("is_report");
                String percent1 = JsonUtil.getSettingValue("is_report2");
                if (clientInfo.getStatus().equals("1") && (!StringUtil.isEmpty(percent1) && !percent1.equals("1"))) {
                    showRebirthTimePicker(getActivity());
                } else if ((clientInfo.getStatus().equals("2") ||clientInfo.getStatus().equals("3") )&& (!StringUtil.isEmpty(percent) && !percent.equals("1") && clientInfo.getBeeId().equals(operationUser))) {
                    showConfirmDialog(4, "你要重新报备 '" + clientInfo.name + "'用户?");
                } else{
                    Logger.log(logTag,"都不满足");
                }

                break;
            }
        }
    }


    /**
     * Opens a date-time picker in an AlertDialog. Both buttons get listener objects that hold this
     * fragment; what runs on confirm is up to ReserveConfirmListener.
     */
    public void showRebirthTimePicker(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_timepicker, null);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity());
        timePicker = new TimePicker(view,true);
        timePicker.screenHeight = timePickerBuilder.getScreenHeight();
        Date date = new Date();

        // The calendar starts at the current time, and the parsed value replaces it only when the
        // string passes isValidDate with the same pattern.
        Calendar cal2 = Calendar.getInstance(Locale.CHINA);
        String time = date.toString();
        if (DateUtils2.isValidDate(time, "yyyy-MM-dd HH:mm")) {
            try {
                cal2.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        int year = cal2.get(Calendar.YEAR);
        int month = cal2.get(Calendar.MONTH);
        int day = cal2.get(Calendar.DAY_OF_MONTH);
        int hour = cal2.get(Calendar.HOUR_OF_DAY);
        int minute = cal2.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, for example 0 for January, and is passed to the picker
        // unchanged.
        timePicker.initDateTimePicker(year, month, day, hour, minute);
        new AlertDialog.Builder(context)
                .setTitle("重新报备时间选择").setView(view)
                .setPositiveButton("确定", new ReserveConfirmListener(this))
                .setNegativeButton("取消", new ReserveCancelListener(this)).show();
    }


    /**
     * Shows the shared confirm dialog for an action type; onClick uses 1 for a deal, 2 for a call
     * to phoneNumber, 3 for a phone reveal and 4 for a re-report confirm. The type goes to
     * DialogActionListener, which decides what the submit button does.
     */
    public void showConfirmDialog(int type, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // show() runs before setContentView on the window, so the views looked up below come from
        // dialog_setting.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_setting);
        dialog.setCanceledOnTouchOutside(false);
        TextView contentText = (TextView) window.findViewById(R.id.tv_content);
        contentText.setText(message);
        Button submitButton = (Button) window.findViewById(R.id.btn_submit);
        Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        // Replaced on every dialog, even when its row is then hidden, so only the latest dialog's
        // amount is ever read.
        amountEdit = (EditText) window.findViewById(R.id.etJinE);
        LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
        if (type != 1) {
            layout.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new DialogActionListener(this,type));
        cancelButton.setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * The params map is copied so the request keeps sess_id while the logged copy leaves it out.
     */
    private static Map<String, Object> withoutSession(Map<String, Object> params) {
        // 日志中不输出会话 id
        Map<String, Object> copy = new HashMap<String, Object>(params);
        copy.remove("sess_id");
        return copy;
    }

    /**
     * Fetches one house by id with tag GetHome; the reply checks whether it is still free and
     * dismisses the loading dialog.
     */
    public void queryHouse(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fields", "*");
        // The id is placed into a JSON-like where string by concatenation, so an id of 15 gives
        // {"id":"15"}.
        params.put("where", "{\"id\":\"" + id + "\"}");
        params.put("limit", "");
        params.put("order", "id desc");
        params.put("sess_id", appKey);
        params.put("build_id",buildId);
        Logger.log(logTag, withoutSession(params).toString());
        Logger.log(logTag, "" + params.get("where"));
        ProgressDialog.updateLoadingMessage(getActivity(),"核实房屋信息中");
        httpHelper.fetchList(params, this, "GetHome", "GetHome",getActivity());
    }

    /**
     * Requests the customer whose id is beOperationUser with tag GetClientInfo; it also runs again
     * after both re-report requests succeed, so the screen is rebuilt from fresh data.
     */
    public void loadClientInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fields", "*");
        params.put("where", "{\"id\":\"" + beOperationUser + "\"}");
        params.put("limit", "");
        params.put("status", "");
        params.put("sess_id", appKey);
        params.put("build_id",buildId);
        Logger.log(logTag, withoutSession(params).toString());
        ProgressDialog.updateLoadingMessage(getActivity(),"查询客户信息中");
        httpHelper.fetchList(params, this, "GetClientInfo", "GetClientInfo",getActivity());
    }

    /**
     * Marks the customer's deal on the server with status "7" and the typed amount, sent as a
     * trimmed string. clientInfo must already be loaded, and a house id cleared by the GetHome
     * check is sent as an empty string.
     */
    public void completeTransaction(){
        String total = amountEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", clientInfo.getCustomerId());
        params.put("houseId", clientInfo.getHouseId());
        params.put("uStatus", "7");// 交易
        params.put("totals", total);// 交易总额
        params.put("sess_id", appKey);
        System.out.println("paramsL:" + withoutSession(params).toString());
        ProgressDialog.updateLoadingMessage(getActivity(),"正在交易中,请稍等...");
        httpHelper.requestByAction(params, this, "ModifyType");
    }

    /**
     * Type 1 sends ModityData and any other type sends TWOModityData with the same params; both
     * success branches show the server's message and reload the customer.
     */
    public void  reportAgain(int type,String apptime){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", clientInfo.getCustomerId());
        params.put("apptime", apptime);
        params.put("sess_id", appKey);
        ProgressDialog.updateLoadingMessage(getActivity(),"重新报备客户中!");
        if(type == 1){
            httpHelper.requestByAction(params, this, "ModityData");
        }else{
            httpHelper.requestByAction(params, this, "TWOModityData");
        }
    }

    /**
     * Second step of the deal chain, started by the ModifyType success handler. The record text
     * joins the customer's name and htype.
     */
    public void addClientRecord() {
        // Clearing the flag sends the AddClientRecord success handler down the deal-notice path
        // and not the phone-reveal path.
        recordPending = false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", beOperationUser);
        params.put("content", clientInfo.getName() + "  已成功购买房源：" + clientInfo.getHtype());
        params.put("type", "3");
        params.put("sess_id", PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey",""));
        ProgressDialog.updateLoadingMessage(getActivity(),"添加记录信息");
        httpHelper.requestByAction(params, this, "AddClientRecord");
    }

    /**
     * Single-object replies are not used by this screen.
     */
    @Override
    public void onResult(int status, String describe,Object info, String tag) {
    }

    /**
     * List replies for GetClientInfo and GetHome. Status 5 is success; any other status ends the
     * loading dialog, and a failed GetHome shows "无" for the house.
     */
    @Override
    public void onResult(int status, String describe, List data, String tag) {

        if (status == 5) {
            if (tag.equals("GetHome") ){
                // A success reply is expected to carry at least one item; only the first one is
                // used.
                this.houseInfo = (Home)data.get(0);
                System.out.println("home:"+this.houseInfo.toString());
                // An empty id or id "0" means no house is bound. House status "2", "3" or "4"
                // counts as already taken: the text is marked in red and the customer's htype and
                // houseId are cleared in memory, so later edit and deal requests carry empty
                // values.
                if (StringUtil.isEmpty(this.houseInfo.getId()) || this.houseInfo.getId().equals("0")) {
                    viewHelper.id(R.id.tvclientHType).text("无");
                }else {
                    //验证房源状态
                    if (this.houseInfo.getStatus().equals("2") || this.houseInfo.getStatus().equals("3") || this.houseInfo.getStatus().equals("4")) {
                        Logger.toast("您选择的房源已被其他用户认购！", getActivity());
                        viewHelper.id(R.id.tvclientHType).text(clientInfo.getHtype() + "(该房源已被认购)");
                        viewHelper.id(R.id.tvclientHType).textColor(getResources().getColor(R.color.red));
                        clientInfo.setHtype("");
                        clientInfo.setHouseId("");
                    }else{
                        viewHelper.id(R.id.tvclientHType).text(this.houseInfo.getFloors()+" - "+this.houseInfo.getEntrance()+" - "+this.houseInfo.getNum()+"号");
                    }
                }
                ProgressDialog.dismissLoading();
            } else if(tag.equals("GetClientInfo")) {
                // Replaces clientInfo on every load, including the reloads after a re-report.
                this.clientInfo = (CustomerInfo) data.get(0);
                Logger.log(logTag,"customerInfo:"+this.clientInfo);

                // An empty name from the buildId lookup falls back to the building of the
                // logged-in staff member.
                buildingName = AppState.getPositionName(clientInfo.buildId);
                if(StringUtil.isEmpty(buildingName)){
                    buildingName =  AppState.currentStaff.buildName ;
                }
                viewHelper.id(R.id.tvBuilding).text(buildingName);
                statusCode = clientInfo.getStatus();
                typeCode = clientInfo.getHouseId();
                this.viewHelper.id(R.id.tvclientName).text(this.clientInfo.getName());
                // Only "1" and "2" set the sex text; any other value leaves the view as the layout
                // had it.
                if(this.clientInfo.getSex().equals("1")){
                    this.viewHelper.id(R.id.tvclientSex).text("男");
                } else if(this.clientInfo.getSex().equals("2")){
                    this.viewHelper.id(R.id.tvclientSex).text("女");
                }
                // The full number is shown to phone users and to the staff member recorded as bee
                // or manager for this customer; everyone else gets JsonUtil.maskPhone's form,
                // which the clientPhone tap later tests for a '*'.
                if (phoneVisible || clientInfo.beeId.equals(operationUser) || clientInfo.managerId.equals(operationUser)) {
                    this.viewHelper.id(R.id.tvclientPhone).text(this.clientInfo.getPhone());
                } else {

                    this.viewHelper.id(R.id.tvclientPhone).text(JsonUtil.maskPhone(this.clientInfo.phone));
                }
                this.viewHelper.id(R.id.tvclientCity).text(this.clientInfo.getCity());
                this.viewHelper.id(R.id.tvclientDeposit).text(this.clientInfo.getDeposit() + " 元");
                //状态不超过3时显示过期时间
                try{
                    // Statuses up to "3" show an expiry date; a status that is not a number
                    // throws, and the catch hides both rows.
                    if( Integer.valueOf(clientInfo.getStatus()) <=3 ) {
                        showPastTime();
                    }else{
                        this.viewHelper.id(R.id.PastTime).visibility(View.GONE);
                        this.viewHelper.id(R.id.PastTime2).visibility(View.GONE);
                    }

                }catch (Exception e){
                    this.viewHelper.id(R.id.PastTime).visibility(View.GONE);
                    this.viewHelper.id(R.id.PastTime2).visibility(View.GONE);
                }

                // Statuses "1" to "7" each map to a label; only "7" also opens the transaction row
                // with the stored total. Other values leave the status text untouched.
                String statusstr = "";
                if( this.clientInfo.getStatus().equals("1") ){
                    statusstr = "无效";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                } else if( this.clientInfo.getStatus().equals("2")){
                    statusstr = "过期";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                } else if( this.clientInfo.getStatus().equals("3")){
                    statusstr = "有意向";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                }else if( this.clientInfo.getStatus().equals("4")){
                    statusstr = "到访";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                }else if( this.clientInfo.getStatus().equals("5")){
                    statusstr = "认筹";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                }else if( this.clientInfo.getStatus().equals("6")){
                    statusstr = "认购";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                }else if( this.clientInfo.getStatus().equals("7")) {
                    statusstr = "成交";
                    this.viewHelper.id(R.id.tvclientStatus).text(statusstr);
                    viewHelper.id(R.id.llayoutTran).visibility(View.VISIBLE);
                    viewHelper.id(R.id.tvTransaction).text(this.clientInfo.getTotals() +" 元");
                    System.out.println("customerInfo.getTotals():"+this.clientInfo.getTotals());
                }

                //重新报备操作
                refreshRebirthState();

                //判断按钮情况
                if(StringUtil.isEmpty(wSelect)||(!wSelect.equals("3")&&!wSelect.equals("2"))){
                    // Used when wSelect is empty or neither "2" nor "3". Role is read again from
                    // operationUser: roles "1" and "2" see the action row only at status "3".
                    // Other roles see it at status "6" together with the deal button, and at any
                    // status except "7". For example, role "3" at status "6" gets the row and the
                    // deal button, while role "1" at status "6" gets neither.
                    String quanx = AppState.getStaffRoleType(this.operationUser);
                    Logger.log(this.logTag,"quanx:"+quanx);
                    Logger.log(this.logTag,"statusstr:"+this.clientInfo.getStatus());
                    if( ( quanx.equals("1") || quanx.equals("2") ) && this.clientInfo.getStatus().equals("3")){
                        this.viewHelper.id(R.id.layout).visibility(View.VISIBLE);
                    }else if( ( !quanx.equals("1")&& !quanx.equals("2") ) && this.clientInfo.getStatus().equals("6") ){
                        this.viewHelper.id(R.id.layout).visibility(View.VISIBLE);
                        this.viewHelper.id(R.id.determine).visibility(View.VISIBLE);
                    } else if( ( !quanx.equals("1")&& !quanx.equals("2") ) && !this.clientInfo.getStatus().equals("7")){
                        this.viewHelper.id(R.id.layout).visibility(View.VISIBLE);
                    } else {
                        this.viewHelper.id(R.id.layout).visibility(View.GONE);
                    }
                } else {
                    // For wSelect "2" or "3" the row stays hidden, except that wSelect "3" with no
                    // role for the operator shows it.
                    this.viewHelper.id(R.id.layout).visibility(View.GONE);
                    if( StringUtil.isEmpty(AppState.getStaffRoleType(this.operationUser))&&wSelect.equals("3")){
                        this.viewHelper.id(R.id.layout).visibility(View.VISIBLE);
                    }
                }

                // Levels "1" to "4" map to grades A to D; any other value shows "无".
                ViewHolderText: {
                    AQuery vh = this.viewHelper.id(R.id.tvclientIntention);
                    if(this.clientInfo.getLevel().equals("1")){
                        vh.text("A级");
                    } else if(this.clientInfo.getLevel().equals("2")){
                        vh.text("B级");
                    } else if(this.clientInfo.getLevel().equals("3")){
                        vh.text("C级");
                    } else if(this.clientInfo.getLevel().equals("4")){
                        vh.text("D级");
                    } else {
                        vh.text("无");
                    }
                }
                this.viewHelper.id(R.id.tvclientAppTime).text(this.clientInfo.getApptime());
                this.viewHelper.id(R.id.tvclientInputDate).text(this.clientInfo.getCreateTime());
                // Staff are shown as "(group-position)name"; for group G, position P and name N
                // the text is "(G-P)N". An empty or "0" id shows "无" and keeps the previous
                // outsideProperty.
                if (StringUtil.isEmpty(this.clientInfo.getBeeId()) || this.clientInfo.getBeeId().equals("0")) {
                    this.viewHelper.id(R.id.tvclientOutSide).text("无");
                } else {
                    this.outsideProperty = AppState.findStaffById(this.clientInfo.getBeeId());
                    String outsideName = this.outsideProperty.getName();
                    String outsideProject = AppState.getGroupNameById(this.outsideProperty.getGroupId());
                    String outsidePosition = AppState.positionCodeToName(this.outsideProperty.getPosition());
                    this.viewHelper.id(R.id.tvclientOutSide).text("(" + outsideProject + "-" + outsidePosition + ")" + outsideName);
                }

                // Same display rule as above, applied to managerId; the consultant call button
                // depends on consultantProperty being set here.
                if (StringUtil.isEmpty(this.clientInfo.getManagerId()) || this.clientInfo.getManagerId().equals("0")) {
                    this.viewHelper.id(R.id.tvclientProperties).text("无");
                } else {
                    this.consultantProperty = AppState.findStaffById(this.clientInfo.getManagerId());
                    String consultantName = this.consultantProperty.getName();
                    String consultantProject = AppState.getGroupNameById(this.consultantProperty.getGroupId());
                    String consultantPosition = AppState.positionCodeToName(this.consultantProperty.getPosition());
                    this.viewHelper.id(R.id.tvclientProperties).text("(" + consultantProject + "-" + consultantPosition + ")" + consultantName);
                }

                if (!StringUtil.isEmpty(this.clientInfo.getRemark())) {
                    this.viewHelper.id(R.id.tvclientRemark).text(this.clientInfo.getRemark());
                } else {
                    this.viewHelper.id(R.id.tvclientRemark).text("无");
                }

                // A house lookup runs only for status "3" or "4" with a house id that is neither
                // empty nor "0", and the loading dialog then stays up until GetHome replies. In
                // every other case the stored htype or "无" is shown and loading ends here.
                if ((!this.statusCode.equals("3") && !this.statusCode.equals("4")) || StringUtil.isEmpty(typeCode) || this.typeCode.equals("0")) {
                    if (StringUtil.isEmpty(typeCode) || this.typeCode.equals("0")){
                        this.viewHelper.id(R.id.tvclientHType).text("无");
                    }else{
                        this.viewHelper.id(R.id.tvclientHType).text(this.clientInfo.getHtype());
                    }
                    ProgressDialog.dismissLoading();
                } else if(this.statusCode.equals("4")) {
                    // 到访
                    queryHouse(this.clientInfo.getHouseId());
                } else if(this.statusCode.equals("3") ){
                    //意向
                    queryHouse(this.clientInfo.getHouseId());
                }
            }
        }else{
            if (tag.equals("GetHome")){
                viewHelper.id(R.id.tvclientHType).text("无");
            }
            ProgressDialog.dismissLoading();
        }
    }

    /**
     * Decides whether the re-report button is shown. Status "2" or "3" uses is_report, and only
     * when the customer's beeId equals operationUser; status "1" uses is_report2. An empty or "1"
     * setting, or one that is not a number, leaves the button hidden.
     */
    private void refreshRebirthState() {
        Logger.log(logTag,"检查有 重新报备");
        //重新报备操作
        String percent = JsonUtil.getSettingValue("is_report");
        String percent1 = JsonUtil.getSettingValue("is_report2");
        Logger.log(logTag,"is_report:"+percent);
        Logger.log(logTag,"is_report1:"+percent1);
        Logger.log(logTag,"status:"+clientInfo.getStatus());
        Logger.log(logTag,"position:"+position);
        // re carries the setting value into the role switch, and getRe records whether a value was
        // parsed.
        int re = 0;
        Boolean  getRe = false;
        // Example: status "3", is_report "4", beeId equal to operationUser and position "1" gives
        // re = 4, which allows roles "1" and "2", so the button is shown.
        if ((clientInfo.getStatus().equals("2") || clientInfo.getStatus().equals("3")) && (!StringUtil.isEmpty(percent) && !percent.equals("1") && clientInfo.getBeeId().equals(operationUser))) {
            try{
                Logger.log(logTag,"本人报备权限判断");
                re = Integer.valueOf(percent);
                getRe = true;
            }catch (Exception e){
                Logger.log(logTag,"报错");
                getRe = false;
            }
        } else if (clientInfo.getStatus().equals("1") && (!StringUtil.isEmpty(percent1) && !percent1.equals("1"))) {
            // Checked only when the first branch fails, so a status "1" customer never depends on
            // the bee check.
            Logger.log(logTag,"他人报备权限判断");
            try{
                re = Integer.valueOf(percent1);
                getRe = true;
            }catch (Exception e){
                Logger.log(logTag,"报错");
                getRe = false;
            }
        }else {
            getRe = false;
        }
        Boolean According = false;
        if(getRe){
        // Settings map to allowed roles: 2 allows "2"; 3 allows "1"; 4 allows "1" or "2"; 5 allows
        // "3"; 6 allows "2" or "3"; 7 allows "1" or "3". Any other number denies all roles.
        switch (re){
            case 2:{
                if(position.equals("2")) {
                    According = true;
                    Logger.log(logTag," 允许外围");
                }else{
                    According = false;
                }

                break;
            }
            case 3:{
                if(position.equals("1")) {
                    According = true;
                    Logger.log(logTag,"允许渠道");
                }else{
                    According = false;
                }
                break;
            }
            case 4:{
                if(position.equals("2") || position.equals("1")) {
                    According = true;
                    Logger.log(logTag,"允许外围渠道");
                }else{
                    According = false;
                }
                break;
            }
            case 5:{
                if( position.equals("3")) {
                    According = true;
                    Logger.log(logTag,"允许置业顾问");
                }else{
                    According = false;
                }
                break;
            }
            case 6:{
                if( position.equals("3") || position.equals("2")) {
                    According = true;
                    Logger.log(logTag," 允许外围/置业顾问");
                }else{
                    According = false;
                }
                break;
            }
            case 7:{
                if(position.equals("3") || position.equals("1")){
                    According = true;
                    Logger.log(logTag,"允许渠道/置业顾问");
                }else{
                    According = false;
                }
                break;
            }
            // Setting 8 allows every role, including an empty position.
            case 8:{
                According = true;
                break;
            }
            default:{
                Logger.log(logTag,"不符合条件:"+re);
                According = false;
                break;
            }
        }
        }else{
            Logger.log(logTag,"According:false");
        }
        // The click listener is registered only here, which is what keeps client_rebirth inert
        // until a reply allows it.
        if(According) {
            this.viewHelper.id(R.id.client_rebirth).visibility(View.VISIBLE);
            this.viewHelper.id(R.id.rebirth_item).visibility(View.VISIBLE);
            this.viewHelper.id(R.id.client_rebirth).clicked(this);
        }else {
            this.viewHelper.id(R.id.client_rebirth).visibility(View.GONE);
            this.viewHelper.id(R.id.rebirth_item).visibility(View.GONE);
            Logger.log(logTag, "其他条件不满足");
        }

        Logger.log(logTag, "customerInfo.getBee_id:"+clientInfo.getBeeId());
        // The B number rows are shown whatever the re-report outcome.
        String bum = clientInfo.getBNum();
        this.viewHelper.id(R.id.cust_bum).visibility(View.VISIBLE);
        this.viewHelper.id(R.id.cust_bum1).text(bum);
        this.viewHelper.id(R.id.cust_bum2).visibility(View.VISIBLE);
    }

    /**
     * Shows the expiry date as apptime plus the over_time config value in days, 15 when that entry
     * is missing or empty. For an apptime plus 15 days, addDays returns the date 15 days on.
     */
    private void showPastTime() {
        this.viewHelper.id(R.id.PastTime).visibility(View.VISIBLE);
        this.viewHelper.id(R.id.PastTime2).visibility(View.VISIBLE);
        // The loop stops at the first entry named over_time, so a later duplicate is ignored.
        int records = 15;
        List<GetConfigInfo> getConf = AppState.getNewsList();
        for (int m=0;m<getConf.size();m++){
            GetConfigInfo gcinfo = getConf.get(m);
            if (!StringUtil.isEmpty(gcinfo.getName()) && gcinfo.getName().equals("over_time")){
                Logger.log(logTag,"getConf:"+gcinfo.toString());
                if (!StringUtil.isEmpty(gcinfo.getVal())) {
                    records = Integer.valueOf(gcinfo.getVal());
                }
                break;
            }
        }
        try {
            // If addDays throws, for example on an apptime it cannot read, all three expiry views
            // are hidden instead of showing a wrong date.
            String day = JsonUtil.addDays(clientInfo.getApptime(), records);
            this.viewHelper.id(R.id.Pasttext).text(day);
        }catch (Exception e){
            Logger.log(logTag,"报错");
            this.viewHelper.id(R.id.PastTime).visibility(View.GONE);
            this.viewHelper.id(R.id.PastTime2).visibility(View.GONE);
            this.viewHelper.id(R.id.Pasttext).visibility(View.GONE);
        }
    }


    /**
     * Text replies for the action requests. The loading dialog is dismissed first for every reply,
     * and any follow-up request opens it again with its own message.
     */
    @Override
    public void onResult(int status , String describe, String data , String tag){
        Logger.log(logTag,"describe:"+describe);
        ProgressDialog.dismissLoading();
        // Statuses 1 and 2 show the same network message, 3 a fetch failure, and 4 the server's
        // own describe text for the four action tags.
        if (status == 1) {
            Logger.toast("请检查当前网络是否可用！",getActivity());
        }else if(status == 2){
            Logger.toast("请检查当前网络是否可用！",getActivity());
        }else if(status == 3){
            Logger.toast("访问网络数据失败！",getActivity());
        }else if(status == 4) {//错误返回信息
            if (tag.equals("ModifyType")) {
                Logger.toast(describe,getActivity());
            }else if (tag.equals("ModityData")) {
                Logger.toast(describe,getActivity());
            }else if (tag.equals("AddClientRecord")) {
                Logger.toast(describe,getActivity());
            }else if (tag.equals("TWOModityData")) {//报备失败
                Logger.toast(describe,getActivity());
            }
        }else if(status == 5){
            // A successful deal hides the action row, shows the amount still in amountEdit and
            // starts addClientRecord.
            if(tag.equals("ModifyType") ){
                Logger.toast("交易成功！",getActivity());
                viewHelper.id(R.id.layout).visibility(View.GONE);
                viewHelper.id(R.id.llayoutTran).visibility(View.VISIBLE);
                viewHelper.id(R.id.tvTransaction).text(amountEdit.getText().toString().trim() +" 元");
                addClientRecord();
            }else if(tag.equals("ModityData")){//报备成功
                Logger.toast(describe,getActivity());
                loadClientInfo();
            }else if(tag.equals("AddClientRecord")){
                // On the deal path the notice goes to the bee and manager ids: equal ids are sent
                // once, two different ids are joined as "12,30", and a single id is sent alone.
                // With both empty no notice is sent.
                if (!recordPending) {
                    Logger.toast("添加成功！",getActivity());
                    ProgressDialog.updateLoadingMessage(getActivity(),"发送成交信息中...");
                    String BaiID1 = "";
                    try {
                        BaiID1 = clientInfo.getBeeId();
                    } catch (Exception e) {
                    }
                    String BaiID2 = "";
                    try {
                        BaiID2 = clientInfo.getManagerId();
                    } catch (Exception e) {
                    }
                    Logger.log(logTag, "BaiID1:" + BaiID1 + "   BaiID2:" + BaiID2);
                    if (!StringUtil.isEmpty(BaiID1) && !StringUtil.isEmpty(BaiID2) && BaiID1.equals(BaiID2)) {//两个相同
                        sendDealNotice(BaiID1);
                    } else if (!StringUtil.isEmpty(BaiID1) && !StringUtil.isEmpty(BaiID2)) {//两个都很有数据
                        sendDealNotice(BaiID1 + "," + BaiID2);
                    } else if (!StringUtil.isEmpty(BaiID1) && StringUtil.isEmpty(BaiID2)) {
                        sendDealNotice(BaiID1);
                    } else if (StringUtil.isEmpty(BaiID1) && !StringUtil.isEmpty(BaiID2)) {
                        sendDealNotice(BaiID2);
                    }
                }else{
                    Logger.toast("获取电话成功",getActivity());
                    this.viewHelper.id(R.id.tvclientPhone).text(clientInfo.getPhone());
                    // This path is taken only when recordPending is true when the reply arrives,
                    // and it shows the full phone number.
                    phoneVisible = false;

                }
            }else if (tag.equals("NewsDetailsActivity")){
                ProgressDialog.dismissLoading();
                //发送通知结束
            }else if (tag.equals("TWOModityData")) {
                Logger.toast(describe,getActivity());
                loadClientInfo();
            }
        }
    }



    /**
     * Last step of the deal chain: pushes a notice to the given comma-joined ids with the customer
     * name and the amount still in amountEdit, using tag NewsDetailsActivity, whose reply only
     * ends the loading dialog.
     */
    public void sendDealNotice(String id) {

        Map<String, Object> params = new HashMap<String, Object>();
        Logger.log(logTag,"ID:"+id);
        Logger.log(logTag,"bee_id:"+clientInfo.getBeeId());
        Logger.log(logTag,"manager＿id:"+clientInfo.getManagerId());
        params.put("messages", "你的客户(" + clientInfo.getName() + ") 以" + amountEdit.getText().toString().trim() + " 元交易成功");
        params.put("mess_type", "0");
        params.put("push_type", "1");
        params.put("title", "成交喜报");
        params.put("tag_name", "");
        // Reads the stored key again and does not use appKey, so it matches addClientRecord;
        // build_id is not sent with this request.
        params.put("sess_id", PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey",""));
        params.put("user_id", id);
        Logger.log(logTag,"------------------------");
        Logger.log(logTag,"mess_type:"+params.get("mess_type"));
        Logger.log(logTag,"push_type:"+params.get("push_type"));
        Logger.log(logTag,"user_id:"+params.get("user_id"));
        Logger.log(logTag,"tag_name:"+params.get("tag_name"));
        Logger.log(logTag,"title:"+params.get("title"));
        Logger.log(logTag,"messages:"+params.get("messages"));
        Logger.log(logTag,"------------------------");
        ProgressDialog.updateLoadingMessage(getActivity(),"发送喜报中");
        httpHelper.requestByAction(params, this, "NewsDetailsActivity");
    }

}
