// Stand-in for UMeng share (com.umeng.socialize), a share service not rebuilt here. open() shows
// the share board (a list dialog of the display list) and hands the tapped platform to the board
// listener. share() can't reach WeChat or QQ: it keeps the share as ShareAction.lastShared (what
// the sharing app would have got) and reports it done to the listener (onStart, then onResult) on
// the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    /** The last share made (null before any). */
    public static volatile ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, (dialog, which) -> {
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
            }
        }).show();
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(platform);
                callback.onResult(platform);
            });
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }
}
