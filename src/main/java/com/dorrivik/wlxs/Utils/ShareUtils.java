/*
 * Shows a share board limited to WeChat friends and WeChat Moments, then shares the given url as a
 * web card whose handling depends on which path the url contains. For detail and list urls, the
 * click handler first copies the first query parameter's value into fenxiangid, and for two of
 * them it also sets type to "0" or "1". These fields are the only way data reaches shareGiveVip,
 * which the success callback runs to post uid, type and id to the server. So a share must pass
 * through the click handler before its result arrives, and any field a branch leaves unset keeps
 * whatever an earlier share on the same instance stored.
 */
package com.dorrivik.wlxs.Utils;

import android.app.Activity;
import android.util.Log;

import com.dorrivik.wlxs.Bean.LabellistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * Holds the board action so share() can open it; each share() call replaces it.
     */
    ShareAction mShareAction;
    private Activity activity;
    UMShareListener mShareListener;
    /**
     * Share kind sent to the server: "0" for a need-detail page, "1" for an /h5/?id= page, and
     * null until one of those branches has run.
     */
    private String type;
    /**
     * Value of the url's first query parameter, written in the click handler and read by
     * shareGiveVip.
     */
    private String fenxiangid;

    public ShareUtils(Activity activity) {
        this.activity = activity;
        // One listener per instance, reused for every share, so every successful share reports
        // through shareGiveVip.
        mShareListener = new CustomShareListener(activity);
    }

    /**
     * 分享
     */
    public void share(String url, String title, String des) {
        mShareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    // Runs when the user taps WeChat or Moments; share_media says which one, so
                    // the card is sent straight to that platform.
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // A url that matches none of the four patterns shares nothing on click.
                        if (url.contains("/h5/pages/index/needDetail?id=")) {
                            type = "0";
                            // Example: a url ending in /h5/pages/index/needDetail?id=42&x=1 splits
                            // on ? to keep id=42&x=1, then on & to keep id=42, then on = to give
                            // 42. The id comes from the first parameter whatever its name. split
                            // without a limit drops a trailing empty value, so this path needs a
                            // non-empty id; the needlist branch passes -1 to keep an empty string.
                            String[] gong = url.split("\\?");
                            String[] gong1 = gong[1].split("&");
                            String[] gong2 = gong1[0].split("=");
                            String id = gong2[1];
                            fenxiangid = id;
                            // Appends &zfflag=1 with an ampersand, which relies on the url already
                            // having a query string; each matched pattern contains a ?, so it
                            // does.
                            UMWeb web = new UMWeb(url + "&zfflag=" + "1");
                            web.setTitle(title);
                            web.setDescription(des);
                            web.setThumb(new UMImage(activity, R.mipmap.logo));
                            new ShareAction(activity).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (url.contains("/h5/?id=")) {
                            type = "1";
                            String[] gong = url.split("\\?");
                            String[] gong1 = gong[1].split("&");
                            String[] gong2 = gong1[0].split("=");
                            String id = gong2[1];
                            fenxiangid = id;
                            UMWeb web = new UMWeb(url + "&zfflag=" + "1");
                            // Title and description are swapped compared with the other branches.
                            web.setTitle(des);
                            web.setDescription(title);
                            web.setThumb(new UMImage(activity, R.mipmap.logo));
                            new ShareAction(activity).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (url.contains("/download.html?inviteCode=")) {
                            // Invite links set neither type nor fenxiangid, so a later success
                            // reports whatever values those fields already hold.
                            UMWeb web = new UMWeb(url + "&zfflag=" + "1");
                            web.setTitle(title);
                            web.setDescription(des);
                            web.setThumb(new UMImage(activity, R.mipmap.logo));
                            new ShareAction(activity).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (url.contains("/h5/pages/index/needlist?ids=")) {
                            // Sets fenxiangid but not type, so type keeps its previous value. With
                            // no ids ticked, "ids=" splits to an empty id.
                            String[] gong = url.split("\\?");
                            String[] gong1 = gong[1].split("&");
                            String[] gong2 = gong1[0].split("=", -1);
                            String id = gong2[1];
                            fenxiangid = id;
                            UMWeb web = new UMWeb(url + "&zfflag=" + "1");
                            web.setTitle(title);
                            web.setDescription(des);
                            web.setThumb(new UMImage(activity, R.mipmap.logo));
                            new ShareAction(activity).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });
        // Only shows the board; the actual share starts in onclick.
        mShareAction.open();
    }

    /**
     * Inner class so that onResult can call shareGiveVip on the outer instance.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<Activity> mActivity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("share", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("share", "onResult");
            Log.d("plat", "platform" + platform);
            // Only the platform's name string is compared. QQ and QZONE are not in this board's
            // display list but are still logged if reported.
            if (platform.toString().equals("QQ")) {
                Log.i(TAG, "onStart: 手机QQ分享成功");
            } else if (platform.toString().equals("QZONE")) {
                Log.i(TAG, "onStart: QQ空间分享成功");
            } else if (platform.toString().equals("WEIXIN")) {
                Log.i(TAG, "onStart: 微信好友分享成功");
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                Log.i(TAG, "onStart: 微信朋友圈分享成功");
            }
            // Reports after every onResult, whichever platform matched above.
            shareGiveVip();
        }

        /**
         * Errors and cancels only log, so no report is sent for them.
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("share", "onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("share", "onCancel");
        }
    }

    /**
     * 分享成功后上报，赠送会员
     */
    private void shareGiveVip() {
        Map<String, String> params = new HashMap<>();
        // uid comes from the session store; type and id are whatever the last click handler left,
        // possibly null.
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", fenxiangid);
        // Both callbacks are empty, so the report's result and any failure are ignored.
        OkHttpHelper.getInstance().post(activity, NetClass.BASE_URL + "shareGiveVip ", params, new SpotsCallBack<LabellistBean>(activity) {
            @Override
            public void onSuccess(Response response, LabellistBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


}
