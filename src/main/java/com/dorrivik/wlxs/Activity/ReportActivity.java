/*
 * Reports an item with a reason chosen from the server's list. initData checks for a session uid
 * first: without one it opens LoginActivity and closes. With one, reportTypeList() builds a
 * RadioButton per reason, each carrying its type id as a tag. Submit needs a checked button, sends
 * its tag with the uid, the item id and the note to saveReport, and closes after success.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.ReportTypeListBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Reports a post or a circle post (extra "id") with one of the reasons of reportTypeList and an
 * optional note. Needs a signed-in member.
 */
public class ReportActivity extends BaseActivity {

    private RadioGroup rg_reason;
    private EditText et_content;
    private String id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_report);
        setTopTitle("举报");
        rg_reason = (RadioGroup) findViewById(R.id.rg_reason);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RadioGroup's value when no button is checked.
                if (rg_reason.getCheckedRadioButtonId() == -1) {
                    showToast("请选择举报原因");
                    return;
                }
                // The checked id is one set by generateViewId when the list was built, so this
                // finds that button.
                RadioButton reason = (RadioButton) findViewById(rg_reason.getCheckedRadioButtonId());
                // The note may be empty and is sent untrimmed.
                saveReport((String) reason.getTag(), et_content.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        // The item id is read before the sign-in check.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
            showToast("请先登录");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        reportTypeList();
    }

    private void reportTypeList() {
        // The request carries no parameters.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "reportTypeList ", new HashMap<String, String>(), new SpotsCallBack<ReportTypeListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ReportTypeListBean resultBean) {
                // Clearing first keeps a repeated answer from adding the reasons twice.
                rg_reason.removeAllViews();
                for (ReportTypeListBean.DataListBean type : resultBean.getDataList()) {
                    RadioButton button = new RadioButton(mContext);
                    // Each button needs its own id for RadioGroup to keep one choice and to report
                    // it. For example, three reasons get three distinct generated ids.
                    button.setId(View.generateViewId());
                    button.setText(type.getName());
                    // The tag carries the reason's id to the submit click.
                    button.setTag(type.getId());
                    rg_reason.addView(button);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void saveReport(String typeId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        params.put("typeId", typeId);
        params.put("content", content);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "saveReport ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Shows the server's message, then closes.
                showToast(resultBean.getResultNote());
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
