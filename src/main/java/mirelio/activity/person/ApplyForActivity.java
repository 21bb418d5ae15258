/*
 * Collects company name, contact name, phone and email for a trial application. It checks that all
 * four are filled and that the email and phone match fixed patterns, then sends them as an
 * ApplyFor request. The string onResult shows the reply text, closes the screen only when the code
 * is 5 and the method is ApplyFor, and hides the loading dialog.
 */
package mirelio.activity.person;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

public class ApplyForActivity extends BaseActivity implements View.OnClickListener,
        HttpGetData.ResultListener {
    AQuery viewHelper;
    HttpGetData request;

    // 参数
    String companyName, userName, phone, email;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_applyfor);
        this.setHeaderTitle("申请试用");
        viewHelper = new AQuery(this);
        request = new HttpGetData(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initCustomViews() {
        viewHelper.id(R.id.btnTransfer).clicked(this);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click before the id switch, so submitApplication sends
        // exactly what is on screen at that tap.
        companyName = viewHelper.id(R.id.et_firmname).getText()
                .toString();// 公司名称
        userName = viewHelper.id(R.id.etName).getText().toString();// 名字
        phone = viewHelper.id(R.id.etPhone).getText().toString();// 电话
        email = viewHelper.id(R.id.etEmail).getText().toString();// 邮箱
        switch (v.getId()) {
            case R.id.btnTransfer:
                // An empty field shows a toast and returns without a request, leaving the form as
                // typed.
                if (StringUtil.isEmpty(companyName)
                        || StringUtil.isEmpty(userName) || StringUtil.isEmpty(phone)
                        || StringUtil.isEmpty(email)) {
                    Logger.showToast(
                            "请将信息填写完整后在提交！",
                            this);

                    return;
                } else if (!email.matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+")
                        || !phone.matches("^((1[346789][0-9])|(15[^4,\\D]))\\d{8}$")) {
                    Logger.showToast("邮箱或联系电话不对！", this);
                    return;
                }
                submitApplication();
                break;
            default:
                break;
        }
    }

    public void submitApplication() {
        // Keys are the request field names expected for the ApplyFor action.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gs_name", companyName);
        params.put("name", userName);
        params.put("tel_phone", phone);
        params.put("email", email);
        System.out.println("params:" + params.toString());
        request.requestByAction(params, this, "ApplyFor");
        // The loading message appears after the request is issued; the string onResult dismisses
        // it.
        ProgressDialog.updateLoadingMessage(this, "发送申请中...");

    }

    @Override
    public void onResult(int httpCode, String describe, Object obj, String method) {

    }

    @Override
    public void onResult(int httpCode, String describe, String code,
                         String method) {
        Logger.showToast(describe, this);
        if (httpCode == 5) {
            // Only an ApplyFor reply with code 5 closes the screen. Any other reply leaves the
            // form open for another try, after its description has been shown.
            if (method.equals("ApplyFor")) {
                ActivityNavigator.finishWithDefaultAnim(this);
            }
        }
        ProgressDialog.dismissLoading();

    }

    @Override
    public void onResult(int httpCode, String describe, List obj, String method) {

    }
}
