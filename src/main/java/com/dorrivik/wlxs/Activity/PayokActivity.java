/*
 * Offers a single way out through tv_fanhui, which opens MainActivity and closes this screen.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;

/**
 * The "done" screen after a post or a payment: back to the home screen.
 */
public class PayokActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_payok);
        setTopTitle("提交成功");
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no flags. finish() keeps this screen from coming back when
                // the user presses back.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
