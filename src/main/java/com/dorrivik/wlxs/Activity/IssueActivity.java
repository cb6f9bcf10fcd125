/*
 * Drives a form for publishing a listing. findParam loads member status, fees and rules; the user
 * then fills in fields, picks up to three photos and toggles the fee-bearing flags jiaji and
 * isTop; saveSupplyBuy posts it all. Picked photos are compressed with Luban on the main thread
 * and uploaded through UpFileUtil, and the returned URLs land in imagelist and imageUrls. Only
 * imagelist feeds the images parameter. The payable amount lives as text in tv_xuzhifu, which
 * cost() and cost2() move up or down as the flags flip. The popups built by huiyuan, state, state2
 * and statezhuanfa share popupWindow3 and ll_ll, and each builder replaces both before its caller
 * animates and shows them.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.qiqihunshe.app.retrofitnet.UpFileUtil;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.FindParamBean;
import com.dorrivik.wlxs.Bean.saveSupplyBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.GridImgAdapter;
import com.dorrivik.wlxs.Utils.ImageItem;
import com.dorrivik.wlxs.Utils.NetUtil;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.View.ActionDialog;
import com.dorrivik.wlxs.View.FeedBackGridView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Request;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;
import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;

/**
 * Implements UpLoadFileCallBack so that a photo batch's filtered URLs can be handed to its
 * uoLoad(List). As the View.OnClickListener it serves every view registered in initEvent, and
 * onClick tells them apart by view id.
 */
public class IssueActivity extends BaseActivity implements View.OnClickListener, UpLoadFileCallBack {

    private static final String TAG = "IssueActivity";
    public static ImageView iv_play;
    public static ImageView iv_video;
    public static RelativeLayout rl_video;
    public static String videopath;
    private LinearLayout ll_fabu, ll_image, ll_gongying, ll_qiugou, ll_xuanzepinlei, ll_jiaji, ll_zhiding, ll_xuzhifu;
    private ImageView imageView, righcon, im_qiugou, im_gongying, im_jiaji, im_zhiding, imback;
    private TextView jiajijine, tv_pinlei, tv_qiugou, tv_gongying, tv_jiaji, tv_zhiding, rightext, tv_xuzhifu, tv_number;
    /**
     * Sent as the type parameter. It is "0" by default and after ll_gongying is tapped, and "1"
     * after ll_qiugou is tapped.
     */
    private String type = "0";
    /**
     * Sent as isExpedited. It becomes "1" only after a member confirms in the state() popup. Every
     * flip of this value is followed by cost(), so the amount in tv_xuzhifu stays in step with it.
     */
    private String jiaji = "0";
    /**
     * Sent as isTop. cost2() keeps tv_xuzhifu in step with it the same way cost() does for jiaji.
     */
    private String isTop = "0";

    private RelativeLayout ll_all;
    /**
     * Shared by the popups of huiyuan, state, state2 and statezhuanfa. Each of those calls
     * replaces it with a new window, so a caller must build the popup first and only then show
     * this field.
     */
    private PopupWindow popupWindow3;
    private LinearLayout ll_all_item;
    /**
     * Holds only the category picker, and pinlei() recreates it on each call.
     */
    private PopupWindow popupWindow2;
    private ActionDialog actionDialog;

    /**
     * The animated panel of whichever popupWindow3 content was built last. Callers start its
     * animation right after the builder method returns, so it must come from that same build.
     */
    private LinearLayout ll_ll;


    private NiceSpinner spinner;
    private NiceSpinner price_spinner;

    /**
     * All of these are set from findParam's response and are null until it arrives. The check
     * isVip equals "0" selects the non-member branch for fees, rules, remark length and photo
     * access.
     */
    private String isVip, isExceed, publishFee;
    /**
     * category does not come from the response: pinlei() sets it to a code from "0" to "4".
     * vipExpeditRule and vipTopRule start as the member rules. For non-members, tapping ll_jiaji
     * or ll_zhiding overwrites them with the standard rules, because state() and state2() show
     * only the vip fields.
     */
    private String publishRule, category, expeditedFee, expeditRule, topFee, topRule, zhiding, jine, vipExpeditedFee, vipExpeditRule, vipTopFee, vipTopRule, vipPublishFee;


    private EditText et_huowumingcheng, et_guojia, tv_changjia, et_dianhua, et_wx, et_remark,tv_jiage,tv_cunchudi,tv_shulaing;
    private FeedBackGridView gvBannerImage;
    GridImgAdapter bannerImageAdapter;
    List<String> listUrl1 = new ArrayList<>();
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Set from adapter.getNumber() on each delete request; -2 is only its starting value.
     */
    private int currentImage = -2;
    /**
     * ImageItem mirror of mBannerSelectPath that the grid adapter draws. onActivityResult rebuilds
     * it from the full path list, and a delete removes the same index from both lists, so the two
     * stay index-aligned.
     */
    private ArrayList<ImageItem> bannerSelectPath = new ArrayList<>();
    /**
     * Must be 0 both for the picker launch in pmsExternalStorageSuccess and for the result
     * handling in onActivityResult. The shown code assigns it only 0.
     */
    private int type1 = 0;
    /**
     * Every local path on the grid, across all picks, in grid order. Its size limits the next pick
     * to 3 minus that size.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();
    /**
     * Only the latest picked batch, cleared on each picker result. Compression, upload and the
     * failure rollback all work on this list.
     */
    private ArrayList<String> mBannerSelectPath1 = new ArrayList<>();
    /**
     * Luban output paths for the latest batch. This list, not the original paths, is what
     * UpFileUtil is given to upload.
     */
    ArrayList<String> YaSouList = new ArrayList<String>();
    /**
     * Uploaded image URLs, in the order the upload callback delivers them. Preview and delete find
     * a grid photo's URL in it through imageUrls.
     */
    private ArrayList<String> imagelist=new ArrayList<>();
    /**
     * The URL of each uploaded photo, under its own entry of mBannerSelectPath (null while the
     * upload is pending or after it failed), so a failed or late batch shifts no other photo's URL.
     */
    private Map<String, String> imageUrls = new IdentityHashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_issue);
        baseTop.setVisibility(View.GONE);

        righcon = (ImageView) findViewById(R.id.righcon);
        tv_jiaji = (TextView) findViewById(R.id.tv_jiaji);
        tv_zhiding = (TextView) findViewById(R.id.tv_zhiding);
        ll_fabu = (LinearLayout) findViewById(R.id.ll_fabu);
        imageView = (ImageView) findViewById(R.id.imageView);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        tv_qiugou = (TextView) findViewById(R.id.tv_qiugou);
        im_qiugou = (ImageView) findViewById(R.id.im_qiugou);
        tv_gongying = (TextView) findViewById(R.id.tv_gongying);
        im_gongying = (ImageView) findViewById(R.id.im_gongying);
        ll_xuanzepinlei = (LinearLayout) findViewById(R.id.ll_xuanzepinlei);
        tv_pinlei = (TextView) findViewById(R.id.tv_pinlei);
        et_huowumingcheng = (EditText) findViewById(R.id.et_huowumingcheng);
        et_guojia = (EditText) findViewById(R.id.et_guojia);
        tv_changjia = (EditText) findViewById(R.id.tv_changjia);
        et_dianhua = (EditText) findViewById(R.id.et_dianhua);
        et_wx = (EditText) findViewById(R.id.et_wx);
        et_remark = (EditText) findViewById(R.id.et_remark);
        ll_jiaji = (LinearLayout) findViewById(R.id.ll_jiaji);
        im_jiaji = (ImageView) findViewById(R.id.im_jiaji);
        ll_zhiding = (LinearLayout) findViewById(R.id.ll_zhiding);
        im_zhiding = (ImageView) findViewById(R.id.im_zhiding);
        tv_xuzhifu = (TextView) findViewById(R.id.tv_xuzhifu);
        ll_xuzhifu = (LinearLayout) findViewById(R.id.ll_xuzhifu);
        gvBannerImage = (FeedBackGridView) findViewById(R.id.photo1);
        tv_number = (TextView) findViewById(R.id.tv_number);
        ll_gongying = (LinearLayout) findViewById(R.id.ll_gongying);
        ll_qiugou = (LinearLayout) findViewById(R.id.ll_qiugou);
        rightext = (TextView) findViewById(R.id.rightext);
        imback = (ImageView) findViewById(R.id.imback);
        tv_jiage = findViewById(R.id.tv_jiage);
        tv_cunchudi = findViewById(R.id.tv_cunchudi);
        tv_shulaing = findViewById(R.id.tv_shulaing);
        spinner = findViewById(R.id.spinner);
        price_spinner = findViewById(R.id.price_spinner);
        // Runs before any photo can be picked or uploaded, so the VM policy is in place from the
        // first pick onward.
        initPhotoError();
        // Each spinner only records the picked index. saveSupplyBuy later appends data.get(positi)
        // to the count and price_data.get(price_positi) to the price.
        spinner.attachDataSource(data);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                positi = i;
                Log.i(TAG, "onItemSelected: "+data.get(positi));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        price_spinner.attachDataSource(price_data);
        price_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i(TAG, "onItemSelected: " + price_data.get(i));
                price_positi = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void initEvent() {
        ll_fabu.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        ll_xuanzepinlei.setOnClickListener(this);
        ll_jiaji.setOnClickListener(this);
        ll_zhiding.setOnClickListener(this);
        ll_gongying.setOnClickListener(this);
        ll_qiugou.setOnClickListener(this);
        righcon.setOnClickListener(this);
        rightext.setOnClickListener(this);
        imback.setOnClickListener(this);
        // The counter shows the current length over the limit that findParam set on et_remark; for
        // example, seven characters for a non-member read 7/19. It reads isVip, which only
        // findParam's response fills in.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isVip.equals("0")) {
                    tv_number.setText(et_remark.length() + "/19");
                } else {
                    tv_number.setText(et_remark.length() + "/36");
                }

            }
        });

    }

    @Override
    protected void initData() {
        // Phone and wx are prefilled from the session values stored under isphone and iswx. They
        // stay editable, and the edited text is what gets submitted.
        et_dianhua.setText(SPTool.getSessionValue("isphone"));
        et_wx.setText(SPTool.getSessionValue("iswx"));

        // Asynchronous. isVip, the fees, the rules and actionDialog stay null until its callback
        // runs, and many handlers on this screen read them.
        findParam();


        Log.i(TAG, "initData: "+imagelist);
        // The adapter draws bannerSelectPath directly, so every change to that list must be
        // followed by notifyDataSetChanged.
        bannerImageAdapter = new GridImgAdapter(this, bannerSelectPath, -1);
        gvBannerImage.setAdapter(bannerImageAdapter);
        // Matches the 3 in pmsExternalStorageSuccess, where the picker's count limits each pick to
        // the slots still free.
        bannerImageAdapter.setMaxSize(3);
        //添加照片(+号键)点击事件
        bannerImageAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                // Runtime permissions exist only from API 23, so older devices open the picker
                // straight away. On 23 and up, non-members get the members-only popup, and members
                // first go through the permission request.
                if (Build.VERSION.SDK_INT >= 23) {
                    //判断系统SDK版本
                    if (isVip.equals("0")) {
                        huiyuan("该功能目前只对会员开放");
                        ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                        popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    } else {
                        // type1 must be 0 when the picker returns, or onActivityResult ignores the
                        // result.
                        type1 = 0;
                        checkPmsExternalStorage();
                    }
                } else {
                    pmsExternalStorageSuccess();
                }
            }

        });
        bannerImageAdapter.setOnItemClickListener(new GridImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Previews the uploaded URLs, not local files, so a photo can be viewed only after
                // its upload callback has added it to imagelist. It opens at the tapped photo's URL.
                new PhotoPagerConfig.Builder(IssueActivity.this).setBigImageUrls(imagelist).setSavaImage(false).setPosition(imagelist.indexOf(imageUrls.get(mBannerSelectPath.get(position)))).setOpenDownAnimate(false).build();

            }
        });
        bannerImageAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter adapter) {
                // The delete goes ahead only when getNumber() returns -1; any other value leaves
                // every list as it is.
                currentImage = adapter.getNumber();
                if (currentImage == -1) {
                    // The same index is removed from every selection list that holds it (the latest
                    // batch may be shorter than the grid), and the photo's own URL, if it has one.
                    imagelist.remove(imageUrls.remove(mBannerSelectPath.remove(postion)));
                    if (postion < mBannerSelectPath1.size()) mBannerSelectPath1.remove(postion);
                    bannerSelectPath.remove(postion);
                    bannerImageAdapter.notifyDataSetChanged();
                    Log.i(TAG, "delImageAtPostion: "+imagelist);
                }

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker's request code with RESULT_OK. A cancelled pick leaves all lists
        // untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && type1 == 0) {
            // Clearing first makes mBannerSelectPath1 hold exactly this batch. mBannerSelectPath
            // keeps the earlier picks and appends the new ones at its end, which the rollback in
            // the catch block relies on.
            mBannerSelectPath1.clear();
            mBannerSelectPath.addAll(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
            mBannerSelectPath1.addAll(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
            Log.i(TAG, "onSuccess:------- " + mBannerSelectPath);


            // The grid list is rebuilt from all paths rather than appended to, so it stays
            // index-aligned with mBannerSelectPath. For example, one earlier photo plus a batch of
            // two gives three ImageItems in pick order.
            bannerSelectPath.clear();
            for (String p : mBannerSelectPath) {
                ImageItem imageItem = new ImageItem();
                imageItem.setThumbnailPath(p);
                bannerSelectPath.add(imageItem);
            }
            bannerImageAdapter.notifyDataSetChanged();

            bannerImages.clear();


            try {
                if (mBannerSelectPath.size() > 0) {
                    listUrl1.clear();
                }
                // The compressed paths are collected fresh for each batch, so an upload never
                // includes files from an earlier pick.
                YaSouList.clear();
                // Luban's get() compresses synchronously on this main thread and throws
                // IOException, which is caught below. On failure, this batch is taken off the grid
                // and the user is told.
                List<File> files = Luban.with(mContext).load(mBannerSelectPath1).get();
                for (int i = 0; i < files.size(); i++) {
                    //取到新路径
                    YaSouList.add(files.get(i).toString());
                }

                if (NetUtil.isNetWork(this)) {
                    // The batch's URLs come back in its order; a photo deleted meanwhile is left out.
                    final ArrayList<String> batch = new ArrayList<>(mBannerSelectPath1);
                    // Entries start as null so that imageUrls.containsKey marks a photo as still
                    // on the grid. A delete removes its key, and the callback below checks for
                    // that key before recording a URL.
                    for (String path : batch) {
                        imageUrls.put(path, null);
                    }
                    new UpFileUtil(this, new UpLoadFileCallBack() {
                        @Override
                        public void uoLoad(@NotNull String url) {
                        }

                        @Override
                        public void uoLoad(@NotNull List<String> url) {
                            // Pairs url.get(i) with batch.get(i). With batch [a, b, c] and b
                            // deleted before the reply, imageUrls gets URLs for a and c, kept
                            // becomes [urlA, urlC], and no URL is stored for b.
                            List<String> kept = new ArrayList<>();
                            for (int i = 0; i < url.size(); i++) {
                                if (imageUrls.containsKey(batch.get(i))) {
                                    imageUrls.put(batch.get(i), url.get(i));
                                    kept.add(url.get(i));
                                }
                            }
                            // Forwards only the kept URLs to this activity's uoLoad(List), which
                            // appends them to imagelist and dismisses the loading indicator.
                            IssueActivity.this.uoLoad(kept);
                        }

                        @Override
                        public void uoLoadfengmian(@NotNull String url) {
                        }
                    }).setListPath(YaSouList);
                }


            } catch (IOException e) {
                e.printStackTrace();
                // The batch sits at the end of both grid lists, so removing the last
                // mBannerSelectPath1.size() entries drops exactly this batch. With one earlier
                // photo and two new ones, two are removed and one stays on the grid.
                for (int i = 0; i < mBannerSelectPath1.size(); i++) {
                    mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                    bannerSelectPath.remove(bannerSelectPath.size() - 1);
                }
                // Cleared only after the loop, because the loop's bound reads this list's size.
                mBannerSelectPath1.clear();
                bannerImageAdapter.notifyDataSetChanged();
                showToast("图片处理失败，请重试");
            }

        }

    }

    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Closes the screen without sending anything; the picked photos and field values are
            // not kept.
            case R.id.imback:
                finish();
                break;
            case R.id.ll_fabu:
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                }
                // Checks run in a fixed order and stop at the first failure with a toast.
                // tv_pinlei is checked as well as category, so both the code and its label must be
                // set.
                if (StringUtil_li.isSpace(type)) {
                    showToast("请选择类型");
                    return;
                }
                if (StringUtil_li.isSpace(category)) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(tv_pinlei.getText().toString())) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(et_huowumingcheng.getText().toString())) {
                    showToast("请选择填货物名称");
                    return;
                }

                if (StringUtil_li.isSpace(et_dianhua.getText().toString())) {
                    showToast("请填写联系电话");
                    return;
                }
                // Joins the uploaded URLs with | and then drops the leading bar: [u1, u2] gives
                // |u1|u2 and then u1|u2. An empty imagelist leaves the empty string. Photos whose
                // upload has not come back are not in imagelist, so they are not sent.
                String images = "";
                for (int i = 0; i < imagelist.size(); i++) {
                    images = images+"|"+imagelist.get(i);
                }
                if (StringUtil_li.isSpace(images)) {
                    images="";
                } else {
                    images=images.substring(1);
                }
                // The session flag decides whether the statezhuanfa popup comes first. Any
                // non-blank value other than "0" submits directly. "0" or a blank value shows the
                // popup, whose buttons then submit. Cancel in that popup stores "1", so later
                // submits skip it; confirm stores "0", so it shows again next time.
                if (!SPTool.getSessionValue("shengxiantishi111").equals("0") && !StringUtil_li.isSpace(SPTool.getSessionValue("shengxiantishi111"))) {
                    //两次点击按钮之间的点击间隔不能少于1000毫秒
                    long currentTime = System.currentTimeMillis();
                    // lastClickTime is static, so the one-second window is shared by every
                    // IssueActivity instance. A tap at 0 ms submits, one at 600 ms is dropped, and
                    // one at 1200 ms submits again.
                    if (currentTime - lastClickTime > TIME_INTERVAL) {
                        lastClickTime = currentTime;
                        saveSupplyBuy(type, category, et_huowumingcheng.getText().toString(), et_guojia.getText().toString(), tv_changjia.getText().toString(), et_dianhua.getText().toString(), et_wx.getText().toString(), et_remark.getText().toString(), images.substring(0), jiaji, isTop,"");
                    }
                } else {
                    statezhuanfa();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_gongying:
                // The two type rows act as a radio pair: each sets type and swaps the two check
                // icons. Only type, not the icons, is sent.
                type = "0";
                im_gongying.setImageResource(R.mipmap.xuanzhong);
                im_qiugou.setImageResource(R.mipmap.weixuan);
                break;

            case R.id.ll_jiaji:
                // state() shows vipExpeditRule, so for non-members it is overwritten with the
                // standard rule before the popup is built.
                if (isVip.equals("0")) {
                    vipExpeditRule = expeditRule;
                }
                // Turning the flag off needs no popup. jiaji is set to "0" before cost() runs, and
                // cost() subtracts the fee because it reads the new value.
                if (jiaji.equals("1")) {
                    im_jiaji.setImageResource(R.mipmap.jiajiweixuanzhong);
                    jiaji = "0";
                    cost();
                } else {
                    // Turning the flag on goes through the popup, and only a member's confirm
                    // there sets jiaji to "1" and adds the fee.
                    state();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_qiugou:
                type = "1";
                im_qiugou.setImageResource(R.mipmap.xuanzhong);
                im_gongying.setImageResource(R.mipmap.weixuan);
                break;
            case R.id.ll_xuanzepinlei:
                // pinlei() builds a new popupWindow2 and ll_all_item each time, and that must
                // happen before the animation and show call below use them.
                pinlei();
                ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ll_zhiding:
                // Same flow as the ll_jiaji case, using topRule, isTop, state2() and cost2().
                if (isVip.equals("0")) {
                    vipTopRule = topRule;
                }
                if (isTop.equals("1")) {
                    isTop = "0";
                    cost2();
                    im_zhiding.setImageResource(R.mipmap.jiajiweixuanzhong);
                } else {
                    state2();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }

                break;

            case R.id.righcon:
                // actionDialog is built in findParam's success callback and shows publishRule.
                actionDialog.show();
                break;

            case R.id.rightext:
                // Same checks, URL join, session-flag choice and debounce as the ll_fabu case.
                long nowTime1 = System.currentTimeMillis();
                if (nowTime1 - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime1;
                }
                if (StringUtil_li.isSpace(type)) {
                    showToast("请选择类型");
                    return;
                }
                if (StringUtil_li.isSpace(category)) {

                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(tv_pinlei.getText().toString())) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(et_huowumingcheng.getText().toString())) {
                    showToast("请选择填货物名称");
                    return;
                }

                if (StringUtil_li.isSpace(et_dianhua.getText().toString())) {
                    showToast("请填写联系电话");
                    return;
                }
                String images1 = "";
                for (int i = 0; i < imagelist.size(); i++) {
                    images1 = images1+"|"+imagelist.get(i);
                }
                if (StringUtil_li.isSpace(images1)) {
                    images1="";
                } else {
                    images1=images1.substring(1);
                }
                if (!SPTool.getSessionValue("shengxiantishi111").equals("0") && !StringUtil_li.isSpace(SPTool.getSessionValue("shengxiantishi111"))) {
                    //两次点击按钮之间的点击间隔不能少于1000毫秒
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > TIME_INTERVAL) {
                        lastClickTime = currentTime;
                        saveSupplyBuy(type, category, et_huowumingcheng.getText().toString(), et_guojia.getText().toString(), tv_changjia.getText().toString(), et_dianhua.getText().toString(), et_wx.getText().toString(), et_remark.getText().toString(), images1.substring(0), jiaji, isTop,"");
                    }


                } else {
                    statezhuanfa();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }

                break;

        }
    }

    /**
     * Builds, but does not show, the popup offered before a submit; the caller animates ll_ll and
     * shows popupWindow3. Both buttons dismiss it, store the session flag that onClick reads, and
     * then submit with the same checks, URL join and debounce as onClick.
     */
    public void statezhuanfa() {

        popupWindow3 = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.popup_zhuanfa, null);
        // Full-screen and focusable with outside touch enabled. A background is set so that
        // outside taps and the back key can dismiss it, and clipping is disabled so the window may
        // extend past the screen edges.
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = view.findViewById(R.id.tv_context_two);

        dialog_action_confirm.setText("知道了");
        tv_context_two.setText("将信息转发至微信朋友圈或好友可获得更多生意人脉");

        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every callback and message still queued on handler before the window
                // goes away.
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                // Storing "0" keeps onClick showing this popup on later submits.
                SPTool.addSessionMap("shengxiantishi111", "0");
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                }
                if (StringUtil_li.isSpace(type)) {
                    showToast("请选择类型");
                    return;
                }
                if (StringUtil_li.isSpace(category)) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(tv_pinlei.getText().toString())) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(et_huowumingcheng.getText().toString())) {
                    showToast("请选择填货物名称");
                    return;
                }

                if (StringUtil_li.isSpace(et_dianhua.getText().toString())) {
                    showToast("请填写联系电话");
                    return;
                }
                String images = "";
                for (int i = 0; i < imagelist.size(); i++) {
                    images = images+"|"+imagelist.get(i);
                }

                if (StringUtil_li.isSpace(images)) {
                    images="";
                } else {
                    images=images.substring(1);
                }

                //两次点击按钮之间的点击间隔不能少于1000毫秒
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > TIME_INTERVAL) {
                    lastClickTime = currentTime;
                    saveSupplyBuy(type, category, et_huowumingcheng.getText().toString(),
                            et_guojia.getText().toString(), tv_changjia.getText().toString(), et_dianhua.getText().toString(),
                            et_wx.getText().toString(), et_remark.getText().toString(), images.substring(0), jiaji, isTop,"");
                }

            }
        });



        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                // Storing "1" makes later submits from onClick go straight to saveSupplyBuy and
                // skip this popup.
                SPTool.addSessionMap("shengxiantishi111", "1");
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                }
                if (StringUtil_li.isSpace(type)) {
                    showToast("请选择类型");
                    return;
                }
                if (StringUtil_li.isSpace(category)) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(tv_pinlei.getText().toString())) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(et_huowumingcheng.getText().toString())) {
                    showToast("请选择填货物名称");
                    return;
                }

                if (StringUtil_li.isSpace(et_dianhua.getText().toString())) {
                    showToast("请填写联系电话");
                    return;
                }
                String images = "";
                for (int i = 0; i < imagelist.size(); i++) {
                    images = images+"|"+imagelist.get(i);
                }

                if (StringUtil_li.isSpace(images)) {
                    images="";
                } else {
                    images=images.substring(1);
                }

                //两次点击按钮之间的点击间隔不能少于1000毫秒
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > TIME_INTERVAL) {
                    lastClickTime = currentTime;
                    saveSupplyBuy(type, category, et_huowumingcheng.getText().toString(), et_guojia.getText().toString(), tv_changjia.getText().toString(), et_dianhua.getText().toString(), et_wx.getText().toString(), et_remark.getText().toString(), images.substring(0), jiaji, isTop,"");
                }
            }
        });


    }

    /**
     * Builds the jiaji popup from popup_jiaji with vipExpeditRule as its text; the caller shows
     * it. The popup is opened only while jiaji is "0". Cancel, or confirm by a non-member, leaves
     * jiaji at "0" without touching the amount. A member's confirm sets jiaji to "1" first and
     * then calls cost() to add the fee.
     */
    public void state() {
        popupWindow3 = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.popup_jiaji, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        jiajijine = (TextView) view.findViewById(R.id.jiajijine);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(vipExpeditRule);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_jiaji.setImageResource(R.mipmap.jiajiweixuanzhong);
                jiaji = "0";
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip.equals("0")) {
                    im_jiaji.setImageResource(R.mipmap.jiajiweixuanzhong);
                    jiaji = "0";
                    popupWindow3.dismiss();
                    ll_ll.clearAnimation();
                } else {
                    im_jiaji.setImageResource(R.mipmap.jiajixuanzhong);
                    jiaji = "1";
                    cost();
                    popupWindow3.dismiss();
                    ll_ll.clearAnimation();
                }

            }
        });

        // An empty listener makes the panel clickable, so the panel itself consumes taps on it.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Same popup as state() but for the top option. It shows vipTopRule, and only a member's
     * confirm sets isTop to "1" and then calls cost2() to add the top fee.
     */
    public void state2() {
        popupWindow3 = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.popup_jiaji, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        jiajijine = (TextView) view.findViewById(R.id.jiajijine);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(vipTopRule);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_zhiding.setImageResource(R.mipmap.jiajiweixuanzhong);
                isTop = "0";
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip.equals("0")) {
                    im_zhiding.setImageResource(R.mipmap.jiajiweixuanzhong);
                    isTop = "0";
                    popupWindow3.dismiss();
                    ll_ll.clearAnimation();
                } else {
                    isTop = "1";
                    cost2();
                    im_zhiding.setImageResource(R.mipmap.jiajixuanzhong);
                    popupWindow3.dismiss();
                    ll_ll.clearAnimation();
                }

            }
        });

        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Builds an information popup whose text is da; a tap on ll_ll closes it. Callers animate
     * ll_ll and show popupWindow3 right after, relying on this call having just replaced both
     * fields.
     */
    public void huiyuan(String da) {
        popupWindow3 = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.popup_huiyuan, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(da);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });


    }


    public void pinlei() {
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_pinlei, null);
        ll_all_item = (LinearLayout) view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);  //点键盘的返回键popupwindow消失
        popupWindow2.setOutsideTouchable(true);  //点空白位置popupwindow消失
        popupWindow2.setContentView(view);

        //初始化控件
        ll_all = (RelativeLayout) view.findViewById(R.id.ll_all);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_niu = (TextView) view.findViewById(R.id.tv_niu);
        TextView tv_zhu = (TextView) view.findViewById(R.id.tv_zhu);
        TextView tv_yang = (TextView) view.findViewById(R.id.tv_yang);
        TextView tv_ji = (TextView) view.findViewById(R.id.tv_ji);
        TextView tv_shuichan = (TextView) view.findViewById(R.id.tv_shuichan);
        // Each option writes its label to tv_pinlei and a code to category, which saveSupplyBuy
        // sends: 牛 is 0, 羊 is 1, 禽 is 2, 猪 is 3 and 水产 is 4.
        tv_niu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("牛");
                category = "0";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_zhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("猪");
                category = "3";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_yang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("羊");
                category = "1";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("禽");
                category = "2";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_shuichan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("水产");
                category = "4";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });


        // Cancel and a tap on ll_all both close the picker and leave category and tv_pinlei as
        // they were.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });


    }


    /**
     * 获取发布相关的参数（会员状态、费用与规则）
     */
    private void findParam() {
        final Map<String, String> params = new HashMap<>();
        // uid comes from the session. A successful response sets isVip and every fee and rule
        // field used by this screen.
        params.put("uid", SPTool.getSessionValue("uid"));
        // On an error or a network failure nothing is assigned, so the screen is closed instead
        // of running with null values.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findParam ", params, new SpotsCallBack<FindParamBean>(mContext) {

            @Override
            public void onSuccess(Response response, FindParamBean resultBean) {
                // When isExceed is "1", a popup shows at once. Further down, the payable row is
                // made visible with the publish fee as its starting amount.
                if (resultBean.getIsExceed().equals("1")) {
                    huiyuan("您今日免费发布次数已用完，本次发布将产生费用。");
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                expeditRule = resultBean.getExpeditRule();
                topRule = resultBean.getTopRule();
                vipExpeditRule = resultBean.getVipExpeditRule();
                vipTopRule = resultBean.getVipTopRule();
                publishRule = resultBean.getPublishRule();
                // This dialog, opened by righcon, shows publishRule, and its right button only
                // dismisses it.
                actionDialog = new ActionDialog(mContext, "提示", publishRule, "确定", false);
                actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        actionDialog.dismiss();
                    }
                });
                isVip = resultBean.getIsVip();
                // Members get a 36-character remark limit and others get 19. The counter starts at
                // 0 over that limit, matching the TextWatcher in initEvent. Setting the filter
                // replaces any earlier filters on et_remark.
                if (isVip.equals("0")) {
                    et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    tv_number.setText("0/19");
                } else {
                    et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(36)});
                    tv_number.setText("0/36");
                }
                topFee = resultBean.getTopFee();
                vipTopFee = resultBean.getVipTopFee();
                expeditedFee = resultBean.getExpeditedFee();
                vipExpeditedFee = resultBean.getVipExpeditedFee();
                isExceed = resultBean.getIsExceed();
                publishFee = resultBean.getPublishFee();
                vipPublishFee = resultBean.getVipPublishFee();
                if (resultBean.getIsVip().equals("0")) {
                    jine = resultBean.getExpeditedFee();
                    zhiding = resultBean.getTopFee();
                } else {
                    jine = resultBean.getVipExpeditedFee();
                    zhiding = resultBean.getVipTopFee();
                }
                // tv_xuzhifu starts at publishFee or vipPublishFee only when isExceed is not "0".
                // Otherwise its text stays as the layout set it. cost() and cost2() parse that
                // text as a BigDecimal and saveSupplyBuy parses it as a double, so it must hold a
                // number.
                if (resultBean.getIsExceed().equals("0")) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                    if (isVip.equals("0")) {
                        tv_xuzhifu.setText(resultBean.getPublishFee());
                    } else {
                        tv_xuzhifu.setText(resultBean.getVipPublishFee());
                    }

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showToast("获取发布参数失败，请稍后重试");
                finish();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }
        });

    }

    /**
     * Posts the form with the values that its callers pass plus fields read here, then routes on
     * the result code. "0" opens PayokActivity when the amount in tv_xuzhifu is zero and
     * PayActivity otherwise; "2" shows a popup. Any other code, and an error, leads to nothing
     * visible on this screen.
     */
    private void saveSupplyBuy(String type, String category, String name, String country, String factory, String phone, String wx, String remark, String images, String isExpedited, String isTop, String link) {
        final Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("category", category);
        params.put("name", name);
        params.put("country", country);
        params.put("factory", factory);
        params.put("phone", phone);
        params.put("wx", wx);
        params.put("remark", remark);
        params.put("images", images);
        params.put("isExpedited", isExpedited);
        params.put("isTop", isTop);
        params.put("link", link);
        // Price and count each join the typed number with the spinner's unit. "500" with price
        // index 0 gives 500元/吨, and "3" with count index 1 gives 3柜. A blank number sends an empty
        // string and leaves out the unit.
        if (StringUtil_li.isSpace(tv_jiage.getText().toString())){
            params.put("price","");

        }else {
            params.put("price",tv_jiage.getText().toString() + price_data.get(price_positi));
        }
        params.put("place", tv_cunchudi.getText().toString());
        if (StringUtil_li.isSpace(tv_shulaing.getText().toString())){
            params.put("count","");

        }else {
            params.put("count", tv_shulaing.getText().toString() + data.get(positi));
        }
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "saveSupplyBuy ", params, new SpotsCallBack<saveSupplyBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, saveSupplyBean resultBean) {
                        if (resultBean.getResult().equals("0")) {
                            // Compared numerically, so an amount such as 0.00 left by cost() also
                            // counts as nothing to pay.
                            if (Double.parseDouble(tv_xuzhifu.getText().toString()) == 0) {
                                Intent intent = new Intent(mContext, PayokActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, PayActivity.class);
                                // PayActivity receives type "1" plus the money, balance and
                                // orderNum that the server returned for this listing.
                                intent.putExtra("type", "1");
                                intent.putExtra("money", resultBean.getMoney());
                                intent.putExtra("balance", resultBean.getBalance());
                                intent.putExtra("orderNum", resultBean.getOrderNum());
                                startActivity(intent);
                            }

                        } else if (resultBean.getResult().equals("2")) {
                            huiyuan("当前类目置顶条数已达系统上限请换个时间试试吧");
                            ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                            popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }

        );

    }

    /**
     * Keeps tv_xuzhifu as a running total. It parses the shown amount and adds the expedite fee
     * (vipExpeditedFee for members, expeditedFee otherwise) when jiaji is "1", or subtracts it
     * when jiaji is "0". It must run once, right after each flip of jiaji. For example, 5 plus a
     * fee of 3 shows 8, and turning the flag off returns it to 5.
     */
    public void cost() {
        if (isVip.equals("0")) {
            // BigDecimal keeps the larger scale, so 5.00 plus 3 is shown as 8.00, which parses
            // again exactly on the next call.
            BigDecimal zhifujine = new BigDecimal(tv_xuzhifu.getText().toString());
            if (jiaji.equals("1")) {
                BigDecimal expeditedFee_bg = new BigDecimal(expeditedFee);
                BigDecimal urgent_too = expeditedFee_bg.add(zhifujine);
                tv_xuzhifu.setText(urgent_too.toString());
                // doubleValue() == 0 compares by value, so a result such as 0.00 also hides the
                // payable row.
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            } else if (jiaji.equals("0")) {
                BigDecimal expeditedFee_bg = new BigDecimal(expeditedFee);
                BigDecimal urgent_too = zhifujine.subtract(expeditedFee_bg);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            BigDecimal zhifujine = new BigDecimal(tv_xuzhifu.getText().toString());
            if (jiaji.equals("1")) {
                BigDecimal expeditedFee_bg = new BigDecimal(vipExpeditedFee);
                BigDecimal urgent_too = expeditedFee_bg.add(zhifujine);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }

            } else if (jiaji.equals("0")) {
                BigDecimal expeditedFee_bg = new BigDecimal(vipExpeditedFee);
                BigDecimal urgent_too = zhifujine.subtract(expeditedFee_bg);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Same as cost() but for the top fee and isTop.
     */
    public void cost2() {
        if (isVip.equals("0")) {
            BigDecimal zhifujine = new BigDecimal(tv_xuzhifu.getText().toString());
            if (isTop.equals("1")) {
                BigDecimal topFree_bg = new BigDecimal(topFee);
                BigDecimal urgent_too = topFree_bg.add(zhifujine);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            } else if (isTop.equals("0")) {
                BigDecimal topFree_bg = new BigDecimal(topFee);
                BigDecimal urgent_too = zhifujine.subtract(topFree_bg);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            BigDecimal zhifujine = new BigDecimal(tv_xuzhifu.getText().toString());
            // In the member branch that adds the top fee, the row is made visible without the zero
            // check that the other branches apply.
            if (isTop.equals("1")) {
                BigDecimal topFree_bg = new BigDecimal(vipTopFee);
                BigDecimal urgent_too = topFree_bg.add(zhifujine);
                tv_xuzhifu.setText(urgent_too.toString());
                ll_xuzhifu.setVisibility(View.VISIBLE);
            } else if (isTop.equals("0")) {
                BigDecimal topFree_bg = new BigDecimal(vipTopFee);
                BigDecimal urgent_too = zhifujine.subtract(topFree_bg);
                tv_xuzhifu.setText(urgent_too.toString());
                if (urgent_too.doubleValue() == 0) {
                    ll_xuzhifu.setVisibility(View.GONE);
                } else {
                    ll_xuzhifu.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 检查存储权限
     **/
    private void checkPmsExternalStorage() {
        // Request code 1005 must match the one IssueActivity$$PermissionProxy checks, since on
        // grant that proxy calls pmsExternalStorageSuccess; on denial the picker does not open.
        // CAMERA is requested too, matching the picker's showCamera(true).
        MPermissions.requestPermissions(this, 1005, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * 检查存储权限成功
     **/
    @PermissionGrant(1005)
    public void pmsExternalStorageSuccess() {

        // Each pick is limited to the free slots; with one photo on the grid, count is 3 - 1 = 2.
        // The result comes back to onActivityResult under REQUEST_IMAGE.
        if (type1 == 0) {
            MultiImageSelector.create(mContext)
                    .showCamera(true) // show camera or not. true by default
                    .count(3 - mBannerSelectPath.size()) // max select image size, 9 by default. used width #.multi()
                    .multi() // multi mode, default mode;
                    .start(this, REQUEST_IMAGE);


        }
    }

    /**
     * Request code of the picker launch, checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    @Override
    public void uoLoad(@NotNull String url) {
        dismissLoading();
        Log.i(TAG, "上传图片:" + url);
    }

    @Override
    public void uoLoadfengmian(@NotNull String url) {
    }

    @Override
    public void uoLoad(@NotNull List<String> url) {
        dismissLoading();
        Log.i(TAG, "上传图片集合:" + url);
        for (int i = 0; i < url.size(); i++) {
            imagelist.add(url.get(i));
        }
    }

    /**
     * Count units, chosen by the spinner index positi. Index 0 applies until the user picks
     * another unit.
     */
    LinkedList<String> data = new LinkedList<>(Arrays.asList("吨", "柜", "件"));
    /**
     * Price units, chosen by price_positi in the same way; index 0 applies until the user picks
     * another.
     */
    LinkedList<String> price_data = new LinkedList<>(Arrays.asList("元/吨", "元/公斤", "美元/吨"));
    private int positi = 0;
    private int price_positi = 0;


    private long mLastClickTime = 0;
//总共时间是一秒
    public static final long TIME_INTERVAL = 1000;
//也是一秒
    public static final int DELAY=1000;
    //上一次的触发时间
    private static long  lastClickTime=0;

}
