// Temporary stand-in for the given src/main/java/com/dorrivik/wlxs/Activity/IssueActivity.java,
// which stays out of the build (pom.xml excludes) until issue 6 brings it in: the home feed and
// search screens (issue 5) open it. It lies outside its package's folder so that the exclude does
// not match it and javac takes it instead of the real file. Delete this file when the real one
// comes in.
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;

import com.dorrivik.wlxs.Base.BaseActivity;

/**
 * Publishing a supply/demand post: shows its title only.
 */
public class IssueActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopTitle("发布信息");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }
}
