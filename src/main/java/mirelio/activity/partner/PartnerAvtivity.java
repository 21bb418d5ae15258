/*
 * Shows a paged partner list with pull-down refresh and pull-up load-more, lets an operator at
 * staff level "1" add a partner through a dialog, and dials a partner's phone when a row is
 * tapped. The listeners in this package share its package-private fields. PullRefreshListener
 * rewrites the limit in listParams and sets loadingMore before each fetch.
 * DialogButtonClickListener fills addParams and pendingInfo. Replies come back through the
 * onResult overloads: the list overload merges pages into partners, and the string overload
 * appends the pending partner. initListeners uses the adapter, so initData must have built it
 * first.
 */
package mirelio.activity.partner;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.adapter.PartnerAdapter;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.Option;
import mirelio.model.Partner;

public class PartnerAvtivity extends BaseActivity implements HttpGetData.ResultListener {
    AQuery views;

    Option channelData;
    PullToRefreshListView partnerList;
    PartnerAdapter adapter;
    String sessionId;
    HashMap<String, Object> listParams;
    HashMap<String, Object> addParams;
    HttpGetData request;
    /**
     * Backing list for the adapter; its size is the offset used to request the next page.
     */
    List<Partner> partners = new ArrayList<Partner>();
    /**
     * Row count sent in the limit "offset,count". A page shorter than this ends load-more.
     */
    final int pageSize = 15;
    public final String logTag = "PartnerAvtivity";

    Dialog dialog;
    String operationUser, beOperationUser;// 操作者帐号，被操作者帐号
    /**
     * True when the latest fetch was a pull-up page to append; false makes the next list reply
     * replace the contents.
     */
    Boolean loadingMore = false;

    EditText nameInput;
    EditText remarkInput;
    EditText phoneInput;
    Button submitButton;
    ImageButton exitButton;

    /**
     * Partner built from the dialog inputs, added to partners when the add reply arrives with code
     * 5.
     */
    Partner pendingInfo;
    /**
     * Cleared when an add request is sent and reset in the string onResult, whatever the reply
     * code.
     */
    boolean canSubmit = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_partner);

    }

    @Override
    public void initData() {

        views = new AQuery(this);
        adapter = new PartnerAdapter(getActivity(), partners);
    }

    @Override
    public void initListeners() {
        this.setHeaderTitle("通讯录");
        request = new HttpGetData(this);
        operationUser = getIntent().getStringExtra("OperationUser");// 操作者帐号
        beOperationUser = getIntent().getStringExtra("BeOperationUser");// 被操作者帐号
        partnerList = (PullToRefreshListView) findView(R.id.iv_partnerList);
        JsonUtil.setupRefreshLabels(partnerList);
        partnerList.setAdapter(adapter);
        // Session id read decrypted from preferences, defaulting to empty. It is sent as sess_id
        // in both the list and add requests.
        sessionId = PrefsHelper.getInstance(getActivity()).getDecryptedString(
                "appkey", "");
        addParams = new HashMap<String, Object>();
        listParams = new HashMap<String, Object>();
        listParams.put("sess_id", sessionId);
        // First page: offset 0 and pageSize rows, giving "0,15".
        listParams.put("limit", "0," + pageSize);
        listParams.put("where", "");
        listParams.put("order", "");
        // Initial fetch; its reply arrives in the list onResult.
        request.fetchList(listParams, this, "GetPartnerList", logTag, this);
        partnerList.setOnRefreshListener(new PullRefreshListener(this));
        // BOTH enables pull-up load-more. showPartners and the error branch switch back to
        // PULL_FROM_START when no further page is expected.
        partnerList.setMode(Mode.BOTH);
        partnerList.setRefreshing();//开始刷新
        partnerList
                .setOnItemClickListener(new PartnerItemClickListener(this));

    }

    @Override
    public void initCustomViews() {
        views.id(R.id.ll_channel_buttom).visibility(View.GONE);
        String position = AppState.getStaffLevel(operationUser);
        Logger.debug(logTag, "position:" + position);
        // Only staff level "1" for the operator account gets the add bar and its click handler;
        // any other level keeps it hidden.
        if (!StringUtil.isEmpty(position) && position.equals("1")) {
            views.id(R.id.ll_channel_buttom).visibility(View.VISIBLE);
            views.id(R.id.channel_add).clicked(new AddButtonClickListener(this));
            Logger.debug(logTag, "显示");
        } else {
            Logger.debug(logTag, "隐藏");
            views.id(R.id.ll_channel_buttom).visibility(View.GONE);
        }
    }

    @Override
    public void onResult(int httpCode, String describe, List list, String method) {
        ProgressDialog.dismissLoading();
        Logger.debug(logTag, "httpCode:" + httpCode);
        Logger.debug(logTag, "describe:" + describe);
        Logger.debug(logTag, "list:" + list);
        Logger.debug(logTag, "method:" + method);
        // 5 is the only code that renders the list. Any other code shows the description, stops
        // the refresh spinner and disables pull-up until a pull-down restores BOTH.
        if (httpCode == 5) {
            showPartners(list);
        } else {
            Logger.showToast(describe, this);
            adapter.notifyDataSetChanged();
            //分页setMode 重置
            partnerList.onRefreshComplete();//完成刷新
            partnerList.setMode(Mode.PULL_FROM_START);// 下拉刷新
        }
    }

    private void showPartners(List list) {
        JsonUtil.setupRefreshLabels(partnerList);
        partnerList.onRefreshComplete();//完成刷新
        // A refresh replaces the list: partners is cleared before the empty check, so an empty
        // first page shows the no-more placeholder over an empty list.
        if (loadingMore == false) {
            partners.clear();
            if (list == null || list.size() == 0) {
                JsonUtil.showNoMore(partnerList, R.drawable.pub_fauseload_icon,"没有更多数据!");
                adapter.notifyDataSetChanged();
                partnerList.setMode(Mode.PULL_FROM_START);// 下拉刷新
                return;
            }
            Logger.debug(logTag, list.toString());
            partners.addAll(list);
            partnerList.setBackgroundColor(getResources().getColor(
                    R.color.graywhite));
            adapter.setPartners(partners);
            adapter.notifyDataSetChanged();
            // Fewer rows than pageSize, for example 9 of 15, means there is no further page, so
            // pull-up is disabled.
            if (list.size() < pageSize) {
                partnerList.setMode(Mode.PULL_FROM_START);// 下拉刷新
            }
        } else {
            // Load-more appends. An empty page keeps the existing rows and only disables pull-up.
            if (list == null || list.size() == 0) {
                partnerList.setMode(Mode.PULL_FROM_START);// 下拉刷新
                return;
            }
            partners.addAll(list);
            partnerList.setBackgroundColor(getResources().getColor(
                    R.color.graywhite));
            adapter.setPartners(partners);
            adapter.notifyDataSetChanged();
            if (list.size() < pageSize) {
                partnerList.setMode(Mode.PULL_FROM_START);// 下拉刷新
            }
        }
    }

    @Override
    public void onResult(int httpCode, String describe, Object object,
                         String method) {
    }

    void showAddPartnerDialog() {
        // Any earlier dialog is closed before a new one replaces it, so the input fields below
        // always refer to the dialog now on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        // The inputs are looked up in this window after its content is set;
        // DialogButtonClickListener reads them from the activity fields.
        window.setContentView(R.layout.dialog_communication);
        dialog.setCanceledOnTouchOutside(true);
        nameInput = (EditText) window.findViewById(R.id.channelname);
        remarkInput = (EditText) window.findViewById(R.id.channelremark);
        phoneInput = (EditText) window.findViewById(R.id.phone);
        submitButton = (Button) window.findViewById(R.id.submit);
        exitButton = (ImageButton) window.findViewById(R.id.exitchannel);
        submitButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
    }

    /**
     * One listener instance serves both dialog buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new DialogButtonClickListener(this);

    @Override
    public void onResult(int httpCode, String describe, String code,
                         String method) {
        Logger.debug(logTag, "httpCode" + httpCode);
        Logger.debug(logTag, "describe" + describe);
        Logger.debug(logTag, "code" + code);
        Logger.debug(logTag, "method" + method);
        // Reset before the code is checked, so a failed add still allows another submit.
        canSubmit = true;
        ProgressDialog.dismissLoading();
        if (httpCode == 5) {
            // With code 5, any description other than "ok" is still shown. The pending partner is
            // then appended locally without refetching.
            if (!StringUtil.isEmpty(describe) && !describe.equals("ok")) {
                Logger.showToast(describe + "", this);
            }
            partners.add(pendingInfo);
            adapter.notifyDataSetChanged();
        } else {
            if (!StringUtil.isEmpty(describe)) {
                Logger.showToast(describe + "", this);
            }
        }
    }

    String sampleText = "\t\t这是一段测试数据这是一段测试数据这是一段测试数据这是一段测试数据";

}
