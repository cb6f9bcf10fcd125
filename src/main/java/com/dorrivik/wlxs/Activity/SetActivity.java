/*
 * Settings screen whose rows open the privacy screen or the phone binding screen, fetch the user
 * agreement or privacy policy, or sign out. Each network step posts through OkHttpHelper with a
 * SpotsCallBack and acts only in onSuccess; the onError handlers do nothing. findIsBindPhone runs
 * on every onResume, so the phone line reflects a binding made in BindingActivity on return.
 * Signing out clears the session only after the server answers, then opens LoginActivity and
 * closes this screen.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.Bean.CommonBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Settings: privacy (RellActivity), the bound phone (BindingActivity), the user agreement and the
 * privacy policy (findAgreement types "1", "2"), and signing out.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    /** The session keys of a signed-in member, cleared on signing out. */
    private static final String[] SESSION = {"uid", "RONGYUNTOKEN", "RONGYUNUSERID", "qzlogin", "isphone",
            "iswx", "inviteCode", "isVote", "isAuth"};

    private TextView tv_phone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_set);
        setTopTitle("设置");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.ll_yinsi).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_xieyi).setOnClickListener(this);
        findViewById(R.id.ll_zhengce).setOnClickListener(this);
        findViewById(R.id.tv_tuichu).setOnClickListener(this);
    }

    /**
     * Nothing is loaded once here; the phone state is fetched in onResume instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        findIsBindPhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yinsi:
                startActivity(new Intent(mContext, RellActivity.class));
                break;
            case R.id.ll_phone:
                startActivity(new Intent(mContext, BindingActivity.class));
                break;
            case R.id.ll_xieyi:
                findAgreement("1", "用户协议");
                break;
            case R.id.ll_zhengce:
                findAgreement("2", "隐私政策");
                break;
            case R.id.tv_tuichu:
                signOut();
                break;
        }
    }

    private void findIsBindPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findIsBindPhone ", params, new SpotsCallBack<CommonBean>(mContext) {
            @Override
            public void onSuccess(Response response, CommonBean resultBean) {
                // A result of "0" means a bound phone, shown through StringUtil_li.replacePhone;
                // any other result shows the not-bound text.
                tv_phone.setText("0".equals(resultBean.getResult()) ? StringUtil_li.replacePhone(resultBean.getPhone()) : "未绑定");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void findAgreement(String type, final String title) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findAgreement ", params, new SpotsCallBack<AboutBean>(mContext) {
            @Override
            public void onSuccess(Response response, AboutBean resultBean) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle", title);
                intent.putExtra("webUrl", resultBean.content());
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void signOut() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        // The uid is posted before anything is cleared, since uid is one of the session keys reset
        // on success.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "signOut", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Each key in SESSION is set to an empty string rather than removed; ISLOGIN and
                // App.login are then set false so other screens see the signed-out state.
                for (String key : SESSION) {
                    SPTool.addSessionMap(key, "");
                }
                SPTool.addSessionMap("ISLOGIN", false);
                App.login = false;
                showToast(resultBean.getResultNote());
                // finish closes settings so this screen is not left under the login screen.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
