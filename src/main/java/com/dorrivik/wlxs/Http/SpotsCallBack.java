/*
 * Adds a progress dialog and toasts to BaseCallback. The dialog opens in the constructor, so build
 * the callback just before calling post. It closes in onResponse or onFailure, whichever
 * OkHttpHelper calls. Subclasses still supply onSuccess and onError.
 */
package com.dorrivik.wlxs.Http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorrivik.wlxs.Utils.ToastFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows a loading dialog while the request runs and toasts what went wrong.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private Context mContext;
    private ProgressDialog mDialog;

    public SpotsCallBack(Context context) {
        mContext = context;
        // A dialog needs a live activity window; other contexts get no dialog but still get the
        // toasts.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    void dismissDialog() {
        // The user may already have closed the dialog with back, since it is cancelable; closing
        // it does not stop the request.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismissDialog();
        ToastFactory.getToast(mContext, "网络连接失败").show();
    }

    @Override
    public void onResponse(Response response) {
        dismissDialog();
    }

    void showNote(String note) {
        if (note != null && note.length() > 0) {
            ToastFactory.getToast(mContext, note).show();
        }
    }
}
