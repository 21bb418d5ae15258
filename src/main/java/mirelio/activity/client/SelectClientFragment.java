/*
 * Shows one client's records in a list and offers a button that leaves for
 * AddClientRecordActivity. onCreateView builds the view, shows a loading dialog and calls
 * loadClients, whose request reports back through the list form of onResult; that callback sets
 * the adapter and closes the loading dialog. The three user and mode values come from the argument
 * constructor, are saved in onSaveInstanceState and read back in onCreateView when the fragment is
 * recreated.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.adapter.VisitRecordAdapter;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.http.HttpGetData;
import mirelio.model.MessageInfo;

/**
 * 客户记录列表
 */
public class SelectClientFragment extends Fragment implements View.OnClickListener, HttpGetData.ResultListener {

    public String TAG = "SelectClientReturnFrag";

    ListView listView;
    VisitRecordAdapter adapter;
    List<MessageInfo> clients = new ArrayList<>();
    MessageInfo selectedClient;
    Button returnAddButton;

    /** 视图查询对象 */
    AQuery finder;
    /** 网络数据请求助手 */
    HttpGetData requestHelper;

    String wSelect = null;
    String operationUser; // 操作用户
    String beOperationUser; // 被操作者

    /**
     * Lets the framework recreate the fragment. With this constructor the three values stay null
     * unless onCreateView finds them in the saved state.
     */
    public SelectClientFragment() {
    }

    public SelectClientFragment(String beOperationUser, String operationUser, String wSelect) {
        this.wSelect = wSelect;
        this.beOperationUser = beOperationUser;
        this.operationUser = operationUser;
    }

    public String getWSelect() {
        return this.wSelect;
    }

    public void setWSelect(final String wSelect) {
        this.wSelect = wSelect;
    }

    public String getOperationUser() {
        return this.operationUser;
    }

    public void setOperationUser(final String operationUser) {
        this.operationUser = operationUser;
    }

    public String getBeOperationUser() {
        return this.beOperationUser;
    }

    public void setBeOperationUser(final String beOperationUser) {
        this.beOperationUser = beOperationUser;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Saved values override the constructor ones whenever the fragment is rebuilt from state;
        // the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            wSelect = savedInstanceState.getString("wSelect");
            operationUser = savedInstanceState.getString("OperationUser");
            beOperationUser = savedInstanceState.getString("BeOperationUser");
        }
        // loadClients uses requestHelper, so it can only run after this point.
        finder = new AQuery(getActivity());
        requestHelper = new HttpGetData(getActivity());

        final View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_selectclientinfo, null);
        // The loading dialog stays up until the list result arrives in onResult.
        ProgressDialog.showLoading(getActivity(), "正在查询客户记录...");
        listView = (ListView) rootView.findViewById(R.id.lvselectclientinfo);
        returnAddButton = (Button) rootView.findViewById(R.id.return_add);
        returnAddButton.setOnClickListener(this);
        final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout);
        // wSelect "3" hides the layout; null or any other value leaves it visible.
        if (!StringUtil.isEmpty(wSelect) && wSelect.equals("3")) {
            layout.setVisibility(View.GONE);
        }
        loadClients();
        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("wSelect", wSelect);
        outState.putString("OperationUser", operationUser);
        outState.putString("BeOperationUser", beOperationUser);
    }

    @Override
    public void onClick(View v) {
        // All three values are passed on and the host is finished, so leaving the new screen does
        // not return here; ClientInfoRecordListener goes the other way.
        final Intent intent = new Intent(getActivity(), AddClientRecordActivity.class);
        intent.putExtra("wSelect", wSelect);
        intent.putExtra("OperationUser", operationUser);
        intent.putExtra("BeOperationUser", beOperationUser);
        ActivityNavigator.startIntent(intent, getActivity());
        getActivity().finish();
    }

    /**
     * This field is initialized with the instance before any constructor body runs, so
     * onCreateView can attach it.
     */
    public AdapterView.OnItemClickListener itemClickListener = new SelectClientItemClickListener(this);

    public void loadClients() {
        // Requests records of type "3" for beOperationUser, the same code DialogActionListener
        // writes when it logs a phone view. The session key comes from encrypted preferences.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("user_id", beOperationUser);
        mapParams.put("type", "3");
        mapParams.put("sess_id",
                PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey", ""));
        // 发送请求
        requestHelper.fetchList(mapParams, SelectClientFragment.this, "SelectClientInfo",
                "SelectClientInfo", getActivity());
    }

    /**
     * Only the list callback updates the view; the message and object callbacks leave it
     * unchanged.
     */
    @Override
    public void onResult(final int statusCode, String action, final String message,
                         final String tag) {
    }

    @Override
    public void onResult(final int statusCode, String action, final List data, final String tag) {
        // A new adapter is built on every result, so each reload replaces the whole list.
        adapter = new VisitRecordAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        ProgressDialog.dismissLoading();
    }

    @Override
    public void onResult(final int statusCode, String action, final Object data, final String tag) {
    }

}
