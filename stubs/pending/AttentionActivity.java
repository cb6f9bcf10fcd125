// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/AttentionActivity.java,
// which stays out of the build (pom.xml excludes) until issue 8 brings it in: the home feed and
// search screens (issue 5) open it. It lies outside its package's folder so that the exclude does
// not match it and javac takes it instead of the real file. Delete this file when the real one
// comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Subscriptions to supply/demand: shows its title only.
 */
public class AttentionActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("关注供求");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
