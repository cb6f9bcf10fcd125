/*
 * Changes the phone number bound to the signed-in account. facode requests an SMS code for the
 * typed number, and tv_wancheng posts that number and code with the session uid to updatePhone,
 * closing the screen on success.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.CommonBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.MyCountDownTimer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private String yzmcode;
    private TextView tv_wancheng;
    private TextView facode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_binding);
        setTopTitle("修改绑定");
        tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        facode = (TextView) findViewById(R.id.facode);
    }

    @Override
    protected void initEvent() {
        tv_wancheng.setOnClickListener(this);
        facode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wancheng:
                // Only a blank number is rejected; unlike the bind screen there is no isPhone
                // check, and the code may be sent empty.
                if (StringUtil_li.isSpace(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                updatePhone(et_phone.getText().toString(), et_code.getText().toString());
                break;
            case R.id.facode:
                if (StringUtil_li.isSpace(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                sendSmsCode(et_phone.getText().toString());
                break;
        }
    }

    /**
     * Same request as the bind screen's sendSmsCode: it shows the server note, keeps the code in
     * yzmcode and starts a 60000 ms countdown on facode with 1000 ms steps, without changing its
     * background.
     */
    private void sendSmsCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", params, new SpotsCallBack<CommonBean>(mContext) {
            @Override
            public void onSuccess(Response response, CommonBean resultBean) {
                showToast(resultBean.getResultNote());
                yzmcode = resultBean.getCode();
                Log.i("123456", "onSuccess");
                new MyCountDownTimer(BindingActivity.this, facode, 60000, 1000).start();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends uid from the session, so it relies on an earlier login having stored "uid". On success
     * the note is shown and the activity finishes; an error keeps it open with no message.
     */
    private void updatePhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("phone", phone);
        params.put("code", code);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updatePhone", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showToast(resultBean.getResultNote());
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
