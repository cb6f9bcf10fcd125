// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/HaveActivity.java,
// which stays out of the build (pom.xml excludes) until issue 8 brings it in: the message centre
// (issue 11) opens it for a "someone looked at you" message. It lies outside its package's folder
// so that the exclude does not match it and javac takes it instead of the real file. Delete this
// file when the real one comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Who looked at me: shows its title only.
 */
public class HaveActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("谁看过我");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
