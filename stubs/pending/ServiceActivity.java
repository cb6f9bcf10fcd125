// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/ServiceActivity.java,
// which stays out of the build (pom.xml excludes) until issue 11 brings it in: the payment screen
// (issue 10) opens it. It lies outside its package's folder so that the exclude does not match it
// and javac takes it instead of the real file. Delete this file when the real one comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * The customer service centre: shows its title only.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("客服中心");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
