/*
 * Sends the text typed in et_yijian as feedback with the session uid, then shows the server note
 * and closes the screen.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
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

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tijiao;
    private EditText et_yijian;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_feedback);
        setTopTitle("意见反馈");
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        et_yijian = (EditText) findViewById(R.id.et_yijian);
    }

    @Override
    protected void initEvent() {
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tijiao:
                // Text that isSpace accepts stops here with a toast, before any request is made.
                if (StringUtil_li.isSpace(et_yijian.getText().toString())) {
                    showToast("意见为空");
                    return;
                }
                feedback(et_yijian.getText().toString());
                break;
        }
    }

    /**
     * Posts uid and content to feedback. Success finishes the activity, while an error does
     * nothing, so the typed text stays and the user can tap again.
     */
    private void feedback(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("content", content);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "feedback", params, new SpotsCallBack<ResultBean>(mContext) {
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
