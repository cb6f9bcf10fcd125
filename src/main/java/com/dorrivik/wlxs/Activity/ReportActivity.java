package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Minimal stand-in until issue 5 brings the real report screen (extra id: the post reported): shows its title only.
 */
public class ReportActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("举报");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
