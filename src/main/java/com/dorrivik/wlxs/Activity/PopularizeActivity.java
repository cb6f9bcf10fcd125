/*
 * Builds an invite screen: a QR code encoding a download link that carries the invite code from
 * the Intent, plus up to two poster images fetched from the server. posterList() fills two
 * thumbnails and the main poster view. Tapping a thumbnail swaps the main poster and moves the
 * selection mark. Sharing renders the container rl_haobao into a bitmap and sends it through the
 * Umeng share board to WeChat or WeChat Moments. imurl1 and imurl2 are the state shared between
 * the network callback and the thumbnail taps.
 */
package com.dorrivik.wlxs.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.posterDetailBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class PopularizeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_fenxiang;
    private RoundedImageView riv_code;
    private RelativeLayout rl_haobao;
    private Bitmap qrCode;
    private String inviteCode;
    private RoundedImageView im2;
    private RoundedImageView im1;
    private RoundedImageView rv_first;
    private LinearLayout ll_moder;
    private TextView tv_title;
    /**
     * Poster addresses from the last successful posterList(); null until that response arrives.
     */
    private String imurl1;
    private String imurl2;
    private ImageView im_xuanzhong1;
    private ImageView im_xuanzhong2;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_popularize);
        setTopTitle("邀请好友");
        tv_fenxiang = findViewById(R.id.tv_fenxiang);
        riv_code = findViewById(R.id.riv_code);
        rl_haobao = findViewById(R.id.rl_haobao);
        im2 = findViewById(R.id.im2);
        im1 = findViewById(R.id.im1);
        rv_first = findViewById(R.id.rv_first);
        ll_moder = findViewById(R.id.ll_moder);
        tv_title = findViewById(R.id.tv_title);
        im_xuanzhong1 = findViewById(R.id.im_xuanzhong1);
        im_xuanzhong2 = findViewById(R.id.im_xuanzhong2);
    }

    @Override
    protected void initEvent() {
        tv_fenxiang.setOnClickListener(this);
        im1.setOnClickListener(this);
        im2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        inviteCode = getIntent().getStringExtra("inviteCode");
        // The QR code is 400 by 400 pixels with the app logo overlaid; inviteCode is concatenated
        // as is, so a missing extra appears in the link as the text null.
        qrCode = CodeCreator.createQRCode("https://app.example/download.html?inviteCode=" + inviteCode + "&type=" + 2 + "&id= ", 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        riv_code.setImageBitmap(qrCode);

        posterList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fenxiang:
                share();
                break;
            case R.id.im1:
                // Each thumbnail tap loads its own poster into rv_first and shows only that
                // thumbnail's selection mark, hiding the other.
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(imurl1).into(rv_first);
                im_xuanzhong2.setVisibility(View.GONE);
                im_xuanzhong1.setVisibility(View.VISIBLE);
                break;
            case R.id.im2:
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(imurl2).into(rv_first);
                im_xuanzhong2.setVisibility(View.VISIBLE);
                im_xuanzhong1.setVisibility(View.GONE);
                break;


        }
    }

    ShareAction mShareAction;

    public void share() {
        // The board lists only the two WeChat targets, and the bitmap is rendered when a target is
        // clicked, so it captures whatever rl_haobao shows at that moment.
        mShareAction = (new ShareAction(this)).setDisplayList(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE})
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        Bitmap bitmap = view2Bitmap(rl_haobao);//将组合好的view变成bitmap形式
                        UMImage thumb = new UMImage(mContext, bitmap);
                        // The same bitmap serves as both the shared image and its thumbnail.
                        thumb.setThumb(new UMImage(PopularizeActivity.this, bitmap));
                        // A second ShareAction sends to the chosen platform; results go to
                        // shareListener.
                        new ShareAction(PopularizeActivity.this).withText("微信").setPlatform(share_media).withMedia(thumb).setCallback(shareListener).share();
                    }
                });
        mShareAction.open();
    }

    /**
     * Every callback is empty, so success, failure and cancel all leave the screen unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Returns the bitmap the view keeps in its drawing cache after building it, not a separate
     * copy.
     */
    private Bitmap createBitmap(View view) {
        /**根据view创建bitmap**/
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * view转Bitmap 以截图的方式
     *
     * @param view
     * @return
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        // Paints the view's background first, or white when it has none, so transparent areas are
        // not left clear in the shared image.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return ret;
    }

    private void posterList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "posterList", params, new SpotsCallBack<posterDetailBean>(mContext) {

            @Override
            public void onSuccess(Response response, posterDetailBean resultBean) {
                imurl1 = resultBean.getPoster1();
                imurl2 = resultBean.getPoster2();
                // The picker row and its title appear only when at least one poster address is
                // non-blank according to StringUtil_li.isSpace.
                if (StringUtil_li.isSpace(resultBean.getPoster2()) && StringUtil_li.isSpace(resultBean.getPoster1())) {
                    ll_moder.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                } else {
                    ll_moder.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                }
                // Cases: with both posters present, poster1 goes into im1 and rv_first and poster2
                // into im2; with only poster2, im1 is hidden and poster2 fills rv_first and im2;
                // with only poster1, im2 is hidden.
                if (StringUtil_li.isSpace(resultBean.getPoster1())) {
                    im1.setVisibility(View.GONE);
                    if (!StringUtil_li.isSpace(resultBean.getPoster2())) {
                        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getPoster2()).into(rv_first);
                    }
                } else {
                    Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getPoster1()).into(im1);
                    Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getPoster1()).into(rv_first);
                }
                if (StringUtil_li.isSpace(resultBean.getPoster2())) {
                    im2.setVisibility(View.GONE);
                } else {
                    Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().fitCenter().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getPoster2()).into(im2);
                }
            }

            // Errors are ignored, so the thumbnails and main poster keep their layout defaults and
            // imurl1 and imurl2 stay null.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
