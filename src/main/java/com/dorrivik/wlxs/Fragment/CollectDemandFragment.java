/*
 * Shows the user's collected supply and purchase posts in a paged, pull-to-refresh list that can
 * be filtered by type, and lets the user act on each row: remove it, open the poster's homepage,
 * contact the poster or share the post. collectionSupplyBuyList fills the shared list through the
 * page counters pageNoIndex and totalPage: page 1 replaces the list contents and later pages are
 * appended. Contacting runs supplyBuyDetail, which calls call to build popupWindow2 and then shows
 * it. Its dial button runs statezhuanfa1 to build popupWindow3, and confirming that runs
 * callPhone, whose permission grant comes back through the generated proxy to pmsLocationSuccess.
 * Each popup is rebuilt on every use and rebinds the shared fields ll_sell and ll_sell_item, so a
 * builder must run before its popup is animated or shown.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MultipleActivity;
import com.dorrivik.wlxs.Adapter.CollectDemandAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.CollectionSupplyBuyListBean;
import com.dorrivik.wlxs.Bean.supplyBuyDetailBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.CopyButtonLibrary;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.TellUtil;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.View.ActionDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 供求信息
 */

public class CollectDemandFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MeSupplyFragment";

    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    CollectDemandAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place
     * (clear/addAll) and then announced with notifyDataSetChanged.
     */
    List<CollectionSupplyBuyListBean.DataListBean> list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private TextView tv_all, tv_gongying, tv_qiugou;

    /**
     * Filter sent as the "type" parameter. onClick sets it to "" for all, "0" or "1", and it is
     * reused by refresh, load-more, reload after removal and onResume.
     */
    private String type = "";

    /**
     * One-based page last requested. Load-more only advances it while it is below totalPage, and
     * onError steps it back when that page fails.
     */
    private int pageNoIndex = 1;
    /**
     * Taken from the last successful response. Starting at 1 means no load-more happens before the
     * first result arrives.
     */
    private int totalPage = 1;

    /**
     * popupWindow is the share menu built by multiterm, popupWindow2 the contact card built by
     * call, and popupWindow3 the dial notice built by statezhuanfa1.
     */
    private PopupWindow popupWindow, popupWindow2, popupWindow3;
    /**
     * Re-pointed at the root of whichever of popupWindow or popupWindow2 was built last. Dismiss
     * handlers clear its animation.
     */
    private RelativeLayout ll_sell;
    private TextView tv_popupname, tv_popupcountry, tv_popupfactory, tv_popupphone, tv_popupremark, tv_popnickName, tv_popupwx;

    private ArrayList<String> evaluatelist = new ArrayList<>();

    /**
     * Also re-pointed by call and multiterm. The show code animates whatever this field holds, so
     * the matching builder must run first.
     */
    private LinearLayout ll_sell_item;
    private ImageView im_popuhuiyuan, im1, im2, im3;
    private RoundedImageView ri_usericon;

    /**
     * Number dialed by pmsLocationSuccess. The dial button sets it from the poster's phone before
     * the permission request starts.
     */
    private String phone = " ";

    /**
     * Row picked for removal. The delete dialog's confirm button reads it, so it must stay valid
     * until then.
     */
    private int posi;

    private ActionDialog actionDialog;
    private LinearLayout ll_ll;
    /**
     * Storage-place suffix for the share description, built in Onfenxiang and read later by the
     * share click in multiterm.
     */
    private String Place = "";

    /**
     * Share texts filled per row by Onfenxiang. jiage is not passed to multiterm but read from
     * this field when the share button is pressed.
     */
    String guojia, beizhu, jiage, fenxiangname, gongqiu, changjia;

    public static Fragment newInstance() {
        CollectDemandFragment fragment = new CollectDemandFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No data is requested here. The first load comes from onResume once the fragment is
        // visible.
        View view = inflater.inflate(R.layout.fragment_demand, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Built once and reused for every row. Only the right button acts, removing
        // list.get(posi).
        actionDialog = new ActionDialog(getContext(), "提示", "", "确定删除？",
                "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // posi and collectionOrCanceltype were set when the dialog was opened, so this
                // removes that row using its own type.
                collectionOrCancel(collectionOrCanceltype, list.get(posi).getCid());
            }
        });


        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_gongying = (TextView) view.findViewById(R.id.tv_gongying);
        tv_qiugou = (TextView) view.findViewById(R.id.tv_qiugou);

        tv_all.setOnClickListener(this);
        tv_gongying.setOnClickListener(this);
        tv_qiugou.setOnClickListener(this);

        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces the rows instead of duplicating them.
                pageNoIndex = 1;
                collectionSupplyBuyList(type, String.valueOf(pageNoIndex));

                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 判断还有没有加载数据
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    collectionSupplyBuyList(type, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // Closes the load-more indicator right after sending, without waiting for the
                    // response.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // finishRefresh(2000, true) ends any refresh still showing after a 2000 ms
                    // delay, marked as successful.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter reads the fragment's list directly, which is why the list is never replaced.
        adapter = new CollectDemandAdapter(getActivity(), list);
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new CollectDemandAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Both posi and the row's type are stored for the dialog. The user can only click
                // after show returns, so setting the type after show still happens in time.
                posi = positiom;
                actionDialog.show();
                collectionOrCanceltype = list.get(positiom).getType();
            }

            /**
             * 跳转到主页
             * @param position
             */
            @Override
            public void OnHomepage(int position) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(position).getFriendId());
                startActivity(intent);
            }

            /**
             * 联系弹出框
             * @param position
             */
            @Override
            public void Onlianxi(int position) {
                // Only starts the detail request. The popup is built and shown in that request's
                // success callback.
                supplyBuyDetail(list.get(position).getCid(), list.get(position).getType());
            }

            /**
             * 分享/转发
             *
             * @param position
             */
            @Override
            public void Onfenxiang(int position) {
                // Collects the share texts. Blank fields get defaults: country or factory becomes
                // "不限" and price becomes "议价".
                beizhu = list.get(position).getRemark();
                fenxiangname = list.get(position).getName();
                if (StringUtil_li.isSpace(list.get(position).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(position).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(position).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(position).getFactory();
                }
                if (list.get(position).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                if (StringUtil_li.isSpace(list.get(position).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(position).getPrice();
                }
                // Example: place "A" gives ",  存储地：A", which is appended to the share description.
                // A blank place adds nothing.
                if (StringUtil_li.isSpace(list.get(position).getPlace())) {
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(position).getPlace();
                }
                // Must run before the next line because it builds popupWindow and re-points
                // ll_sell_item at the share menu's view.
                multiterm(list.get(position).getCid(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(position).getFriendId());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                // view is initView's parameter, the fragment's root view, used as the anchor.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击全部
            case R.id.tv_all:
                // Each tab sets the filter, highlights itself, greys the other two and reloads.
                type = "";
                tv_all.setBackground(getResources().getDrawable(R.drawable.shangpinlansebiankuang));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_all.setTextColor(getResources().getColor(R.color.appColor));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));

                // The assignment inside the argument resets pageNoIndex to 1 and passes "1", so
                // the list is replaced under the new filter.
                collectionSupplyBuyList(type, String.valueOf(pageNoIndex = 1));
                break;
            //点击供应
            case R.id.tv_gongying:
                type = "0";
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.shangpinlansebiankuang));
                tv_all.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
                tv_gongying.setTextColor(getResources().getColor(R.color.appColor));

                collectionSupplyBuyList(type, String.valueOf(pageNoIndex = 1));
                break;

            //点击求购
            case R.id.tv_qiugou:
                type = "1";
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.shangpinlansebiankuang));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_all.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.appColor));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));

                collectionSupplyBuyList(type, String.valueOf(pageNoIndex = 1));
                break;
        }
    }

    /**
     * 联系弹出框
     */
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark, String Wx,
                     final String Phone, final ArrayList<String> list, final String id, String gongqiu, String auth, String istop,
                     String isExpedited, String adtime, String getIsV, final String supplyBuyId, String jiage, String cunchudi, String shuliang) {
        // Rebuilt on every call. It reassigns ll_sell_item, ll_sell and the other popup field
        // views, so call must finish before supplyBuyDetail animates and shows popupWindow2.
        popupWindow2 = new PopupWindow(getActivity());
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with focusable and outside-touchable so that
        // touches outside and the back key can dismiss the popup.
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = (RelativeLayout) view.findViewById(R.id.ll_sell);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);
        tv_popnickName = (TextView) view.findViewById(R.id.tv_popnickName);
        ri_usericon = (RoundedImageView) view.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = (ImageView) view.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = (TextView) view.findViewById(R.id.tv_popupname);
        tv_popupcountry = (TextView) view.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = (TextView) view.findViewById(R.id.tv_popupfactory);
        tv_popupremark = (TextView) view.findViewById(R.id.tv_popupremark);
        tv_popupwx = (TextView) view.findViewById(R.id.tv_popupwx);
        tv_popupphone = (TextView) view.findViewById(R.id.tv_popupphone);
        im3 = (ImageView) view.findViewById(R.id.im3);
        im2 = (ImageView) view.findViewById(R.id.im2);
        im1 = (ImageView) view.findViewById(R.id.im1);

        LinearLayout ll_image_sell = (LinearLayout) view.findViewById(R.id.ll_image_sell);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_wx);
        // A local lookup of the same view already stored in the field ll_sell_item. Only its empty
        // click listener is set through it.
        LinearLayout ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = (LinearLayout) view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = (LinearLayout) view.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_boda = (TextView) view.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = (TextView) view.findViewById(R.id.tv_fuzhi);
        TextView tv_isTop = (TextView) view.findViewById(R.id.tv_isTop);
        TextView tv_adtime = (TextView) view.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = (TextView) view.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = (TextView) view.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = (TextView) view.findViewById(R.id.tv_shuliang);
        ImageView im_isAuth = (ImageView) view.findViewById(R.id.im_isAuth);
        ImageView im_dav = (ImageView) view.findViewById(R.id.im_dav);
        TextView tv_isExpedited = (TextView) view.findViewById(R.id.tv_isExpedited);

        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // A blank quantity or storage place hides its whole row, not just the text.
        if (StringUtil_li.isSpace(shuliang)) {
            ll_shuliang.setVisibility(View.GONE);
        } else {
            ll_shuliang.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(cunchudi)) {
            ll_cunchudi.setVisibility(View.GONE);
        } else {
            ll_cunchudi.setVisibility(View.VISIBLE);
        }
        tv_shuliang.setText(shuliang);
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(UserIcon).into(ri_usericon);
        // Type "0" is labelled as a sale and any other value as a purchase request. The name is
        // shown either way.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
        // For each flag, "0" hides the badge and any other value shows it. The same rule applies
        // to top, expedited, auth and VIP.
        if (getIsV.equals("0")) {
            im_dav.setVisibility(View.GONE);
        } else {
            im_dav.setVisibility(View.VISIBLE);
        }
        if (isExpedited.equals("0")) {
            tv_isExpedited.setVisibility(View.GONE);
        } else {
            tv_isExpedited.setVisibility(View.VISIBLE);
        }
        if (istop.equals("0")) {
            tv_isTop.setVisibility(View.GONE);
        } else {
            tv_isTop.setVisibility(View.VISIBLE);
        }
        if (auth.equals("0")) {
            im_isAuth.setVisibility(View.GONE);
        } else {
            im_isAuth.setVisibility(View.VISIBLE);
        }
        // The avatar opens the poster's homepage and closes the card.
        ri_usericon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // The empty listener consumes taps on the card, so they do not fall through to ll_sell,
        // whose tap dismisses the popup.
        ll_sell_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the area around the card dismisses it.
        ll_sell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        if (IsVip.equals("0")) {
            im_popuhuiyuan.setVisibility(View.GONE);
        } else {
            im_popuhuiyuan.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(Country)) {
            tv_popupcountry.setText("不限");
        } else {
            tv_popupcountry.setText(Country);
        }
        if (StringUtil_li.isSpace(Factory)) {
            tv_popupfactory.setText("不限");
        } else {
            tv_popupfactory.setText(Factory);
        }
        // The chat button is hidden when the poster is the logged-in user.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }

        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);

        // A blank phone hides the phone row, including its dial button.
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);
        Log.i(TAG, "call: " + list.size());

        // No images hides the whole row. Otherwise each slot is filled from its index, slots past
        // the list are hidden, and a blank URL hides only that slot.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (StringUtil_li.isSpace(list.get(0))) {
                im1.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (StringUtil_li.isSpace(list.get(0))) {
                im1.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }
            if (StringUtil_li.isSpace(list.get(1))) {
                im2.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (StringUtil_li.isSpace(list.get(0))) {
                im1.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }
            if (StringUtil_li.isSpace(list.get(1))) {
                im2.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            }
            if (StringUtil_li.isSpace(list.get(2))) {
                im3.setVisibility(View.GONE);
            } else {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(list.get(2)).into(im3);
            }
        }

        // Each slot opens the pager at its list index, not at its visible position. Example: for
        // ["", "b"] slot one is hidden and slot two opens position 1, "b".
        im1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: " + list.size());
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(0)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(1)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(2)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no session uid the user is sent to the login screen instead of starting a
                // chat.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // The chat library's user id comes from the session. If it is empty, nothing
                // happens and the popup stays open.
                String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SQSP.nickName;
                String userHead = SQSP.user_icon;

                String iconUrl = userHead;

                if (TextUtils.isEmpty(userId)) return;
                // The current user's profile is registered with RongIM only when all three values
                // are non-null.
                if (userId != null && nickName != null && iconUrl != null) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(iconUrl)));
                }
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Extras for the conversation screen: the poster's icon, a fixed title, the poster
                // id and the nickname.
                Bundle bundle = new Bundle();
                bundle.putString("Info1", UserIcon);
                bundle.putString("Info2", "往来鲜生");
                bundle.putString("Info3", id);
                bundle.putString("Info4", NickName);
                RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, "" + id, NickName, bundle);

                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        tv_boda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Reports the dial click with type "1". The report's result is ignored.
                clickWxAndTel("1", supplyBuyId);
                // Set before the notice is built, because callPhone later reads this field.
                phone = Phone;
                // Must run before the next two lines because it creates popupWindow3 and assigns
                // ll_ll.
                statezhuanfa1();
                ll_ll.startAnimation(AnimationUtils.loadAnimation(App.mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

            }
        });
        tv_fuzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Hands the text view showing the Wx value to CopyButtonLibrary, then reports the
                // click with type "0".
                CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                copyButtonLibrary.init();
                clickWxAndTel("0", supplyBuyId);
            }
        });
        im_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    public void statezhuanfa1() {
        // Rebuilt on each dial tap. Clipping is disabled so the popup may draw beyond the screen
        // bounds.
        popupWindow3 = new PopupWindow(App.mContext);
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);

        TextView dialog_action_confirm = (TextView) view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) view.findViewById(R.id.dialog_action_cancle);
        TextView tw = (TextView) view.findViewById(R.id.tv_context_two);
        // Only the confirm button stays visible. It both starts dialing and closes the notice.
        tw.setText("告知对方通过往来鲜生app联系，成交率可提高30%哦！");
        dialog_action_confirm.setText("知道了");
        dialog_action_cancle.setVisibility(View.GONE);

        dialog_action_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // callPhone runs before the dismiss, so the permission request or the call starts
                // while the notice is still up.
                callPhone();
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });

        dialog_action_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 多选弹窗
     *
     * @param id
     * @param beizhu
     * @param fenxiangname
     */
    public void multiterm(final String id, final String beizhu, final String fenxiangname, final String guojia, final String changjia, final String gongqiu, final String uid) {
        // Rebuilt on every share tap. It re-points ll_sell_item and ll_sell at this menu's views.
        popupWindow = new PopupWindow(getActivity());
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = (RelativeLayout) view.findViewById(R.id.ll_sell);

        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = view.findViewById(R.id.tv_duoxuan);

        // The multi-select entry is shown only when the row was posted by the logged-in user.
        if (SPTool.getSessionValue("uid").equals(uid)) {
            tv_duoxuan.setVisibility(View.VISIBLE);
        } else {
            tv_duoxuan.setVisibility(View.GONE);
        }

        tv_danxuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link carries the post id, a fixed type=0 and the session invite code.
                // The title is the sale/purchase label plus the name. The description uses the
                // jiage and Place fields set by Onfenxiang.
                new ShareUtils(getActivity()).share("https://share.example/h5/pages/index/needDetail?id=" + id + "&type=0" + "&inviteCode=" + SPTool.getSessionValue("inviteCode"),
                        gongqiu + fenxiangname,
                        "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
            }
        });
        tv_duoxuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MultipleActivity with no extras.
                startActivity(new Intent(App.mContext, MultipleActivity.class));
            }
        });
        tv_quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });

        ll_sell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * Marked for request code 1003. On a grant the generated proxy calls it, and it dials the
     * stored phone field.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    private void callPhone() {
        // phone starts as a single space and is replaced by the poster's number in the dial click.
        if(phone == null)return;
        // From API 23 the call permission is requested at runtime, and the dial happens only when
        // the grant reaches pmsLocationSuccess. Below 23 it dials at once. A denial does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
        } else {
            // 执行拨打电话的代码
            pmsLocationSuccess();
        }
    }

    /**
     * 联系弹出框数据/供求详情
     *
     * @param supplyBuyId
     */
    private void supplyBuyDetail(final String supplyBuyId, final String type) {
        // Sends the session uid and the post id. On success the detail fills the contact popup.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                ArrayList<String> stringList = new ArrayList<>();
                stringList.clear();
                // Keeps only the first three image URLs. Example: with five images, indices 0 to 2
                // are kept and the loop still visits all five.
                for (int i = 0; i < resultBean.getDescImages().size(); i++) {
                    if (i < 3)
                        stringList.add(resultBean.getDescImages().get(i));
                }
                String NickName = resultBean.getNickName();
                String UserIcon = resultBean.getUserIcon();
                String IsVip = resultBean.getIsVip();
                String Name = resultBean.getName();
                String Country = resultBean.getCountry();
                String Factory = resultBean.getFactory();
                String Remark = resultBean.getRemark();
                String Wx = resultBean.getWx();
                String Phone = resultBean.getPhone();
                // The poster's uid becomes call's id: it is used for the homepage link, the chat
                // target and the own-post check.
                String uid = resultBean.getUid();
                // The row's type from the list, not from the detail response, drives the
                // sale/purchase label.
                String type1 = type;
                String supplyBuyId1 = supplyBuyId;
                String isAuth = resultBean.getIsAuth();
                String isTop = resultBean.getIsTop();
                String isExpedited = resultBean.getIsExpedited();
                String adtime = resultBean.getAdtime();
                String isV = resultBean.getIsV();
                String supplyBuyId = supplyBuyId1;
                String price = resultBean.getPrice();
                String place = resultBean.getPlace();
                String count = resultBean.getCount();
                // call must come first: it creates popupWindow2 and re-points ll_sell_item, which
                // the next two lines use.
                call(NickName, UserIcon, IsVip, Name, Country, Factory, Remark, Wx, Phone, stringList, uid, type1, isAuth, isTop,
                        isExpedited, adtime, isV, supplyBuyId, price, place, count);


                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * 获取我的收藏列表
     *
     * @param type
     */
    private void collectionSupplyBuyList(String type, final String nowPage) {
        // Page request with the session uid, filter and page number. The result either replaces or
        // extends list.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "collectionSupplyBuyList", params, new SpotsCallBack<CollectionSupplyBuyListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, CollectionSupplyBuyListBean resultBean) {
                // Ends the pull-to-refresh spinner whatever the response holds.
                smart.finishRefresh();
                // A null data list leaves both the rows and totalPage unchanged.
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    // Checks the page counter as it stands when the response arrives. If it is 1,
                    // the list is cleared before adding.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Rolls back a failed load-more. Example: pageNoIndex 2 with nowPage "2" returns
                // to 1, so the next load-more retries page 2. If a reset already set it to 1,
                // nothing changes.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures go through the same rollback as error responses, with a null
                // response and code 0.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }


    /**
     * Type of the row picked for removal, set by the row click and sent as "type" to
     * collectionOrCancel.
     */
    String collectionOrCanceltype;

    /**
     * Posts the session uid, the row type and cid. On success, type inside the callback is the
     * fragment's filter field, so page 1 reloads under the current tab. Errors are ignored.
     */
    private void collectionOrCancel(String collectionOrCanceltype, String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", collectionOrCanceltype);
        params.put("cid", cid);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<CollectionSupplyBuyListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, CollectionSupplyBuyListBean resultBean) {
                collectionSupplyBuyList(type, String.valueOf(pageNoIndex = 1));

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 复制和打电话
     *
     * @param type
     */
    private void clickWxAndTel(String type, String id) {
        // Reports a copy ("0") or dial ("1") click for post id. All four callbacks are empty, so
        // the result has no effect on the screen.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", params, new BaseCallback<ResultBean>() {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
    /**
     * When the fragment's user-visible hint changes it calls onResume or onPause itself. Becoming
     * visible while resumed therefore reloads page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the user-visible hint is true. Each resume resets to page 1 and drops
        // any pages appended earlier.
        if(getUserVisibleHint()){
            collectionSupplyBuyList(type, String.valueOf(pageNoIndex = 1));
        }
    }

    @Override
    public void onPause() {
        // Adds nothing of its own. It is called directly when the fragment becomes hidden.
        super.onPause();
    }
}
