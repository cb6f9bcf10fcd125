package com.dorrivik.wlxs.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 * The copy button of a contact sheet: init() puts the text view's text (a WeChat id) on the
 * clipboard and says so.
 */
public class CopyButtonLibrary {

    private final Context context;
    private final TextView textView;

    public CopyButtonLibrary(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void init() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
        ToastFactory.getToast(context, "已复制").show();
    }
}
