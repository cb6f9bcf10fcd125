package com.dorrivik.wlxs.Base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zhy.m.permission.MPermissions;

/**
 * Every tab and page fragment. It declares no initView/initData: the fragments keep their own
 * private ones.
 */
public class BaseFragment extends Fragment {

    /** Lets the fragments write a click listener by its bare name. */
    protected interface OnClickListener extends View.OnClickListener {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
