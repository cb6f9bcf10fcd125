/*
 * Shows one supply or purchase posting and lets the viewer reach its poster. initData sends the
 * posting id from the intent with the session uid, and the success callback stores the poster's
 * icon, nickname, phone, uid and up to three image URLs in fields before filling the views,
 * masking WeChat and phone for guests. Later taps read those fields: thumbnails open a pager over
 * the stored URLs, chat starts a RongIM private conversation, and call shows a notice popup whose
 * confirm requests CALL_PHONE under code 1003 before dialing. Call, chat and copy send guests to
 * LoginActivity.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.supplyBuyDetailBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.CopyButtonLibrary;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.TellUtil;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class JpushActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView ri_usericon;
    private TextView tv_popnickName;
    private TextView tv_popupname;
    private TextView tv_gongqiu, tv_boda;
    private TextView tv_jiage;
    private TextView tv_shuliang;
    private TextView tv_cunchudi;
    private TextView tv_popupcountry;
    private TextView tv_popupfactory;
    private TextView tv_popupwx;
    private TextView tv_popupphone;
    private TextView tv_popupremark;
    private ImageView im_dav;
    private ImageView im_isAuth;
    private ImageView im_popuhuiyuan;
    private TextView tv_isTop;
    private TextView tv_isExpedited;
    private ImageView im1, im2, im3;
    private LinearLayout ll_wx;
    private LinearLayout ll_phone;
    private LinearLayout ll_image_sell;
    private TextView tv_confirm;
    /**
     * Up to three image URLs from the latest detail response, in server order. Indexes 0, 1 and 2
     * line up with im1, im2 and im3 and with the pager positions the thumbnail taps open. The list
     * is cleared before each refill.
     */
    ArrayList<String> stringList = new ArrayList<String>();
    private LinearLayout ll_all_item;
    private LinearLayout ll_sell_item;
    private RelativeLayout ll_all;
    private RelativeLayout ll_sell;
    private TextView tv_fuzhi;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    /**
     * Posting id read from the "supplyBuyId" extra and sent as the request's supplyBuyId.
     */
    private String id;
    private LinearLayout ll_jiaji,ll_cunchudi,ll_shuliang,ll_search_box;
    /**
     * Number passed to TellUtil.tell. It starts as a single space rather than null and is replaced
     * by the server's phone in onSuccess. callPhone skips dialing only when it is null.
     */
    private String phone = " ";
    /**
     * Built anew by statezhuanfa on each call-button tap, and it must exist before onClick shows
     * it.
     */
    private PopupWindow popupWindow3;
    private PopupWindow popupWindow4;
    /**
     * Animated container inside popupWindow3's layout, also assigned in statezhuanfa.
     */
    private LinearLayout ll_ll;
    /**
     * Poster's icon URL, nickname and uid from the detail response. They stay null until onSuccess
     * runs, and the avatar and chat taps read them.
     */
    private String UserIcon;
    private String NickName;
    private String uid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_jpush);
        setTopTitle("详情");
        ri_usericon = (RoundedImageView) findViewById(R.id.ri_usericon);
        tv_popnickName = (TextView) findViewById(R.id.tv_popnickName);
        tv_popupname = (TextView) findViewById(R.id.tv_popupname);
        tv_gongqiu = (TextView) findViewById(R.id.tv_gongqiu);
        tv_popupcountry = (TextView) findViewById(R.id.tv_popupcountry);
        tv_popupfactory = (TextView) findViewById(R.id.tv_popupfactory);
        tv_jiage = (TextView) findViewById(R.id.tv_jiage);
        tv_cunchudi = (TextView) findViewById(R.id.tv_cunchudi);
        tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        tv_popupwx = (TextView) findViewById(R.id.tv_popupwx);
        tv_popupphone = (TextView) findViewById(R.id.tv_popupphone);
        im_dav = (ImageView) findViewById(R.id.im_dav);
        im_isAuth = (ImageView) findViewById(R.id.im_isAuth);
        im_popuhuiyuan = (ImageView) findViewById(R.id.im_popuhuiyuan);
        tv_isTop = (TextView) findViewById(R.id.tv_isTop);
        tv_isExpedited = (TextView) findViewById(R.id.tv_isExpedited);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_popupremark = (TextView) findViewById(R.id.tv_popupremark);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_image_sell = (LinearLayout) findViewById(R.id.ll_image_sell);
        im1 = (ImageView) findViewById(R.id.im1);
        im2 = (ImageView) findViewById(R.id.im2);
        im3 = (ImageView) findViewById(R.id.im3);
        tv_fuzhi = (TextView) findViewById(R.id.tv_fuzhi);
        tv_boda = (TextView) findViewById(R.id.tv_boda);
        ll_cunchudi = (LinearLayout) findViewById(R.id.ll_cunchudi);
        ll_shuliang = (LinearLayout) findViewById(R.id.ll_shuliang);
    }

    @Override
    protected void initEvent() {
        // The three thumbnails, the avatar and the three action texts all route to onClick below.
        ri_usericon.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_fuzhi.setOnClickListener(this);
        tv_boda.setOnClickListener(this);
        im1.setOnClickListener(this);
        im2.setOnClickListener(this);
        im3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("supplyBuyId");
        // The views keep their layout defaults until this request succeeds.
        supplyBuyDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each thumbnail opens the same pager over stringList, starting at its own index: im1
            // at 0, im2 at 1, im3 at 2.
            case R.id.im1:
                new PhotoPagerConfig.Builder(this)
                        //用於展示數據
                        .setBigImageUrls(stringList)
                        //保存图片
                        .setSavaImage(true)
                        //默認的圖片顯示
                        .setPosition(0)
                        //設置是否開啟下滑
                        .setOpenDownAnimate(false)
                        .build();
                break;
            case R.id.im2:
                new PhotoPagerConfig.Builder(this)
                        //用於展示數據
                        .setBigImageUrls(stringList)
                        //保存图片
                        .setSavaImage(true)
                        //默認的圖片顯示
                        .setPosition(1)
                        //設置是否開啟下滑
                        .setOpenDownAnimate(false)
                        .build();
                break;
            case R.id.im3:
                new PhotoPagerConfig.Builder(this)
                        //用於展示數據
                        .setBigImageUrls(stringList)
                        //保存图片
                        .setSavaImage(true)
                        //默認的圖片顯示
                        .setPosition(2)
                        //設置是否開啟下滑
                        .setOpenDownAnimate(false)
                        .build();
                break;
            case R.id.ri_usericon:
                // Opens the poster's homepage. uid is still null if the detail request has not
                // succeeded yet.
                Intent intent = new Intent(mContext, HomepageActivity.class);
                intent.putExtra("friendId", uid);
                startActivity(intent);
                break;
            case R.id.tv_boda:
                // A guest, meaning a session with an empty uid, is sent to the login screen
                // instead of getting the call notice.
                if (TextUtils.isEmpty((CharSequence) SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // statezhuanfa creates popupWindow3 and ll_ll, so it must run before the two lines
                // after it. Without it they would be null on the first tap.
                statezhuanfa();
                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty((CharSequence) SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Without a RongIM user id the tap returns silently.
                String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SQSP.nickName;
                String userHead = SQSP.user_icon;
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                // The current user info is set only when the id, nickname and head URL are all
                // non-null.
                if (userId != null && nickName != null && userHead != null) {// 设置当前用户信息
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHead)));
                }
                // 设置消息体内是否携带用户信息。
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // The extras carry the poster's icon, a fixed app name, and the poster's uid and
                // nickname. The conversation targets the poster's uid, with the nickname as its
                // title.
                Bundle bundle = new Bundle();
                bundle.putString("Info1", UserIcon);
                bundle.putString("Info2", "往来鲜生");
                bundle.putString("Info3", uid);
                bundle.putString("Info4", NickName);
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, "" + uid, NickName,bundle);
                break;
            case R.id.tv_fuzhi:
                if (TextUtils.isEmpty((CharSequence) SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // 复制微信
                CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(mContext, tv_popupwx);
                // The helper receives the displayed TextView rather than the server value, so it
                // works on the text shown in tv_popupwx.
                copyButtonLibrary.init();
                break;
        }
    }

    /**
     * Builds a fresh full-screen popup holding a one-button notice whose confirm dismisses it and
     * calls callPhone. It only prepares popupWindow3 and ll_ll; the caller in onClick animates and
     * shows them.
     */
    public void statezhuanfa() {
        // 一个自定义的布局，作为显示的内容
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);

        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置点击其他地方,可以取消弹出框
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // Lets the full-screen popup extend beyond the normal screen clipping bounds.
        popupWindow3.setClippingEnabled(false);

        //设置外部可以取消
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);


        popupWindow3.setContentView(view);

        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = (TextView) view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) view.findViewById(R.id.dialog_action_cancle);

        TextView tv_context_two = (TextView) view.findViewById(R.id.tv_context_two);

        tv_context_two.setText("告知对方通过往来鲜生app联系，成交率可提高30%哦！");

        dialog_action_confirm.setText("知道了");
        // Only the confirm button stays visible, so nothing can tap the cancel button, whose
        // listener below is empty.
        dialog_action_cancle.setVisibility(View.GONE);

        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The popup is dismissed first, then the entrance animation is cleared, then the
                // permission request starts. Dialing itself happens in pmsLocationSuccess.
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                callPhone();
            }
        });


        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });

    }

    // 详情
    private void supplyBuyDetail(String id) {
        // Posts the session uid and the posting id. SpotsCallBack hands a parsed
        // supplyBuyDetailBean to onSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", id);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(mContext) {


            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                // Later taps read these fields: icon and nickname for the chat, phone for dialing,
                // and uid for the homepage and the chat.
                UserIcon = resultBean.getUserIcon();
                NickName = resultBean.getNickName();
                phone = resultBean.getPhone();
                uid = resultBean.getUid();
                stringList.clear();
                // The i < 3 bound caps the list at three entries. For example, five server images
                // keep only the first three, matching the three image views.
                for (int i = 0; i < resultBean.getDescImages().size() && i < 3; i++) {
                    stringList.add(resultBean.getDescImages().get(i));
                }

                Glide.with(mContext)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.ic_figure_head)
                                .placeholder(R.mipmap.ic_figure_head))
                        .load(resultBean.getUserIcon())
                        .into(ri_usericon);
                tv_popnickName.setText(resultBean.getNickName());
                // Both type branches below overwrite this with the posting name. Type only picks
                // the label: "0" gives the selling label, and any other value gives the buying
                // label.
                tv_popupname.setText(resultBean.getNickName());
                if (resultBean.getType().equals("0")) {
                    //卖
                    tv_gongqiu.setText("销售：");
                    tv_popupname.setText(resultBean.getName());
                } else {
                    //买
                    tv_gongqiu.setText("求购：");
                    tv_popupname.setText(resultBean.getName());
                }
                // A blank country or factory shows the "不限" text instead of the value.
                if (StringUtil_li.isSpace(resultBean.getCountry())) {
                    tv_popupcountry.setText("不限");
                } else {
                    tv_popupcountry.setText(resultBean.getCountry());
                }
                if (StringUtil_li.isSpace(resultBean.getFactory())) {
                    tv_popupfactory.setText("不限");
                } else {
                    tv_popupfactory.setText(resultBean.getFactory());
                }
                tv_jiage.setText(resultBean.getPrice());

                // The place and count rows are hidden when blank, but their text is still set
                // below.
                if (StringUtil_li.isSpace(resultBean.getPlace())) {
                    ll_cunchudi.setVisibility(View.GONE);
                } else {
                    ll_cunchudi.setVisibility(View.VISIBLE);
                }
                tv_cunchudi.setText(resultBean.getPlace());

                if (StringUtil_li.isSpace(resultBean.getCount())) {
                    ll_shuliang.setVisibility(View.GONE);
                } else {
                    ll_shuliang.setVisibility(View.VISIBLE);
                }
                tv_shuliang.setText(resultBean.getCount());

                // Guests see the WeChat id masked to its first and last character, e.g. "abcdef"
                // becomes "a****f". Logged-in users, and a blank id, see the value as it is.
                if (TextUtils.isEmpty((CharSequence) SPTool.getSessionValue("uid")) && !TextUtils.isEmpty(resultBean.getWx())) {
                    // 微信
                    tv_popupwx.setText(resultBean.getWx().substring(0, 1) + "****" + resultBean.getWx().substring(resultBean.getWx().length() - 1));
                } else {
                    // 微信
                    tv_popupwx.setText(resultBean.getWx());
                }
                // Guests see the phone as returned by StringUtil_li.replacePhone, while logged-in
                // users see it in full.
                if (TextUtils.isEmpty((CharSequence) SPTool.getSessionValue("uid"))) {
                    // 电话
                    tv_popupphone.setText(StringUtil_li.replacePhone(resultBean.getPhone()));
                } else {
                    // 电话
                    tv_popupphone.setText(resultBean.getPhone());
                }
                // 是否v
                if(resultBean.getIsV().equals("0")){
                    // For each of these five flags, "0" hides the marker and any other value shows
                    // it.
                    im_dav.setVisibility(View.GONE);
                }else{
                    im_dav.setVisibility(View.VISIBLE);
                }
                // 是否加急
                if(resultBean.getIsExpedited().equals("0")){
                    tv_isExpedited.setVisibility(View.GONE);
                }else{
                    tv_isExpedited.setVisibility(View.VISIBLE);
                }
                // 是否置顶
                if(resultBean.getIsTop().equals("0")){
                    tv_isTop.setVisibility(View.GONE);
                }else{
                    tv_isTop.setVisibility(View.VISIBLE);
                }
                // 是否认证
                if(resultBean.getIsAuth().equals("0")){
                    im_isAuth.setVisibility(View.GONE);
                }else{
                    im_isAuth.setVisibility(View.VISIBLE);
                }
                // 是否会员
                if(resultBean.getIsVip().equals("0")){
                    im_popuhuiyuan.setVisibility(View.GONE);
                }else{
                    im_popuhuiyuan.setVisibility(View.VISIBLE);
                }
                // 备注
                tv_popupremark.setText(resultBean.getRemark());

                // The phone row is hidden when the server phone is blank.
                if (StringUtil_li.isSpace(resultBean.getPhone())) {
                    ll_phone.setVisibility(View.GONE);
                } else {
                    ll_phone.setVisibility(View.VISIBLE);
                }


                // 图片
                if (stringList.size() == 0) {
                    // stringList holds at most three entries here, so the final else handles
                    // exactly three. Zero images hide the whole image row.
                    ll_image_sell.setVisibility(View.GONE);
                } else if (stringList.size() == 1) {
                    // In every case a blank URL hides that slot instead of loading it. A loaded
                    // slot shows the logo while loading and if loading fails.
                    if (!StringUtil_li.isSpace(stringList.get(0))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(0))
                                .into(im1);
                    } else {
                        im1.setVisibility(View.GONE);
                    }
                    // With one image, the second and third slots are hidden.
                    im2.setVisibility(View.GONE);
                    im3.setVisibility(View.GONE);

                } else if (stringList.size() == 2) {
                    if (!StringUtil_li.isSpace(stringList.get(0))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(0))
                                .into(im1);
                    } else {
                        im1.setVisibility(View.GONE);
                    }
                    if (!StringUtil_li.isSpace(stringList.get(1))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(1))
                                .into(im2);
                    } else {
                        im2.setVisibility(View.GONE);
                    }
                    // With two images, only the third slot is hidden.
                    im3.setVisibility(View.GONE);
                } else {
                    // With three images, each slot loads or hides on its own.
                    if (!StringUtil_li.isSpace(stringList.get(0))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(0))
                                .into(im1);
                    } else {
                        im1.setVisibility(View.GONE);
                    }

                    if (!StringUtil_li.isSpace(stringList.get(1))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(1))
                                .into(im2);
                    } else {
                        im2.setVisibility(View.GONE);
                    }
                    if (!StringUtil_li.isSpace(stringList.get(2))) {
                        Glide.with(App.context).
                                applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.logo)
                                        .placeholder(R.mipmap.logo))
                                .load(stringList.get(2))
                                .into(im3);
                    } else {
                        im3.setVisibility(View.GONE);
                    }
                }
            }

            // Errors are ignored. The views keep their layout content and the contact fields keep
            // their initial values.
            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    /**
     * Invoked for request code 1003, either through JpushActivity$$PermissionProxy.grant once
     * CALL_PHONE is granted, or directly from callPhone below API 23.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(mContext, phone);
    }


    /**
     * From API 23 the call permission is requested at runtime and dialing waits for the grant.
     * Older versions grant permissions at install, so dialing happens at once. A null phone does
     * nothing.
     */
    private void callPhone() {
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }
    }
}
