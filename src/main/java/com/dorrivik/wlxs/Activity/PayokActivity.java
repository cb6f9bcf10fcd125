package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Minimal stand-in until issue 10 brings the real screen: says the post or payment went through.
 */
public class PayokActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("发布成功");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
