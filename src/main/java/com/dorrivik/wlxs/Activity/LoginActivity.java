/*
 * Signs a member in by phone and SMS code or through WeChat, and stores the session that later
 * screens read. facode requests a code and starts a countdown on itself, and tv_login sends the
 * phone, the code and two values from the session store to "login". The WeChat path runs
 * WeChatSignIn, then qzLogin to see whether the identity is bound, then either thirdLogin or
 * BindActivity. Both "login" and thirdLogin end in signedIn(), which writes the session keys
 * before choosing the next screen and closing this one.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.CommonBean;
import com.dorrivik.wlxs.Bean.qzLoginBean;
import com.dorrivik.wlxs.Bean.thirdloginBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.MyCountDownTimer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import wechat.WeChatSignIn;

/**
 * Sign-in: a phone number and its SMS code (login), or WeChat: a WeChat identity already bound to
 * a member signs in at once (thirdLogin), a new one binds a phone in BindActivity. A member with
 * no category yet chooses one in WatchfulActivity before MainActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private TextView facode;
    private TextView tv_login;
    private View ll_weixin;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_login);
        setTopTitle("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        facode = (TextView) findViewById(R.id.facode);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_weixin = findViewById(R.id.ll_weixin);
    }

    @Override
    protected void initEvent() {
        facode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed once for both phone buttons. The WeChat branch does not
        // use it.
        String phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            // facode and tv_login share the phone checks: empty first, then format.
            case R.id.facode:
            case R.id.tv_login:
                if (StringUtil_li.isSpace(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtil_li.isPhone(phone)) {
                    showToast("请填写正确的手机号");
                    return;
                }
                // Only signing in needs the code. Sending a code needs just a valid phone.
                if (v.getId() == R.id.facode) {
                    sendSmsCode(phone);
                } else if (StringUtil_li.isSpace(et_code.getText().toString())) {
                    showToast("请输入验证码");
                } else {
                    login(phone, et_code.getText().toString().trim());
                }
                break;
            case R.id.ll_weixin:
                // The identity comes back through the callback. qzLogin runs only when onIdentity
                // is called.
                WeChatSignIn.signIn(mContext, new WeChatSignIn.Callback() {
                    @Override
                    public void onIdentity(String openId, String nickName, String headImage) {
                        qzLogin(openId, nickName, headImage);
                    }
                });
                break;
        }
    }

    private void sendSmsCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", params, new SpotsCallBack<CommonBean>(mContext) {
            @Override
            public void onSuccess(Response response, CommonBean resultBean) {
                showToast(resultBean.getResultNote());
                // The countdown on facode lasts 60000 ms in 1000 ms ticks. It starts only after
                // the server reports success, so a failed send leaves facode as it was.
                new MyCountDownTimer(LoginActivity.this, facode, 60000, 1000).start();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void login(String phoneNum, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        params.put("code", code);
        // Both values are read from the session store under these keys and sent as they are.
        params.put("inviteCode", SPTool.getSessionValue("inviteCodeTest"));
        params.put("jgtoken", SPTool.getSessionValue("JupshID"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "login", params, new SpotsCallBack<thirdloginBean>(mContext) {
            @Override
            public void onSuccess(Response response, thirdloginBean resultBean) {
                signedIn(resultBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Hands the server the WeChat profile; isqz "1": the identity is bound to a member already.
     */
    private void qzLogin(final String thirdUid, final String nickName, final String userIcon) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdUid", thirdUid);
        params.put("nickName", nickName);
        params.put("userIcon", userIcon);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "qzLogin", params, new SpotsCallBack<qzLoginBean>(mContext) {
            @Override
            public void onSuccess(Response response, qzLoginBean resultBean) {
                // Only "1" signs in directly. Any other value sends the WeChat profile to
                // BindActivity.
                if (resultBean.getIsqz().equals("1")) {
                    thirdLogin(thirdUid);
                } else {
                    Intent intent = new Intent(mContext, BindActivity.class);
                    intent.putExtra("thirdUid", thirdUid);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("userIcon", userIcon);
                    startActivity(intent);
                    // Finishing removes the sign-in screen from the back stack behind
                    // BindActivity.
                    finish();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void thirdLogin(String thirdUid) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdUid", thirdUid);
        params.put("jgtoken", SPTool.getSessionValue("JupshID"));
        // Needs the push id from the session store, as the phone sign-in does.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "thirdLogin ", params, new SpotsCallBack<thirdloginBean>(mContext) {
            @Override
            public void onSuccess(Response response, thirdloginBean resultBean) {
                // qzlogin "1" is written only on the WeChat path. The phone path leaves this key
                // untouched.
                SPTool.addSessionMap("qzlogin", "1");
                signedIn(resultBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /** Keeps the session the other screens read, then the category choice or MainActivity. */
    private void signedIn(thirdloginBean resultBean) {
        // The in-memory flag is set before the stored session keys.
        App.login = true;
        SPTool.addSessionMap("uid", resultBean.getUid());
        // ISLOGIN is stored as a boolean, while the other keys hold strings.
        SPTool.addSessionMap("ISLOGIN", true);
        SPTool.addSessionMap("isFirstIndex", "1");
        SPTool.addSessionMap("RONGYUNTOKEN", resultBean.getToken());
        // The same uid is stored under both "uid" and RONGYUNUSERID, next to the token from the
        // answer.
        SPTool.addSessionMap("RONGYUNUSERID", resultBean.getUid());
        Intent intent;
        // Comparing with "0" first is null-safe: a missing isCategory goes to MainActivity.
        if ("0".equals(resultBean.getIsCategory())) {
            intent = new Intent(mContext, WatchfulActivity.class);
            // Passes type "1" to WatchfulActivity.
            intent.putExtra("type", "1");
        } else {
            intent = new Intent(mContext, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }
}
