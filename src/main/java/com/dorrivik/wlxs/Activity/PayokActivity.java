package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;

/**
 * The "done" screen after a post or a payment: its button goes back to the main tabs.
 */
public class PayokActivity extends BaseActivity {

    private TextView logout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_payok);
        setTopTitle("提交成功");
        logout = findViewById(R.id.logout);
    }

    @Override
    protected void initEvent() {
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
