// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/HomepageActivity.java,
// which stays out of the build (pom.xml excludes) until issue 8 brings it in: the circle screens
// (issue 7) open it. It lies outside its package's folder so that the exclude does not match it
// and javac takes it instead of the real file. Delete this file when the real one comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * A member's homepage (extra friendId): shows its title only.
 */
public class HomepageActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("个人主页");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
