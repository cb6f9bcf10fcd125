/*
 * Builds each screen inside activity_base. onCreate sets that shell, looks up its views, wires the
 * back button to finish, and then calls initView, initEvent and initData in that order. A subclass
 * puts its own layout into the container with setContainer, normally from initView, so its views
 * exist before initEvent and initData look them up. The class also gives subclasses a toast that
 * ignores null text and a single reused loading dialog, and it forwards permission results to
 * MPermissions.
 */
package com.dorrivik.wlxs.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.zhy.m.permission.MPermissions;

/**
 * Every screen: a title bar (baseTop, with the title and rightText), a line under it (view) and
 * the screen's own layout below, set by setContainer.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected View baseTop;
    protected TextView rightText;
    protected View view;
    private TextView topTitle;
    private FrameLayout container;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // super.setContentView is called directly, so an override of setContentView in a subclass
        // cannot replace the shell layout.
        super.setContentView(R.layout.activity_base);
        baseTop = findViewById(R.id.baseTop);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightText = (TextView) findViewById(R.id.rightText);
        view = findViewById(R.id.view);
        container = (FrameLayout) findViewById(R.id.container);
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView(savedInstanceState);
        initEvent();
        initData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    protected void setContainer(int layoutRes) {
        // Existing children are removed first, so a second call swaps the layout instead of
        // stacking the new one on top of the old.
        container.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, container, true);
    }

    protected void setTopTitle(String title) {
        topTitle.setText(title);
    }

    protected void showToast(String text) {
        if (text != null) {
            ToastFactory.getToast(this, text).show();
        }
    }

    protected void showLoading() {
        showLoading(true);
    }

    protected void showLoading(boolean cancelable) {
        // The dialog is created once and kept. Later calls reuse it and only reapply the
        // cancelable setting, so showLoading(false) after showLoading() makes the same dialog
        // non-cancelable.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.setCancelable(cancelable);
        loading.show();
    }

    protected void dismissLoading() {
        // This does nothing if the dialog was never created or is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to MPermissions lets it dispatch the outcome for requestCode to this
        // activity.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
