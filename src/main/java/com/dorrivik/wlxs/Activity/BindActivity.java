/*
 * Binds a phone number to an account that arrives from a third-party sign-in, then signs the user
 * in. The launching intent supplies thirdUid, nickName and userIcon, while OpenInstall's install
 * data fills the invite-code field and the promotion fields Type, id and haibaoID. Tapping facode
 * validates the number and requests an SMS code; tapping tv_login validates it again and posts
 * thirdLogin. On success the session store gets the uid and chat token and the RongIM user cache
 * is refreshed. A new user with a real invite code then gets one follow-up request, statistics or
 * posterTransform, chosen by haibaoID.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.CommonBean;
import com.dorrivik.wlxs.Bean.thirdloginBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.MyCountDownTimer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BindActivity";
    private EditText et_phone;
    private TextView facode;
    private EditText et_yzm;
    private String yzmcode;
    private TextView tv_login;
    private EditText et_code;
    /**
     * Filled from the OpenInstall JSON in initData: valu is shown in et_code, Type and id are sent
     * by statistics, and a non-blank haibaoID makes thirdLogin call posterTransform instead.
     */
    private String valu;
    /**
     * Third-party account data from the launching intent's extras; nickName and userIcon are
     * posted unchanged by thirdLogin.
     */
    private String thirdUid;
    private String nickName;
    private String userIcon;
    private String Type;
    private String id;
    private String haibaoID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_bind);
        setTopTitle("绑定手机号");
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_phone = (EditText) findViewById(R.id.et_phone);//手机号
        facode = (TextView) findViewById(R.id.facode);//获取验证码
        et_yzm = (EditText) findViewById(R.id.et_yzm);//验证码
        et_code = (EditText) findViewById(R.id.et_code);//邀请码
        
    }

    @Override
    protected void initEvent() {
        tv_login.setOnClickListener(this);//登陆
        facode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        thirdUid = getIntent().getStringExtra("thirdUid");
        nickName = getIntent().getStringExtra("nickName");
        userIcon = getIntent().getStringExtra("userIcon");

        // The fields below are set only when this callback runs and its data parses; until then
        // they keep their earlier values, null at first.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                appData.getChannel();
                //获取自定义数据
                String bindData = appData.getData();
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());

                try {
                    // Keys are read in order, and any missing one throws JSONException, which is
                    // caught below. With no "posterId" key, valu, Type and id are already set, but
                    // et_code stays unfilled and haibaoID keeps its old value.
                    JSONObject jsonObject = new JSONObject(bindData);
                    String inviteCodeTest = jsonObject.getString("inviteCode");
                    valu = inviteCodeTest;
                    Type = jsonObject.getString("type");
                    id = jsonObject.getString("id");
                    haibaoID = jsonObject.getString("posterId");
                    et_code.setText(valu);
                    Log.i(TAG, "获取的参数11  -12-" + bindData + "---接收到参数" + inviteCodeTest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           
            case R.id.tv_login:
                // Blank and malformed numbers both stop here with a toast, before any request.
                if (StringUtil_li.isSpace(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtil_li.isPhone(et_phone.getText().toString())) {
                    showToast("请填写正确的手机号");
                    return;
                }

                // The invite code posted comes from the session value "inviteCodeTest", not from
                // et_code. A blank value, or one equal to the key text itself, falls back to
                // "111111". For example, an empty session value sends "111111", which also skips
                // the follow-up requests in thirdLogin.
                String valui;
                if (StringUtil_li.isSpace(SPTool.getSessionValue("inviteCodeTest")) || SPTool.getSessionValue("inviteCodeTest").equals("inviteCodeTest")) {
                    valui = "111111";
                } else {
                    valui = SPTool.getSessionValue("inviteCodeTest");
                }
                thirdLogin(thirdUid, et_phone.getText().toString(), et_yzm.getText().toString(), valui);

                break;
            case R.id.facode:
                if (StringUtil_li.isSpace(et_phone.getText().toString())) {
                    showToast("请填写手机号");
                    return;
                }
                if (!StringUtil_li.isPhone(et_phone.getText().toString())) {
                    showToast("请填写正确的手机号");
                    return;
                }

                // Same checks as login, so a code is only requested for a number that passes
                // isPhone.
                sendSmsCode(et_phone.getText().toString());
                break;
        }

    }

    /**
     * Posts the number to sendSmsCode. On success it shows the server note, keeps the returned
     * code in yzmcode, restyles facode and starts MyCountDownTimer on it with 60000 ms total and a
     * 1000 ms step. Errors are ignored, so facode stays as it was.
     */
    private void sendSmsCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", params, new SpotsCallBack<CommonBean>(mContext) {
            @Override
            public void onSuccess(Response response, CommonBean resultBean) {
                showToast(resultBean.getResultNote());
                yzmcode = resultBean.getCode();
                facode.setBackgroundResource(R.drawable.biankuang16);
                Log.i("123456", "onSuccess");
                new MyCountDownTimer(BindActivity.this, facode, 60000, 1000).start();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Posts the third-party identity, phone, SMS code, invite code and the session's push token
     * "JupshID". inviteCode is final because the callback compares it with "111111".
     */
    private void thirdLogin(String thirdUid, final String phoneNum, String code, final String inviteCode) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdUid", thirdUid);
        params.put("nickName", nickName);
        params.put("userIcon", userIcon);
        params.put("phoneNum", phoneNum);
        params.put("code", code);
        params.put("inviteCode", inviteCode);
        params.put("jgtoken", SPTool.getSessionValue("JupshID"));


        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "thirdLogin ", params, new SpotsCallBack<thirdloginBean>(mContext) {
            @Override
            public void onSuccess(Response response, thirdloginBean resultBean) {

                // Stored first because the RongIM calls, statistics and posterTransform below read
                // the uid back from the session.
                SPTool.addSessionMap("uid", resultBean.getUid());

                // isCategory "0" opens WatchfulActivity with type "1" and leaves this screen open.
                // Any other value marks the app logged in, sets isFirstIndex and ISLOGIN, opens
                // MainActivity and finishes. The session writes and RongIM refresh that follow run
                // in both cases.
                if (resultBean.getIsCategory().equals("0")) {
                    Intent intent = new Intent(mContext, WatchfulActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);

                } else {
                    App.login=true;
                    SPTool.addSessionMap("isFirstIndex", "1");
                    SPTool.addSessionMap("ISLOGIN", true);
                    //登录跳转 关闭activity
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                SPTool.addSessionMap("qzlogin", "1");
                SPTool.addSessionMap("RONGYUNTOKEN", resultBean.getToken());
                SPTool.addSessionMap("RONGYUNUSERID", resultBean.getUid());
                String nickName = SQSP.nickName;
                String userHead = SQSP.user_icon;
                // The chat user entry uses the session uid with the SQSP nickname and icon; both
                // branches below refresh it again from the same sources.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(SPTool.getSessionValue("uid"), nickName, Uri.parse(userHead)));
                String name = SQSP.nickName;
                if (TextUtils.isEmpty(name)) {
                    String Ronguid = SPTool.getSessionValue("uid");
                    String Rongname = SQSP.nickName;
                    String RonghearUrel = SQSP.user_icon;
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(Ronguid, Rongname, Uri.parse(RonghearUrel)));

                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(SPTool.getSessionValue("uid"), name, Uri.parse(SQSP.user_icon)));

                }
                // The follow-up runs only for a real invite code and isNew "1". A blank haibaoID
                // sends statistics with the invite code; otherwise posterTransform is sent. For
                // example, inviteCode "111111" or isNew "0" sends nothing more.
                if (!inviteCode.equals("111111")) {
                    if (resultBean.getIsNew().equals("1")) {
                        if (StringUtil_li.isSpace(haibaoID)) {
                            statistics(inviteCode);
                        } else {
                            posterTransform();
                        }
                    }

                }


            }

            // Empty: a failed login shows nothing and leaves the form as typed.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Reports the new user's uid with the install's Type and id, tjType "1" and the invite code;
     * every callback is empty, so the result is not used.
     */
    private void statistics(String inviteCode) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", Type);
        params.put("tjType", "1");
        params.put("id", id);
        params.put("inviteCode", inviteCode);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "statistics ", params, new BaseCallback<ResultBean>() {

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



    /**
     * Posts the session uid with haibaoID; like statistics, it ignores the response.
     */
    private void posterTransform() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", haibaoID);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "posterTransform", params, new BaseCallback<ResultBean>() {

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

}
