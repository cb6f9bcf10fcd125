/*
 * Shows the member's daily sign-in counts and lets them sign in. Reading and signing both go
 * through sign, which posts the session uid to the server method named by its argument and redraws
 * the same three labels from the SignBean answer. initData first sends a member with no uid to
 * LoginActivity and closes, so no request goes out without a uid.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.SignBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Daily sign-in: the days signed in a row and in all; one sign-in a day (the server refuses a
 * second one).
 */
public class SignActivity extends BaseActivity {

    private TextView tv_days;
    private TextView tv_total;
    private TextView tv_sign;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_sign);
        setTopTitle("每日签到");
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
    }

    @Override
    protected void initEvent() {
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign("signIn");
            }
        });
    }

    @Override
    protected void initData() {
        // An empty or missing uid ends here; finish plus return keeps sign from being called.
        if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
            showToast("请先登录");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        sign("signInInfo");
    }

    /** signInInfo reads the state, signIn signs in today; both answer the state. */
    private void sign(final String method) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + method, params, new SpotsCallBack<SignBean>(mContext) {
            @Override
            public void onSuccess(Response response, SignBean resultBean) {
                // Only a real sign-in toasts the server's note; the first read on opening stays
                // silent.
                if (method.equals("signIn")) {
                    showToast(resultBean.getResultNote());
                }
                tv_days.setText("已连续签到" + resultBean.getSignDays() + "天");
                tv_total.setText("累计签到" + resultBean.getTotalDays() + "天");
                // isSign "1" shows the signed-today label and anything else shows the sign label;
                // the listener stays attached either way, so a later tap posts signIn again.
                tv_sign.setText("1".equals(resultBean.getIsSign()) ? "今日已签到" : "签到");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
