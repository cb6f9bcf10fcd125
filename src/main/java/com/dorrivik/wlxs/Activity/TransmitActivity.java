/*
 * Forwards a circle post together with the member's comment. initData reads the extras: it keeps
 * dynamicId for the request and fills a small card with the post author's icon, name and text. The
 * send button in the title bar posts uid, dynamicId and the typed text to forward. On success the
 * server's note is toasted and the screen closes; on error nothing happens and the screen stays
 * open.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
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
 * Forwards a circle post to the member's own feed with a comment. Extras: dynamicId (the post),
 * icon, nickname and content (shown as the card of the post being forwarded).
 */
public class TransmitActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content;
    private ImageView im_icon;
    private TextView tv_nickname, tv_content;
    private String dynamicId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_transmit);
        setTopTitle("转发");
        // The title bar's right text becomes the send button; its click reaches onClick and is
        // matched by id.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发送");
        et_content = findViewById(R.id.et_content);
        im_icon = findViewById(R.id.im_icon);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initEvent() {
        rightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dynamicId = getIntent().getStringExtra("dynamicId");
        // The author's name is shown with an @ in front.
        tv_nickname.setText("@" + getIntent().getStringExtra("nickname"));
        tv_content.setText(getIntent().getStringExtra("content"));
        // Glide loads the icon with App.context; the logo shows while it loads and if loading
        // fails.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.logo)
                .placeholder(R.mipmap.logo)).load(getIntent().getStringExtra("icon")).into(im_icon);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightText) {
            // The comment is sent as typed; empty text is not stopped here.
            forward(dynamicId, et_content.getText().toString());
        }
    }

    private void forward(String dynamicId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("dynamicId", dynamicId);
        params.put("content", content);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "forward ", params, new SpotsCallBack<ResultBean>(mContext) {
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
