// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/PayActivity.java,
// which stays out of the build (pom.xml excludes) until issue 10 brings it in: the publish screen
// (issue 6) opens it with a post's fee. It lies outside its package's folder so that the exclude
// does not match it and javac takes it instead of the real file. Delete this file when the real
// one comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * The payment of an order (extras type, money, balance, orderNum): shows the money only.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("支付");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        rightText.setVisibility(android.view.View.VISIBLE);
        rightText.setText("￥" + getIntent().getStringExtra("money"));
    }
}
