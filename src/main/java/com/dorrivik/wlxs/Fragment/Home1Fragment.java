/*
 * Shows a paged, filterable feed of supply and buy entries from the supplyBuyIndex endpoint, with
 * a banner and two text flippers filled from the same response. The filter fields category, type,
 * time and isExpedited, plus pageNoIndex, are shared by the tab clicks, the filter popup and the
 * refresh and load-more listeners. Each tab, switch or popup confirm resets pageNoIndex to 1 and
 * requests page "1". Row callbacks and the requests they start build popups on demand into shared
 * PopupWindow fields, so a builder must run before its popup is animated and shown. Follow and
 * collect state lives in the static lists SQSP.firendidlist and SQSP.shoucanglist, seeded from
 * each page and toggled by request callbacks.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Activity.AttentionActivity;
import com.dorrivik.wlxs.Activity.AuthActivity;
import com.dorrivik.wlxs.Activity.DetailsActivity;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.IssueActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MultipleActivity;
import com.dorrivik.wlxs.Activity.ReportActivity;
import com.dorrivik.wlxs.Activity.SearchActivity;
import com.dorrivik.wlxs.Activity.WebViewActivity;
import com.dorrivik.wlxs.Adapter.CommodityAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.AuthBean;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Bean.supplyBuyDetailBean;
import com.dorrivik.wlxs.Bean.supplyBuyIndexBean;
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
import com.dorrivik.wlxs.View.GlideImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Clicks on the header tabs, filters and publish buttons all go through the single onClick below,
 * which switches on the view id; it handles the views that initView and initData register with
 * this fragment.
 */
public class Home1Fragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "Home1Fragment";
    /**
     * Each builder replaces its popup field: popupWindow by state(), multiterm and state1,
     * popupWindow2 by call, popupWindow3 by state(String), statezhuanfa and statezhuanfa1,
     * popupWindow4 by more. Listeners read the field when they are clicked, so they act on the
     * instance built last.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;
    private PopupWindow popupWindow4;
    /**
     * ll_sell and ll_sell_item point into whichever of the state(), multiterm or call popups was
     * built last; callers start the slide-in animation on ll_sell_item just before showing, and
     * close handlers clear the animation on ll_sell.
     */
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;

    private RecyclerView recycle;
    private ViewFlipper viewflipper;
    private ViewFlipper viewflippershengxian;
    private TextView tv_screen;
    private LinearLayout ll_search_box;
    private TextView tv_issue;
    private TextView tv_attention;
    private TextView tv_niu;
    private TextView tv_yang;
    private TextView tv_ji;
    private TextView tv_zhu;
    private TextView tv_shuichan;
    private LinearLayout ll_jiaji;
    private ImageView im_jiaji;
    private SmartRefreshLayout smart;
    CommodityAdapter adapter;
    /**
     * Backing list handed to CommodityAdapter. It is cleared and refilled in place and is not
     * reassigned, so adapter.notifyDataSetChanged sees the changes; row callbacks index it by
     * adapter position.
     */
    List<supplyBuyIndexBean.DataListBean> list = new ArrayList<>();
    /**
     * Mirrors isExpedited: false goes with "0" and true with "1"; ll_jiaji flips both together.
     */
    private boolean jiaji = false;
    /**
     * Last page number requested, starting at 1. Load-more raises it before sending the request,
     * onError steps a failed later page back, and each tab, switch or popup confirm resets it to
     * 1.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the latest response that had rows. Load-more asks for another page only
     * while pageNoIndex < totalPage; with totalPage 3 it fetches pages 2 and 3, then stops.
     */
    private int totalPage = 1;
    /**
     * The initial category is the session value under key "0", the same key initView reads to
     * highlight one of the five tabs; the tabs then write "0" to "4" here. It is sent as the
     * category parameter.
     */
    private String category = SPTool.getSessionValue("0");
    /**
     * Type filter: "" is set by ll_quanbu and the popup's tv_buxian, "0" by ll_xiaoshou and
     * tv_gongying, "1" by ll_qiugou and the popup's tv_qiugou. state() reads it to preselect a
     * button.
     */
    private String type = "";
    /**
     * Time filter, set in the state() popup: "" by tv_shijianbuxian, "0" by tv_santian, "1" by
     * tv_qitian.
     */
    private String time = "";
    /**
     * Sent as the isExpedited parameter; it starts at "0" and is switched by ll_jiaji.
     */
    private String isExpedited = "0";
    private ImageView im_popuhuiyuan;
    private ImageView im_shaixuan;
    private LinearLayout ll_zhanweitu;
    private LinearLayout ll_quanbu;
    private LinearLayout ll_xiaoshou;
    private LinearLayout ll_qiugou;
    private TextView tv_quanbu;
    private TextView tv_xiaoshou;
    private TextView tv_qiugou;
    private View v1;
    private View v2;
    private View v3;
    private TextView im_fabu;
    private RelativeLayout ll_all;
    private LinearLayout ll_all_item;
    private TextView tv_guanzhu;
    private TextView tv_shoucang;
    /**
     * Share text pieces, written by the OnItemClickListener and OnFenxiang row callbacks and read
     * later by the share listeners in multiterm and more. A share therefore uses the values of the
     * row tapped last.
     */
    String beizhu;
    String changjia;
    String fenxiangname;
    String gongqiu;
    String guojia;
    String jiage;
    /**
     * Number used by callPhone. The tv_boda listener in call() stores the popup's Phone here
     * before it builds the dial prompt.
     */
    private String phone = " ";
    /**
     * Storage-place suffix for the share text: empty for a blank place, otherwise a comma, two
     * spaces, a label and the place.
     */
    private String Place = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On API 21 and later, lays the host activity's window out behind the status bar and makes
        // the bar transparent. This changes the whole activity window, not only this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // initView must run before initData, because initData adds listeners to views found there
        // and its request callback writes to smart, banner and the flippers.
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        initView(view);
        initData();
        return view;
    }

    private Banner banner;
    /**
     * Banner image URLs, cleared and refilled from getBannerList on each index response before
     * banner.setImages.
     */
    List<String> BanString = new ArrayList<>();

    private TextView tv_title;
    /**
     * Holds the content URL of the last announcement in the latest response; the flipper's click
     * listener reads URLs from the response itself.
     */
    private String gonggaourl = null;

    LinearLayoutManager layoutManager;

    /**
     * Binds every view, routes clicks to onClick, wires pull-to-refresh and load-more, attaches
     * CommodityAdapter with its row callbacks, and highlights the category tab stored in the
     * session.
     */
    private void initView(View view) {
        recycle = (RecyclerView) view.findViewById(R.id.recycle);

        tv_screen = (TextView) view.findViewById(R.id.tv_screen);
        ll_search_box = (LinearLayout) view.findViewById(R.id.ll_search_box);
        tv_issue = (TextView) view.findViewById(R.id.tv_issue);
        tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        tv_niu = (TextView) view.findViewById(R.id.tv_niu);
        tv_yang = (TextView) view.findViewById(R.id.tv_yang);
        tv_ji = (TextView) view.findViewById(R.id.tv_ji);
        tv_zhu = (TextView) view.findViewById(R.id.tv_zhu);
        tv_shuichan = (TextView) view.findViewById(R.id.tv_shuichan);
        ll_jiaji = (LinearLayout) view.findViewById(R.id.ll_jiaji);
        im_jiaji = (ImageView) view.findViewById(R.id.im_jiaji);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        banner = (Banner) view.findViewById(R.id.banner);
        viewflipper = (ViewFlipper) view.findViewById(R.id.viewflipper);
        viewflippershengxian = (ViewFlipper) view.findViewById(R.id.viewflippershengxian);
        im_popuhuiyuan = (ImageView) view.findViewById(R.id.im_popuhuiyuan);
        im_shaixuan = (ImageView) view.findViewById(R.id.im_shaixuan);
        ll_zhanweitu = (LinearLayout) view.findViewById(R.id.ll_zhanweitu);
        ll_quanbu = (LinearLayout) view.findViewById(R.id.ll_quanbu);
        ll_xiaoshou = (LinearLayout) view.findViewById(R.id.ll_xiaoshou);
        ll_qiugou = (LinearLayout) view.findViewById(R.id.ll_qiugou);
        tv_quanbu = (TextView) view.findViewById(R.id.tv_quanbu);
        tv_xiaoshou = (TextView) view.findViewById(R.id.tv_xiaoshou);
        tv_qiugou = (TextView) view.findViewById(R.id.tv_qiugou);
        v1 = (View) view.findViewById(R.id.v1);
        v2 = (View) view.findViewById(R.id.v2);
        v3 = (View) view.findViewById(R.id.v3);
        im_fabu = (TextView) view.findViewById(R.id.im_fabu);
        ll_search_box.setOnClickListener(this);
        tv_issue.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_niu.setOnClickListener(this);
        tv_yang.setOnClickListener(this);
        tv_ji.setOnClickListener(this);
        tv_zhu.setOnClickListener(this);
        tv_shuichan.setOnClickListener(this);
        ll_jiaji.setOnClickListener(this);
        ll_quanbu.setOnClickListener(this);
        ll_xiaoshou.setOnClickListener(this);
        ll_qiugou.setOnClickListener(this);
        im_fabu.setOnClickListener(this);
        smart.setEnableNestedScroll(true);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                /**下拉刷新*/
                pageNoIndex = 1;
                // Refresh restarts at page 1 with the current filters. smart.finishRefresh runs in
                // the request callback, so the header animation lasts until a reply or failure
                // arrives.
                supplyBuyIndex(category, type, time, isExpedited, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        /**上拉加载*/
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNoIndex is raised before the request so that onSuccess treats the reply as a
                // later page and appends it. Example: with totalPage 2 and pageNoIndex 1 it
                // requests "2"; the next pull finds 2 < 2 false and takes the else branch.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    supplyBuyIndex(category, type, time, isExpedited, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer animation ends right away instead of waiting for the reply; the
                    // appended rows appear when onSuccess notifies the adapter.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // At the last page the refresh header is finished after 2000 ms with success,
                    // and load-more ends without any request.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, which is why later code mutates list instead
        // of replacing it.
        adapter = new CommodityAdapter(getActivity(), list);
        recycle.setAdapter(adapter);

        // Each callback gets an adapter position and reads the row from list at that index. Every
        // callback except OnFenxiang first sends users with no session uid to LoginActivity.
        adapter.setOnItemClickListener(new CommodityAdapter.OnItemClickListener() {

            @Override
            public void OnItemClickListener(int firstPosition) {
                // Login gate used throughout the file: an empty session uid shows a toast, opens
                // LoginActivity and returns before any row data is read.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Fills the share fields for this row: a blank country or factory becomes "不限",
                // type "0" picks the "销售：" prefix and any other type "求购：", and a blank price
                // becomes "议价". Example: country "" and type "1" give guojia "不限" and gongqiu
                // "求购：".
                beizhu = list.get(firstPosition).getRemark();
                fenxiangname = list.get(firstPosition).getName();
                if (StringUtil_li.isSpace(list.get(firstPosition).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(firstPosition).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(firstPosition).getFactory();
                }

                if (list.get(firstPosition).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(firstPosition).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getPlace())) {
                    Place = "";
                }else {
                    Place = ",  存储地：" + list.get(firstPosition).getPlace();
                }
                // Stored for collectionOrCancel, which sends it as the type parameter when the
                // sheet's tv_shoucang is tapped.
                shoucangtype = list.get(firstPosition).getType();
                if (SQSP.firendidlist.size() != 0) {
                    // more() creates popupWindow4, ll_all_item, tv_shoucang and tv_guanzhu, so it
                    // has to run before the animation and the show call that use them.
                    more(list.get(firstPosition).getUid(), false, list.get(firstPosition).getId());
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    // The sheet is anchored at the bottom of the fragment's root view, which this
                    // callback captured from initView.
                    popupWindow4.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    more(list.get(firstPosition).getUid(), false, list.get(firstPosition).getId());
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow4.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                // Sets the collect label from membership in SQSP.shoucanglist. Every pass makes
                // the same contains test, so the last pass decides; with an empty list the body
                // does not run and the label keeps its layout text.
                for (int i = 0; i < SQSP.shoucanglist.size(); i++) {
                    if (SQSP.shoucanglist.contains(list.get(firstPosition).getId())) {
                        tv_shoucang.setText("取消收藏");
                    } else {
                        tv_shoucang.setText("收藏");
                    }
                }
                // The same label rule applies to follow state against SQSP.firendidlist. more()
                // has already hidden tv_guanzhu, but its text is what attentionOrCancel reads to
                // choose a direction.
                for (int i = 0; i < SQSP.firendidlist.size(); i++) {
                    if (SQSP.firendidlist.contains(list.get(firstPosition).getUid())) {
                        tv_guanzhu.setText("取消关注");
                    } else {
                        tv_guanzhu.setText("关注Ta");
                    }
                }
            }

            @Override
            public void OnHomepage(int firstPosition) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Opens the poster's page, passing the row's uid as friendId.
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(firstPosition).getUid());
                startActivity(intent);
            }

            @Override
            public void Oncal(int firstPosition) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Fetches the full entry. supplyBuyDetail's success callback builds popupWindow2
                // through call() and shows it, passing the row's type along as the sale or buy
                // flag.
                supplyBuyDetail(list.get(firstPosition).getId(),list.get(firstPosition).getType());
            }

            @Override
            public void OnShoucnag(int firstPosition) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Set before the request, because collectionOrCancel reads the shoucangtype field,
                // not a parameter.
                shoucangtype = list.get(firstPosition).getType();
                if (SQSP.shoucanglist.contains(list.get(firstPosition).getId())) {
                    // Taps from the list row have no popup label to read. shoucang records the
                    // current state so the callback flips the right way while tv_shoucang is
                    // null, as it is made here even after a sheet was opened.
                    shoucang = "取消收藏";
                } else {
                    shoucang = "收藏";
                }
                tv_shoucang = null;
                // With tv_shoucang now null, onSuccess flips the shoucang field and updates the
                // row's isCollection flag without touching popupWindow4.
                collectionOrCancel(list.get(firstPosition).getId());
            }

            @Override
            public void OnFenxiang(int firstPosition) {
                beizhu = list.get(firstPosition).getRemark();
                fenxiangname = list.get(firstPosition).getName();
                if (StringUtil_li.isSpace(list.get(firstPosition).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(firstPosition).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(firstPosition).getFactory();
                }

                if (list.get(firstPosition).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(firstPosition).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(firstPosition).getPlace())) {
                    Place = "";
                }else {
                    Place = ",  存储地：" + list.get(firstPosition).getPlace();
                }

                // Own entries, where the session uid equals the row's uid, open the multiterm
                // sheet, which adds the tv_duoxuan option; other entries go straight to
                // ShareUtils.
                if (SPTool.getSessionValue("uid").equals(list.get(firstPosition).getUid())) {
                    multiterm(list.get(firstPosition).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(firstPosition).getUid());
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    // Share arguments: a detail link built from the row id and the session
                    // inviteCode, a title of gongqiu plus the name, and a body that joins country,
                    // factory, price and the Place suffix.
                    new ShareUtils(getActivity()).share("https://mini.example/h5/pages/index/needDetail?id=" + list.get(firstPosition).getId() + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode")
                            , gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+Place);
                }
            }

            @Override
            public void Onrenzheng(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                // When SQSP.huiyuan is "0", a dialog appears whose two buttons both just dismiss
                // it. Otherwise authInfo loads the row owner's data and shows it in the state1
                // popup.
                if (SQSP.huiyuan.equals("0")) {
                    actionDialog = new ActionDialog(getContext(), "", "", "只有会员用户可以查看，快去成为会员吧", "取消", "确定");
                    actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
                        @Override
                        public void onLeftClick() {
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            actionDialog.dismiss();
                        }
                    });
                    actionDialog.show();
                } else {
                    authInfo(list.get(position).getUid());
                }
            }

        });

        // Initial tab styling from the session value under key "0": the chosen tab gets biankuang2
        // and white text, the rest biankuang4 and grey3. Branches "0" and "1" leave tv_shuichan as
        // the layout draws it, and a value outside "0" to "4" styles nothing.
        if (SPTool.getSessionValue("0").equals("0")) {
            tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang2));
            tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_niu.setTextColor(getResources().getColor(R.color.white));
            tv_yang.setTextColor(getResources().getColor(R.color.grey3));
            tv_ji.setTextColor(getResources().getColor(R.color.grey3));
            tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
        } else if (SPTool.getSessionValue("0").equals("1")) {
            tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang2));
            tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_niu.setTextColor(getResources().getColor(R.color.grey3));
            tv_ji.setTextColor(getResources().getColor(R.color.grey3));
            tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
            tv_yang.setTextColor(getResources().getColor(R.color.white));
        } else if (SPTool.getSessionValue("0").equals("2")) {
            tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang2));
            tv_niu.setTextColor(getResources().getColor(R.color.grey3));
            tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
            tv_ji.setTextColor(getResources().getColor(R.color.white));
            tv_yang.setTextColor(getResources().getColor(R.color.grey3));
            tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
        } else if (SPTool.getSessionValue("0").equals("3")) {
            tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang2));
            tv_niu.setTextColor(getResources().getColor(R.color.grey3));
            tv_ji.setTextColor(getResources().getColor(R.color.grey3));
            tv_yang.setTextColor(getResources().getColor(R.color.grey3));
            tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
            tv_zhu.setTextColor(getResources().getColor(R.color.white));
        } else if (SPTool.getSessionValue("0").equals("4")) {
            tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang2));
            tv_niu.setTextColor(getResources().getColor(R.color.grey3));
            tv_ji.setTextColor(getResources().getColor(R.color.grey3));
            tv_yang.setTextColor(getResources().getColor(R.color.grey3));
            tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
            tv_shuichan.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 请求数据
     */
    private void initData() {
        //注册点击事件
        tv_screen.setOnClickListener(this);
        // tv_issue and tv_attention were already registered in initView; setting the listener
        // again replaces it with the same one. tv_screen is registered here.
        tv_issue.setOnClickListener(this);
        tv_attention.setOnClickListener(this);

        //加载网络数据
        supplyBuyIndex(category, type, time, isExpedited, String.valueOf(pageNoIndex));
    }

    private RoundedImageView ri_usericon;
    private TextView tv_popnickName;
    private TextView tv_popupname;
    private TextView tv_popupcountry;
    private TextView tv_popupfactory;
    private TextView tv_popupremark;
    private TextView tv_popupwx;
    private TextView tv_popupphone;

    @Override
    public void onClick(View v) {
        // The category tabs, the type tabs and the expedited switch each reset pageNoIndex to 1
        // and request page "1" with the updated filters. The other cases only navigate or open
        // popups.
        switch (v.getId()) {
            case R.id.ll_search_box:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_issue:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // isAuth "1" or "0" goes straight to IssueActivity. Any other value shows the
                // statezhuanfa prompt while session "tishi" is "0" or blank. The prompt's cancel
                // button stores "1", after which this path opens IssueActivity directly; its
                // confirm button stores "0", so the prompt returns next time.
                if (SPTool.getSessionValue("isAuth").equals("1") || SPTool.getSessionValue("isAuth").equals("0")) {
                    startActivity(new Intent(getActivity(), IssueActivity.class));

                } else {
                    if (SPTool.getSessionValue("tishi").equals("0") || StringUtil_li.isSpace(SPTool.getSessionValue("tishi"))) {
                        statezhuanfa();
                        // statezhuanfa sets ll_ll and popupWindow3, which the next two lines use,
                        // so it must be called first.
                        ll_ll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                        popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        startActivity(new Intent(getActivity(), IssueActivity.class));
                    }
                }
                break;
            case R.id.tv_attention:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Intent intent2 = new Intent(getActivity(), AttentionActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_screen:
                // state() rebuilds the filter popup with the current type and time preselected,
                // and it must run before ll_sell_item and popupWindow are used. This popup is
                // centered, unlike the bottom sheets.
                state();
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_niu:
                // The literal "1" matches the reset pageNoIndex, so onSuccess accepts the reply
                // and clears the list before adding it. The styling then marks this tab in the
                // same way initView does.
                category = "0";
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
                tv_niu.setTextColor(getResources().getColor(R.color.white));
                tv_yang.setTextColor(getResources().getColor(R.color.grey3));
                tv_ji.setTextColor(getResources().getColor(R.color.grey3));
                tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
                break;
            case R.id.tv_yang:
                category = "1";
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_niu.setTextColor(getResources().getColor(R.color.grey3));
                tv_ji.setTextColor(getResources().getColor(R.color.grey3));
                tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
                tv_yang.setTextColor(getResources().getColor(R.color.white));
                tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
                break;
            case R.id.tv_ji:
                category = "2";
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_niu.setTextColor(getResources().getColor(R.color.grey3));
                tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
                tv_ji.setTextColor(getResources().getColor(R.color.white));
                tv_yang.setTextColor(getResources().getColor(R.color.grey3));
                tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
                break;
            case R.id.tv_zhu:
                category = "3";
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_niu.setTextColor(getResources().getColor(R.color.grey3));
                tv_ji.setTextColor(getResources().getColor(R.color.grey3));
                tv_yang.setTextColor(getResources().getColor(R.color.grey3));
                tv_shuichan.setTextColor(getResources().getColor(R.color.grey3));
                tv_zhu.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_shuichan:
                category = "4";
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                tv_yang.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_niu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_zhu.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_ji.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shuichan.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_niu.setTextColor(getResources().getColor(R.color.grey3));
                tv_ji.setTextColor(getResources().getColor(R.color.grey3));
                tv_yang.setTextColor(getResources().getColor(R.color.grey3));
                tv_zhu.setTextColor(getResources().getColor(R.color.grey3));
                tv_shuichan.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_jiaji:
                // Toggles jiaji and isExpedited as a pair and swaps the icon, then reloads page 1.
                // The else-if test is the negation of the first test.
                if (!jiaji) {
                    im_jiaji.setImageResource(R.mipmap.kai);
                    jiaji = true;
                    isExpedited = "1";
                    pageNoIndex = 1;
                    supplyBuyIndex(category, type, time, isExpedited, "1");
                } else if (jiaji) {
                    im_jiaji.setImageResource(R.mipmap.guan);
                    jiaji = false;
                    isExpedited = "0";
                    pageNoIndex = 1;
                    supplyBuyIndex(category, type, time, isExpedited, "1");
                }
                break;
            case R.id.ll_quanbu:
                // The type tabs write the same type field as the filter popup, color the chosen
                // label appColor, and make only the matching underline view, v1, v2 or v3,
                // visible.
                type = "";
                tv_quanbu.setTextColor(getResources().getColor(R.color.appColor));
                tv_xiaoshou.setTextColor(getResources().getColor(R.color.grey_666));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_666));
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                break;
            case R.id.ll_xiaoshou:
                type = "0";
                tv_quanbu.setTextColor(getResources().getColor(R.color.grey_666));
                tv_xiaoshou.setTextColor(getResources().getColor(R.color.appColor));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_666));
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.INVISIBLE);
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                break;
            case R.id.ll_qiugou:
                type = "1";
                tv_quanbu.setTextColor(getResources().getColor(R.color.grey_666));
                tv_xiaoshou.setTextColor(getResources().getColor(R.color.grey_666));
                tv_qiugou.setTextColor(getResources().getColor(R.color.appColor));
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                pageNoIndex = 1;
                supplyBuyIndex(category, type, time, isExpedited, "1");
                break;
            case R.id.im_fabu:
                // Same login, isAuth and tishi flow as tv_issue.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                if (SPTool.getSessionValue("isAuth").equals("1") || SPTool.getSessionValue("isAuth").equals("0")) {
                    startActivity(new Intent(getActivity(), IssueActivity.class));

                } else {
                    if (SPTool.getSessionValue("tishi").equals("0") || StringUtil_li.isSpace(SPTool.getSessionValue("tishi"))) {
                        statezhuanfa();
                        ll_ll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                        popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        startActivity(new Intent(getActivity(), IssueActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Root of the popup built last by state(String), statezhuanfa, statezhuanfa1 or state1.
     * Callers animate it before showing, and close handlers clear its animation.
     */
    private LinearLayout ll_ll;

    /**
     * Builds the filter popup into popupWindow. Picks are written to type and time at once.
     * tv_confirm reloads page 1, while im_close only dismisses, and the picks stay in effect for
     * the next request.
     */
    public void state() {
        popupWindow = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.commodity, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup; the same setup repeats in every popup builder here.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_buxian = (TextView) view.findViewById(R.id.tv_buxian);
        // This local tv_qiugou hides the type-tab field of the same name, so the listeners below
        // restyle the popup's button, not the tab.
        TextView tv_qiugou = (TextView) view.findViewById(R.id.tv_qiugou);
        TextView tv_gongying = (TextView) view.findViewById(R.id.tv_gongying);
        TextView tv_shijianbuxian = (TextView) view.findViewById(R.id.tv_shijianbuxian);
        TextView tv_santian = (TextView) view.findViewById(R.id.tv_santian);
        TextView tv_qitian = (TextView) view.findViewById(R.id.tv_qitian);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        //中间
        if (StringUtil_li.isSpace(type)) {
            tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_buxian.setTextColor(getResources().getColor(R.color.white));
            tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
            tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
        } else if (type.equals("1")) {
            tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_qiugou.setTextColor(getResources().getColor(R.color.white));
            tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_buxian.setTextColor(getResources().getColor(R.color.grey_999));
            tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
        } else if (type.equals("0")) {
            tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_gongying.setTextColor(getResources().getColor(R.color.white));
            tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_buxian.setTextColor(getResources().getColor(R.color.grey_999));
            tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
        }
        //底部
        if (StringUtil_li.isSpace(time)) {
            // Blank time preselects tv_shijianbuxian, "0" preselects tv_santian and "1" preselects
            // tv_qitian, the same values their listeners write.
            tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_shijianbuxian.setTextColor(getResources().getColor(R.color.white));
            tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_santian.setTextColor(getResources().getColor(R.color.grey_999));
            tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_qitian.setTextColor(getResources().getColor(R.color.grey_999));
        } else if (time.equals("0")) {
            tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_santian.setTextColor(getResources().getColor(R.color.white));
            tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_shijianbuxian.setTextColor(getResources().getColor(R.color.grey_999));
            tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_qitian.setTextColor(getResources().getColor(R.color.grey_999));
        } else if (time.equals("1")) {
            tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
            tv_qitian.setTextColor(getResources().getColor(R.color.white));
            tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_shijianbuxian.setTextColor(getResources().getColor(R.color.grey_999));
            tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
            tv_santian.setTextColor(getResources().getColor(R.color.grey_999));
        }


        // Each button sets its field and restyles its group of three: biankuang21 with white text
        // for the chosen one, biankuang4 with grey_999 for the other two.
        tv_buxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "";
                tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_buxian.setTextColor(getResources().getColor(R.color.white));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });
        tv_qiugou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_qiugou.setTextColor(getResources().getColor(R.color.white));
                tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_buxian.setTextColor(getResources().getColor(R.color.grey_999));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });
        tv_gongying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_gongying.setTextColor(getResources().getColor(R.color.white));
                tv_buxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_buxian.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });
        tv_shijianbuxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = "";
                tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_shijianbuxian.setTextColor(getResources().getColor(R.color.white));
                tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_santian.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qitian.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });
        tv_santian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = "0";
                tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_santian.setTextColor(getResources().getColor(R.color.white));
                tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shijianbuxian.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qitian.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });
        tv_qitian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = "1";
                tv_qitian.setBackground(getResources().getDrawable(R.drawable.biankuang21));
                tv_qitian.setTextColor(getResources().getColor(R.color.white));
                tv_shijianbuxian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_shijianbuxian.setTextColor(getResources().getColor(R.color.grey_999));
                tv_santian.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_santian.setTextColor(getResources().getColor(R.color.grey_999));
            }
        });

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil_li.isSpace(type) && StringUtil_li.isSpace(time)) {
                    // The filter icon shows shanxuan only when both type and time are blank; any
                    // chosen filter switches it to yishanxuan.
                    im_shaixuan.setImageResource(R.mipmap.shanxuan);
                } else {
                    im_shaixuan.setImageResource(R.mipmap.yishanxuan);
                }
                pageNoIndex = 1;
                // Requests page "1" right after pageNoIndex is reset to match, then closes the
                // popup.
                supplyBuyIndex(category, type, time, isExpedited, "1");
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }


    private ActionDialog actionDialog;

    /**
     * Builds the share sheet into popupWindow. id, gongqiu, fenxiangname, guojia and changjia come
     * from the parameters, while jiage and Place in the share text are the fields set by the last
     * row callback.
     */
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu, String uid) {
        popupWindow = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = (TextView) view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = (TextView) view.findViewById(R.id.tv_duoxuan);
        // tv_duoxuan, which opens MultipleActivity, is visible only when the entry's uid equals
        // the session uid.
        if (SPTool.getSessionValue("uid").equals(uid)) {
            tv_duoxuan.setVisibility(View.VISIBLE);
        } else {
            tv_duoxuan.setVisibility(View.GONE);
        }


        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(getActivity()).share("https://mini.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode")
                        , gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+Place);
            }
        });

        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with App.mContext as its package context; the fragment's
                // startActivity launches it.
                startActivity(new Intent(App.mContext, MultipleActivity.class));
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });

        // ll_sell is the sheet's outer area, so a tap there dismisses the sheet just as tv_quxiao
        // does.
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * Builds the more sheet into popupWindow4 for entry id owned by uid. tv_zhaunfa, tv_vierw,
     * tv_guanzhu and its divider are hidden. tv_guanzhu and tv_shoucang are kept in fields because
     * the request callbacks rewrite their labels.
     */
    public void more(String uid, boolean shifouguanzhu, String id) {

        popupWindow4 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = (LinearLayout) view.findViewById(R.id.ll_all_item);
        popupWindow4.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow4.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        popupWindow4.setFocusable(true);
        popupWindow4.setOutsideTouchable(true);
        popupWindow4.setContentView(view);
        ll_all = (RelativeLayout) view.findViewById(R.id.ll_all);


        ImageView imClose = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        TextView tv_fenxaing = (TextView) view.findViewById(R.id.tv_fenxaing);
        TextView tv_zhaunfa = (TextView) view.findViewById(R.id.tv_zhaunfa);
        TextView tv_quxaio = (TextView) view.findViewById(R.id.tv_quxaio);
        View divider = (View) view.findViewById(R.id.view1);
        View tv_vierw = (View) view.findViewById(R.id.tv_vierw);
        tv_zhaunfa.setVisibility(View.GONE);
        tv_vierw.setVisibility(View.GONE);


        tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);


        // Storing this view makes collectionOrCancel's onSuccess take the label branch and dismiss
        // popupWindow4.
        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);

        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own entries open the multiterm sheet on top of this one, replacing popupWindow
                // and ll_sell_item; other entries share directly, using the fields from the last
                // row tap.
                if (SPTool.getSessionValue("uid").equals(uid)) {
                    multiterm(id, beizhu, fenxiangname, guojia, changjia, gongqiu, uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    new ShareUtils(getActivity()).share("https://mini.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode")
                            , gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+Place);
                }
            }
        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ReportActivity with the entry id, then closes the sheet.
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow4.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // attentionOrCancel flips following for uid and takes the direction from
                // tv_guanzhu's current text.
                attentionOrCancel(uid);
            }
        });
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // collectionOrCancel sends shoucangtype, which the row callback that opened this
                // sheet set.
                collectionOrCancel(id);
            }
        });
        tv_quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow4.dismiss();
                ll_all.clearAnimation();
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
                ll_all.clearAnimation();
            }
        });


    }


    /**
     * Builds an image popup into popupWindow3 and loads url with Glide, with hongbao as both
     * placeholder and error image. supplyBuyIndex calls it with " " when a reply's isNew is "1".
     */
    public void state(String url) {

        popupWindow3 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_image, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // Turning clipping off lets the full-screen popup extend past the screen bounds.
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.hongbao).placeholder(R.mipmap.hongbao)).load(url).into(image);

        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image shows a toast and closes the popup; no request is made.
                Toast.makeText(getContext(), "领取成功", Toast.LENGTH_SHORT).show();
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });
    }

    /**
     * Builds the verification prompt into popupWindow3. Both buttons clear handler's pending
     * callbacks, close the popup and store session "tishi": confirm stores "0" and opens
     * AuthActivity with the current isAuth, while cancel stores "1" and opens IssueActivity.
     */
    public void statezhuanfa() {
        popupWindow3 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_zhuanfa, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = (TextView) view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = (TextView) view.findViewById(R.id.tv_context_two);
        tv_context_two.setText("完成认证可享信息排序靠前专属特权");

        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                SPTool.addSessionMap("tishi", "0");
                startActivity(new Intent(getActivity(), AuthActivity.class).putExtra("auth", SPTool.getSessionValue("isAuth")));
            }
        });
        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                SPTool.addSessionMap("tishi", "1");
                startActivity(new Intent(getActivity(), IssueActivity.class));

            }
        });
    }

    /**
     * Image slots of the call popup, assigned in call() and bound to list indexes 0, 1 and 2.
     */
    private ImageView im1, im2, im3;

    /**
     * Fills popupWindow2 with entry details. id is the poster's uid and is used for the homepage
     * and the chat; gongqiu is the row type, "0" or another value; supplyBuyId identifies the
     * entry for clickWxAndTel. The parameters list, gongqiu and jiage hide the fields of the same
     * names.
     */
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark, String Wx, String Phone, ArrayList<String> list, String id, String gongqiu, String auth, String istop, String isExpedited, String adtime, String getIsV, String supplyBuyId, String jiage, String cunchudi, String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());

        View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = (RelativeLayout) view.findViewById(R.id.ll_sell);
        ImageView im_close = view.findViewById(R.id.im_close);
        tv_popnickName = (TextView) view.findViewById(R.id.tv_popnickName);
        ri_usericon = (RoundedImageView) view.findViewById(R.id.ri_usericon);
        // The im_popuhuiyuan field is pointed at this popup's view here; the IsVip check below
        // hides or shows it.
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
        LinearLayout ll_image_sell = view.findViewById(R.id.ll_image_sell);
        LinearLayout layout = view.findViewById(R.id.ll_wx);
        // This local ll_sell_item hides the field assigned above, which still points at the same
        // view for supplyBuyDetail's animation. Its empty listener makes the card clickable, so
        // taps on it are consumed there.
        LinearLayout ll_sell_item = view.findViewById(R.id.ll_sell_item);

        LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = view.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_boda = view.findViewById(R.id.tv_boda);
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
        // A blank quantity or storage place hides its row; the text is set either way.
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

        // The avatar loads with ic_figure_head as both placeholder and error image.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(UserIcon).into(ri_usericon);
        // Only the label differs between the two branches: type "0" gets "销售：" and any other value
        // gets "求购：".
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }

        // For getIsV, isExpedited, istop and auth, "0" hides the badge and any other value shows
        // it; IsVip below follows the same rule.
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
        // Tapping the avatar opens the poster's page with id as friendId and closes the popup.
        ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        ll_sell_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_sell.setOnClickListener(new View.OnClickListener() {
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
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);

        // A blank Phone hides ll_phone; tv_popupphone gets the text either way.
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);

        Log.i(TAG, "call: " + list.size());
        // supplyBuyDetail passes at most 3 URLs, so the last branch means exactly 3. A blank URL
        // hides only its own slot. Slots past the list size are hidden.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        }
        else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            }else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            }else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(2)).into(im3);
            }else {
                im3.setVisibility(View.GONE);
            }
        }

        // Each slot opens the photo pager over the whole list, starting at the slot's own index,
        // with image saving enabled.
        im1.setOnClickListener(new View.OnClickListener() {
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

        im2.setOnClickListener(new View.OnClickListener() {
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
        im3.setOnClickListener(new View.OnClickListener() {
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

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a private RongIM chat with the poster. The user id comes from session
                // "RONGYUNUSERID" with "" as default; when it is empty, the tap does nothing after
                // the login gate.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SQSP.nickName;
                String userHead = SQSP.user_icon;
                if (!TextUtils.isEmpty(userId)) {
                    // The current user's info, taken from SQSP.nickName and SQSP.user_icon, is set
                    // only when all three values are non-null, so Uri.parse is not handed a null.
                    if (userId != null && nickName != null && userHead != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHead)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    // Extras Info1 to Info4 carry the poster's icon, a fixed title string, the
                    // poster id and the nickname to the conversation, whose target id is the
                    // poster id.
                    Bundle bundle = new Bundle();
                    bundle.putString("Info1", UserIcon);
                    bundle.putString("Info2", "往来鲜生");
                    bundle.putString("Info3", id);
                    bundle.putString("Info4", NickName);
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, id + "", NickName, bundle);
                    popupWindow2.dismiss();
                    // The popup closes only when a chat was started.
                    ll_sell.clearAnimation();
                }
            }
        });
        tv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Records the dial click with type "1" before the prompt. phone must be stored
                // before statezhuanfa1 is built, since its confirm button calls callPhone, which
                // reads that field.
                clickWxAndTel("1", supplyBuyId);
                phone = Phone;
                statezhuanfa1();
                ll_ll.startAnimation(AnimationUtils.loadAnimation(App.mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        });
        /**
         * 复制
         */
        tv_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // CopyButtonLibrary is given tv_popupwx, and the click is then recorded with type
                // "0".
                CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                copyButtonLibrary.init();
                clickWxAndTel("0", supplyBuyId);
            }
        });
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * Builds a one-button prompt into popupWindow3, created with App.mContext. Confirm calls
     * callPhone and closes the prompt; the cancel button is hidden and its listener is empty.
     */
    public void statezhuanfa1() {
        popupWindow3 = new PopupWindow(App.mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = (TextView) view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = (TextView) view.findViewById(R.id.tv_context_two);
        tv_context_two.setText("告知对方通过往来鲜生app联系，成交率可提高30%哦！");
        dialog_action_confirm.setText("知道了");
        dialog_action_cancle.setVisibility(View.GONE);

        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone();
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });
        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Shows the name, company and image from authInfo in popupWindow. The image's empty listener
     * consumes taps on it, and a tap on ll_ll closes the popup.
     */
    public void state1(String name, String mingceng, String yingyezhizhao) {
        popupWindow = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_renzheng, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_gongsimingcheng = (TextView) view.findViewById(R.id.tv_gongsimingcheng);
        ImageView im_zhizhao = (ImageView) view.findViewById(R.id.im_zhizhao);
        tv_name.setText("姓名：" + name);
        tv_gongsimingcheng.setText("公司：" + mingceng);
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(yingyezhizhao).into(im_zhizhao);

        im_zhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_ll.clearAnimation();
            }
        });


    }


    /**
     * Read and flipped by collectionOrCancel's field branch, which runs when tv_shoucang is null.
     */
    private String shoucang;
    /**
     * Row type for the collection request, set by the row callbacks before the sheet or the row
     * button is used.
     */
    private String shoucangtype;

    /**
     * MPermissions calls this when request code 1003 is granted, the code that callPhone uses;
     * TellUtil.tell then receives the stored phone.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    private void callPhone() {
        // On API 23 and later CALL_PHONE must be granted at runtime, so dialing waits for the
        // grant; earlier versions grant it at install, and dialing starts at once.
        if (null != phone) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }
    }

    /**
     * 关注
     *
     * @param friendId
     */
    private void attentionOrCancel(String friendId) {
        // Toggles following friendId for the session user. On success the text of tv_guanzhu
        // decides the direction: "取消关注" removes friendId from SQSP.firendidlist, and anything else
        // adds it. The list is then rebuilt through a HashSet to drop duplicates, which does not
        // keep order.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                if (tv_guanzhu.getText().toString().equals("取消关注")) {
                    tv_guanzhu.setText("关注Ta");
                    SQSP.firendidlist.remove(friendId);
                    /*集合去重*/
                    ArrayList<String> bookList = new ArrayList<>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = bookList;
                } else {
                    tv_guanzhu.setText("取消关注");
                    SQSP.firendidlist.add(friendId);
                    /*集合去重*/
                    ArrayList<String> bookList = new ArrayList<>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = bookList;
                }
                // Runs after a successful reply; onError is empty, so labels and lists stay as
                // they were.
                popupWindow4.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 收藏
     *
     * @param cid
     */
    private void collectionOrCancel(String cid) {
        // Toggles collecting cid with type shoucangtype. On success every row in list with that id
        // gets isCollection "0" or "1" to match, and the adapter is notified. Example: label
        // "取消收藏" and cid "7" remove "7" from SQSP.shoucanglist, set the label to "收藏" and mark
        // rows with id "7" as "0".
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type", shoucangtype);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // tv_shoucang is null until more() runs, and OnShoucnag clears it. Then the
                // shoucang field set in OnShoucnag carries the current state. Either way, the
                // label or field decides whether cid is added to or removed from SQSP.shoucanglist.
                if (tv_shoucang != null) {
                    if (tv_shoucang.getText().toString().equals("取消收藏")) {
                        tv_shoucang.setText("收藏");
                        SQSP.shoucanglist.remove(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        tv_shoucang.setText("取消收藏");
                        SQSP.shoucanglist.add(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("1");
                            }
                        }
                    }
                    // Only the label path closes popupWindow4; the field path started from a row
                    // button has no sheet to close.
                    popupWindow4.dismiss();
                    ll_all.clearAnimation();
                } else {
                    if (shoucang.equals("取消收藏")) {
                        shoucang = "收藏";
                        SQSP.shoucanglist.remove(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        shoucang = "取消收藏";
                        SQSP.shoucanglist.add(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("1");
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The HashSet rebuild removes duplicate ids left by add, and the order is not
                // kept.
                ArrayList<String> bookList = new ArrayList<>(new HashSet<String>(SQSP.shoucanglist));
                SQSP.shoucanglist = bookList;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private ArrayList<String> evaluatelist = new ArrayList<>();

    /**
     * Posts the filters and page number nowPage, which is final so the callback can compare it
     * with the current pageNoIndex. An accepted reply updates the list, the static follow and
     * collect lists, the isNew popup, the banner and both flippers.
     */
    private void supplyBuyIndex(String category, String type, String time, String isExpedited, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("category", category);
        params.put("type", type);
        params.put("time", time);
        params.put("isExpedited", isExpedited);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyIndex", params, new SpotsCallBack<supplyBuyIndexBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyIndexBean resultBean) {
                // A later page that answers after the list went back to page 1 is outdated and
                // is ignored (as is a page-1 reply once a later page has been asked for).
                if ("1".equals(nowPage) != (pageNoIndex == 1)) {
                    // Example: after a refresh pageNoIndex is 1, and a late reply for nowPage "3"
                    // gives false != true, so it returns here. Two later pages are not told apart:
                    // a "2" reply that arrives while pageNoIndex is 3 is appended.
                    return;
                }

                // An empty first page leaves list and totalPage unchanged. Old rows stay in the
                // adapter while smart is hidden behind ll_zhanweitu. An empty later page leaves
                // the list shown.
                if (resultBean.getDataList().size() == 0 && "1".equals(nowPage)) {
                    ll_zhanweitu.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                } else {
                    ll_zhanweitu.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                }
                // The header is finished on every accepted reply, empty or not; rejected replies
                // returned before this line.
                smart.finishRefresh();
                if (resultBean.getDataList().size() != 0) {
                    // totalPage and the list change only when the page has rows.
                    totalPage = resultBean.getTotalPage();

                    if (pageNoIndex == 1) {
                        // Page 1 replaces the rows; later pages append after them.
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }

                for (int i = 0; i < resultBean.getDataList().size(); i++) {
                    // Rows flagged "1" add their poster uid or entry id to the static lists; rows
                    // flagged otherwise are not removed from them here.
                    if (resultBean.getDataList().get(i).getIsAttention().equals("1")) {
                        SQSP.firendidlist.add(resultBean.getDataList().get(i).getUid());
                    }
                    if (resultBean.getDataList().get(i).getIsCollection().equals("1")) {
                        SQSP.shoucanglist.add(resultBean.getDataList().get(i).getId());
                    }
                    // The first ad in getAdList is attached to the last row of this page through
                    // setAdListBean. That row object is the one already added to list, so the
                    // adapter reads the ad when it binds the row.
                    if (i == resultBean.getDataList().size() - 1) {
                        if (resultBean.getAdList() != null) {
                            if (resultBean.getAdList().size() > 0) {
                                resultBean.getDataList().get(i).setAdListBean(resultBean.getAdList().get(0));
                            }
                        }
                    }
                }
                // isNew is stored under session "isnew" and read back. A value of "1" builds and
                // shows the image popup at the bottom, on any accepted reply, including refresh
                // and load-more.
                SPTool.addSessionMap("isnew", resultBean.getIsNew());
                if (SPTool.getSessionValue("isnew").equals("1")) {
                    state(" ");
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }

                /*集合去重*/
                ArrayList<String> bookList = new ArrayList<>(new HashSet<String>(SQSP.firendidlist));
                SQSP.firendidlist = bookList;

                ArrayList<String> bookList1 = new ArrayList<>(new HashSet<String>(SQSP.shoucanglist));
                SQSP.shoucanglist = bookList1;

                //广告
                BanString.clear();
                for (int i = 0; i < resultBean.getBannerList().size(); i++) {
                    BanString.add(resultBean.getBannerList().get(i).getImage());
                }
                //设置图片加载样式
                banner.setBannerStyle(1);
                // The banner is reconfigured and restarted on each accepted reply. Its click
                // listener reads this reply's resultBean, so positions match the URLs set here.
                banner.setImageLoader(new GlideImageLoader());
                //设置轮播动画
                banner.setBannerAnimation(Transformer.DepthPage);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                banner.setDelayTime(5000);
                //设置是否为自动轮播，默认是true
                banner.isAutoPlay(true);
                banner.setIndicatorGravity(6);
                //设置图片网址或地址的集合
                banner.setImages(BanString).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Banner types "0" and "1" both open WebViewActivity with the contentUrl,
                        // "2" runs the login gate and then an isAuth check, and "3" opens
                        // DetailsActivity with the banner id as dynamicId; other types do nothing.
                        if (resultBean.getBannerList().get(position).getType().equals("0")) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("webTitle", "往来鲜生");
                            intent.putExtra("webUrl", resultBean.getBannerList().get(position).getContentUrl());
                            startActivity(intent);
                        } else if (resultBean.getBannerList().get(position).getType().equals("1")) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("webTitle", "往来鲜生");
                            intent.putExtra("webUrl", resultBean.getBannerList().get(position).getContentUrl());
                            startActivity(intent);
                        } else if (resultBean.getBannerList().get(position).getType().equals("2")) {
                            if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                                ToastFactory.getToast(getContext(), "请先登录").show();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            // isAuth "1" and "0" only show a toast; any other value opens
                            // AuthActivity with the current isAuth.
                            if (SPTool.getSessionValue("isAuth").equals("1")) {
                                Toast.makeText(getContext(), "已认证，无需再次认证", Toast.LENGTH_SHORT).show();
                            } else if (SPTool.getSessionValue("isAuth").equals("0")) {
                                Toast.makeText(getContext(), "认证审核中", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent5 = new Intent(getContext(), AuthActivity.class);
                                intent5.putExtra("auth", SPTool.getSessionValue("isAuth"));
                                startActivity(intent5);
                            }
                        } else if (resultBean.getBannerList().get(position).getType().equals("3")) {
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            intent.putExtra("dynamicId", resultBean.getBannerList().get(position).getId());
                            startActivity(intent);
                        }
                    }
                }).start();

                // Both flippers are emptied first, so repeated replies, such as each load-more
                // page, do not stack duplicate children.
                viewflipper.removeAllViews();
                viewflippershengxian.removeAllViews();
                //公告
                for (int i = 0; i < resultBean.getAnnouncementList().size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_viewflipper_item, null);
                    tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setText(resultBean.getAnnouncementList().get(i).getTitle());
                    gonggaourl = resultBean.getAnnouncementList().get(i).getContentUrl();
                    viewflipper.addView(view);
                }
                //设置轮播间隔
                viewflipper.setFlipInterval(3000);
                viewflipper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: " + viewflipper.getDisplayedChild());
                        // The displayed child index maps to the announcement at the same position;
                        // the guard returns when the index is at or past the size of this reply's
                        // list.
                        if (viewflipper.getDisplayedChild() >= resultBean.getAnnouncementList().size()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("webTitle", resultBean.getAnnouncementList().get(viewflipper.getDisplayedChild()).getTitle());
                        intent.putExtra("webUrl", resultBean.getAnnouncementList().get(viewflipper.getDisplayedChild()).getContentUrl());
                        startActivity(intent);
                    }
                });

                //生鲜动态
                for (int i = 0; i < resultBean.getDynamicList().size(); i++) {
                    // Dynamic titles fill the second flipper; a tap opens DetailsActivity for the
                    // displayed item, with friendId and zhuangfashulaing set to "0".
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_viewflipper_item_item, null);
                    tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setText(resultBean.getDynamicList().get(i).getTitle());
                    viewflippershengxian.addView(view);
                }
                //设置轮播间隔
                viewflippershengxian.setFlipInterval(3000);
                viewflippershengxian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: " + viewflippershengxian.getDisplayedChild());
                        if (viewflippershengxian.getDisplayedChild() >= resultBean.getDynamicList().size()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), DetailsActivity.class);
                        intent.putExtra("dynamicId", resultBean.getDynamicList().get(viewflippershengxian.getDisplayedChild()).getId());
                        intent.putExtra("friendId", "0");
                        intent.putExtra("zhuangfashulaing", "0");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On failure the header animation ends and a failed later page is stepped back, so
                // the next load-more asks for it again; rows are left as they were.
                if (!"1".equals(nowPage) && nowPage.equals(String.valueOf(pageNoIndex))) {
                    // Example: load-more raised pageNoIndex from 2 to 3 and the "3" request
                    // failed, so it drops back to 2 and the next pull asks for "3" again. A
                    // failure for an older request whose page no longer matches leaves pageNoIndex
                    // alone.
                    pageNoIndex--;
                }
                smart.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures take the same path as error replies, with a null response and
                // code 0.
                onError(null, 0, e);
            }
        });
    }

    private void authInfo(String id) {
        Map<String, String> params = new HashMap<>();
        // Posts the row owner's id as uid. On success state1 must run first, since it creates the
        // popupWindow and ll_ll that the next two lines use; errors show nothing.
        params.put("uid", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "authInfo", params, new SpotsCallBack<AuthBean>(getContext()) {
            @Override
            public void onSuccess(Response response, AuthBean resultBean) {

                state1(resultBean.getRealName(), resultBean.getCompany(), resultBean.getYyImage());
                ll_ll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void supplyBuyDetail(String supplyBuyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                ArrayList<String> stringList = new ArrayList<>();
                stringList.clear();
                // Keeps at most the first three image URLs, one for each slot in call(). Example:
                // five images give a list of three, and no images give an empty list, for which
                // call() hides the image row.
                for (int i = 0; i < resultBean.getDescImages().size(); i++) {
                    if (i < 3) {
                        stringList.add(resultBean.getDescImages().get(i));
                    }
                }

                // type, the row's type from Oncal, becomes call()'s gongqiu flag, and
                // resultBean.getUid() becomes its id.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(),
                        resultBean.getName(), resultBean.getCountry(), resultBean.getFactory(),
                        resultBean.getRemark(), resultBean.getWx(), resultBean.getPhone(), stringList,
                        resultBean.getUid(), type, resultBean.getIsAuth(),
                        resultBean.getIsTop(), resultBean.getIsExpedited(), resultBean.getAdtime(),
                        resultBean.getIsV(), supplyBuyId, resultBean.getPrice(),
                        resultBean.getPlace(), resultBean.getCount());

                // ll_sell_item now points at the card that call() just inflated; the animation
                // starts on it before popupWindow2 is shown at the bottom.
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 点击微信/电话统计
     *
     * @param type
     * @param id
     */
    private void clickWxAndTel(String type, String id) {
        // Records a contact click with the entry id: type "1" comes from tv_boda and "0" from
        // tv_fuzhi. It uses a BaseCallback, which shows no loading dialog, and every handler is
        // empty, so the result never reaches the UI.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, onPause is called directly; the visible case does
        // nothing extra.
        if (isVisibleToUser && isResumed()) {
            // 相当于Fragment的onResume
        } else if (!isVisibleToUser) {
            // 相当于Fragment的onPause

            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {

        } else {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created with the looper of the thread that constructs the fragment; statezhuanfa's buttons
     * clear its pending callbacks and messages.
     */
    private Handler handler = new Handler();
}
