package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.R;

/**
 * Membership (开通会员): the minimum that the membership prompts open until issue 10's screen lands
 * (extras isvip, vipbalance).
 */
public class DredgeActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_dredge);
        setTopTitle("开通会员");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
