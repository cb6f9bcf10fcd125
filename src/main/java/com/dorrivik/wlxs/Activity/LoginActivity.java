package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Minimal stand-in until issue 4 brings the real sign-in screen: shows its title only.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("登录");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
