/*
 * Shows a paged, keyword-filtered list of listings from the searchList endpoint, where
 * pull-to-refresh and load-more move pageNoIndex against the server's totalPage. Taps on a row and
 * its buttons reach the adapter listener, which opens bottom popups built on demand: an action
 * sheet (more), a share sheet (multiterm), a poster detail sheet (call, fed by supplyBuyDetail)
 * and a call prompt (statezhuanfa1). Each popup builder replaces shared fields such as
 * popupWindow2, ll_sell_item and tv_shoucang, so a builder must run before the code that animates
 * or shows what it built. Favourite and follow toggles post to the server, then copy the result
 * into the static SQSP lists and the row beans. An EventBus MessageWrap replaces the keyword and
 * reloads from page 1.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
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
import com.dorrivik.wlxs.Activity.ReportActivity;
import com.dorrivik.wlxs.Adapter.BuyAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Bean.MessageWrap;
import com.dorrivik.wlxs.Bean.SearchListBean;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class BuyFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "BuyFragment";
    private RecyclerView recycle;
    LinearLayoutManager layoutManager;
    private SmartRefreshLayout smart;
    /**
     * Backing data for the rows. searchList clears it only when pageNoIndex is 1 and appends every
     * other page, and collectionOrCancel edits its beans in place before notifying the adapter.
     */
    List<SearchListBean.DataListBean> list = new ArrayList<>();
    BuyAdapter adapter;
    private LinearLayout ll_zhanweitu;
    /**
     * 1-based page last requested. Refresh, the first load and a new keyword reset it to 1,
     * load-more raises it, and a failed later page steps it back.
     */
    private int pageNoIndex = 1;
    /**
     * Page count reported by the server, updated only by a non-empty response. With 3 pages,
     * load-more asks for pages 2 and 3 and after that only ends the gesture.
     */
    private int totalPage = 1;
    /**
     * Share sheet built by multiterm. ll_sell_item and ll_sell belong to whichever sheet was
     * inflated last, because call() reassigns them too.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_sell_item;
    private RelativeLayout ll_sell;
    /**
     * Shared by more() and call(). Whichever ran last owns this field, and every dismiss call in
     * the callbacks acts on that latest window.
     */
    private PopupWindow popupWindow2;
    /**
     * Call prompt built by statezhuanfa1, with ll_ll as its animated panel.
     */
    private PopupWindow popupWindow3;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    /**
     * Keyword of the current search. It is read from the arguments first and replaced by each
     * MessageWrap event; refresh and load-more reuse it.
     */
    private String message1;
    private LinearLayout ll_ll;
    private TextView tv_guanzhu;
    private TextView tv_shoucang;
    /**
     * Favourite label ("收藏" or "取消收藏") that serves as the toggle state when a favourite changes
     * from the row button, where tv_shoucang is null.
     */
    private String shoucang;
    /**
     * Listing type sent as the type parameter of collectionOrCancel, copied from the row last
     * tapped or favourited.
     */
    private String shoucangtype;
    private TextView tv_popnickName;
    private RoundedImageView ri_usericon;
    private ImageView im_popuhuiyuan;
    private TextView tv_popupname;
    private TextView tv_popupcountry;
    private TextView tv_popupfactory;
    private TextView tv_popupremark;
    private TextView tv_popupwx;
    private TextView tv_popupphone;
    private ImageView im3;
    private ImageView im2;
    private ImageView im1;
    private ArrayList<String> evaluatelist = new ArrayList<String>();
    /**
     * Number passed to TellUtil.tell. The detail sheet sets it from Phone just before the call
     * prompt opens; until then it is a single space.
     */
    private String phone = " ";
    /**
     * A row tap or a share tap fills these share fields, and popup click handlers read them later,
     * so they always describe the most recently tapped row.
     */
    String fenxiangname;
    String guojia;
    String changjia;
    String gongqiu;
    String beizhu;
    String jiage;
    /**
     * Storage-place suffix added to share text. It is empty when the row has no place, otherwise
     * ",  存储地：" followed by the place.
     */
    private String Place = "";


    public BuyFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no arguments attached. initView reads the "keyword" argument, so the
     * caller must set arguments before the view is created.
     */
    public static Fragment newInstance() {
        BuyFragment buyFragment = new BuyFragment();
        return buyFragment;
    }

    /**
     * initView does the inflation wiring, the EventBus registration and the first page request;
     * initData is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recycle = view.findViewById(R.id.recycle);
        smart = view.findViewById(R.id.smart);
        ll_zhanweitu = view.findViewById(R.id.ll_zhanweitu);
        // Precondition: an arguments Bundle exists and holds the starting search keyword under
        // "keyword".
        message1 = getArguments().getString("keyword");

        // Refresh restarts at page 1. searchList's success handler then clears the list because
        // pageNoIndex is 1.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNoIndex = 1;
                searchList(message1, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNoIndex 2 this requests page 3; at pageNoIndex
                // 3 the else branch only ends the animations.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    searchList(message1, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // With no pages left, refresh finishes after a 2000 ms delay and load-more
                    // ends at once.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter is built with this list, and rows change by editing list and then calling
        // notifyDataSetChanged.
        adapter = new BuyAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        // Every callback gets an adapter position and indexes list directly, so positions must
        // still match list at tap time.
        adapter.setOnItemClickListener(new BuyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Login check: an empty session uid shows a toast, opens LoginActivity and returns
                // before any field changes.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The row's display values are copied into fields because popup click handlers
                // read them later instead of receiving them. A blank country or factory becomes
                // "不限".
                beizhu = list.get(positiom).getRemark();
                fenxiangname = list.get(positiom).getName();
                if (StringUtil_li.isSpace(list.get(positiom).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(positiom).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(positiom).getFactory();
                }
                // Type "0" gets the prefix "销售：" and any other value gets "求购："; this prefix also
                // starts the share title.
                if (list.get(positiom).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                // Example: a blank price and place "P" give jiage "议价" and Place ",  存储地：P", so
                // the share text ends ",  价格:议价,  存储地：P".
                if (StringUtil_li.isSpace(list.get(positiom).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(positiom).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getPlace())) {
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(positiom).getPlace();
                }
                // Kept for collectionOrCancel, which sends it as type.
                shoucangtype = list.get(positiom).getType();
                // Either branch builds the action sheet with more() for this row's owner uid and
                // listing id, then slides its panel in. more() must run first because it assigns
                // ll_all_item and popupWindow2.
                if (SQSP.firendidlist.size() != 0) {
                    more(list.get(positiom).getUid(), list.get(positiom).getId());
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                } else {
                    more(list.get(positiom).getUid(), list.get(positiom).getId());
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }

                // The favourite button's label follows whether the row id is in SQSP.shoucanglist.
                // With an empty list the loop does not run and the label stays as inflated.
                for (int i = 0; i < SQSP.shoucanglist.size(); i++) {
                    if (SQSP.shoucanglist.contains(list.get(positiom).getId())) {
                        tv_shoucang.setText("取消收藏");
                    } else {
                        tv_shoucang.setText("收藏");
                    }
                }
                // Each pass overwrites the follow label, so the text left depends on the
                // comparison with the last id in SQSP.firendidlist. An empty list leaves the
                // inflated label.
                for (int i = 0; i < SQSP.firendidlist.size(); i++) {
                    if (list.get(positiom).getUid().equals(SQSP.firendidlist.get(i))) {
                        tv_guanzhu.setText("取消关注");
                    } else {
                        tv_guanzhu.setText("关注Ta");
                    }
                }
            }

            @Override
            public void OnShoucang(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                shoucangtype = list.get(position).getType();
                // The current state is remembered here so the success callback flips it, not the
                // label of a popup opened earlier.
                if (SQSP.shoucanglist.contains(list.get(position).getId())) {
                    shoucang = "取消收藏";
                } else {
                    shoucang = "收藏";
                }
                // A null tv_shoucang sends the success callback down the shoucang branch, which
                // updates SQSP.shoucanglist and the row beans without touching a popup label or
                // dismissing a popup.
                tv_shoucang = null;
                collectionOrCancel(list.get(position).getId());
            }

            @Override
            public void Onlainxi(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Fetches the listing detail; the detail sheet is built and shown only when that
                // request succeeds.
                supplyBuyDetail(list.get(position).getId(), list.get(position).getType());
            }

            @Override
            public void Onhomepage(int position) {
                // Opens the poster's homepage with friendId set to the row's uid. No login check
                // runs here.
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public void Onfenxiang(int positiom) {
                // Same field preparation as a row tap, so the share handlers that read these
                // fields agree with this row.
                beizhu = list.get(positiom).getRemark();
                fenxiangname = list.get(positiom).getName();
                if (StringUtil_li.isSpace(list.get(positiom).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(positiom).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(positiom).getFactory();
                }
                if (list.get(positiom).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                if (StringUtil_li.isSpace(list.get(positiom).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(positiom).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getPlace())) {
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(positiom).getPlace();
                }
                // The share sheet is rebuilt on every tap. It must exist before ll_sell_item is
                // animated and popupWindow is shown.
                multiterm(list.get(positiom).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(positiom).getUid());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
        // The guard avoids a second registration when the view is recreated, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // First load: page 1 with the argument keyword.
        pageNoIndex = 1;
        searchList(message1, "1");
    }

    private void initData() {

    }

    /**
     * Builds the share sheet into popupWindow and ll_sell_item without showing it; the caller
     * animates and shows it. The parameters shadow the fields of the same names, but jiage and
     * Place are still read from the fields when share is pressed.
     */
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu, String uid) {
        popupWindow = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = inflate.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(inflate);
        ll_sell = inflate.findViewById(R.id.ll_sell);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = inflate.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = inflate.findViewById(R.id.tv_duoxuan);
        // The multi-select entry appears only when the session uid equals the listing owner's uid.
        if (SPTool.getSessionValue("uid").equals(uid)) {
            tv_duoxuan.setVisibility(View.VISIBLE);
        } else {
            tv_duoxuan.setVisibility(View.GONE);
        }

        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link carries the listing id, type=0 and the current user's invite
                // code. The title is prefix plus name, and the body lists country, factory, price
                // and place.
                new ShareUtils(getActivity()).share("https://share.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname,
                        "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);

            }
        });
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MultipleActivity without any listing data.
                startActivity(new Intent(getContext(), MultipleActivity.class));
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // A tap on the full-screen root closes the sheet, like the cancel button.
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * POSTING delivers on the thread that posted the event. Each MessageWrap resets paging and
     * searches page 1 with the new keyword, which refresh and load-more then reuse.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageWrap message) {
        pageNoIndex = 1;
        message1 = message.getmessage();
        searchList(message.getmessage(), "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Builds the action sheet into popupWindow2 with share, report and favourite actions, and
     * hides forward, follow and their separators. It reassigns ll_all_item, ll_all, tv_guanzhu and
     * tv_shoucang, which later callbacks read.
     */
    public void more(String uid, String id) {
        popupWindow2 = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = inflate.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(inflate);
        ll_all = inflate.findViewById(R.id.ll_all);
        ImageView im_close = inflate.findViewById(R.id.im_close);
        TextView tv_abnormal = inflate.findViewById(R.id.tv_abnormal);
        TextView tv_fenxaing = inflate.findViewById(R.id.tv_fenxaing);
        TextView tv_zhaunfa = inflate.findViewById(R.id.tv_zhaunfa);
        TextView tv_quxaio = inflate.findViewById(R.id.tv_quxaio);
        View view1 = inflate.findViewById(R.id.view1);
        View tv_vierw = inflate.findViewById(R.id.tv_vierw);
        tv_zhaunfa.setVisibility(View.GONE);
        tv_vierw.setVisibility(View.GONE);
        tv_guanzhu = inflate.findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        tv_shoucang = inflate.findViewById(R.id.tv_shoucang);
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner's share opens the share sheet over this one. Anyone else shares
                // directly, using the fields set by the last row tap.
                if (SPTool.getSessionValue("uid").equals(uid)) {
                    multiterm(id, beizhu, fenxiangname, guojia, changjia, gongqiu, uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname,
                            "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
                }

            }
        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen gets the listing id, and the sheet closes after launching it.
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        // attentionOrCancel chooses follow or unfollow from this button's label, so the label must
        // reflect the current state.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                attentionOrCancel(uid);
            }
        });

        // Login is required. collectionOrCancel then flips based on this button's label, because
        // tv_shoucang is non-null here.
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                collectionOrCancel(id);
            }
        });
        tv_quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * Posts a search for one page with type fixed at "1". Page 1 results replace the list and
     * later pages are appended.
     */
    private void searchList(String keyword, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("keyword", keyword);
        params.put("type", "1");
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "searchList ",
                params, new SpotsCallBack<SearchListBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, SearchListBean resultBean) {
                        smart.finishRefresh();
                        // An empty first page shows the placeholder and hides the refresh layout
                        // (an empty later page leaves it shown); totalPage and the list stay as
                        // they were.
                        if (resultBean.getDataList().size() != 0) {
                            ll_zhanweitu.setVisibility(View.GONE);
                            smart.setVisibility(View.VISIBLE);
                            totalPage = resultBean.getTotalPage();
                            // Clearing depends on pageNoIndex when the response arrives, not on
                            // the nowPage that was requested.
                            if (pageNoIndex == 1) {
                                list.clear();
                            }
                            list.addAll(resultBean.getDataList());
                            adapter.notifyDataSetChanged();
                        } else if ("1".equals(nowPage)) {
                            ll_zhanweitu.setVisibility(View.VISIBLE);
                            smart.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        smart.finishRefresh();
                        // A failed later page steps the index back so the next pull asks for it again.
                        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                            pageNoIndex--;
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Transport failures go through the same page-index recovery as server
                        // errors, after the base class's own handling.
                        super.onFailure(request, e);
                        onError(null, 0, e);
                    }
                });
    }

    /**
     * Loads one listing's detail and, on success, builds and shows the detail sheet. Errors are
     * ignored and nothing is shown.
     */
    private void supplyBuyDetail(String supplyBuyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ",
                params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                        ArrayList<String> bigImageUrls = new ArrayList<>();
                        bigImageUrls.clear();
                        // Only the first three images are kept, one per slot. Five URLs keep
                        // indexes 0 to 2; zero URLs leave the list empty.
                        for (int i = 0; i < resultBean.getDescImages().size() && i < 3; i++) {
                            bigImageUrls.add(resultBean.getDescImages().get(i));
                        }
                        // The listing type goes in as gongqiu and the poster's uid as id.
                        // supplyBuyId stays the listing id for the click-count calls.
                        call(
                                resultBean.getNickName(),
                                resultBean.getUserIcon(),
                                resultBean.getIsVip(),
                                resultBean.getName(),
                                resultBean.getCountry(),
                                resultBean.getFactory(),
                                resultBean.getRemark(),
                                resultBean.getWx(),
                                resultBean.getPhone(),
                                bigImageUrls,
                                resultBean.getUid(),
                                type,
                                resultBean.getIsAuth(),
                                resultBean.getIsTop(),
                                resultBean.getIsExpedited(),
                                resultBean.getAdtime(),
                                resultBean.getIsV(),
                                supplyBuyId,
                                resultBean.getPrice(),
                                resultBean.getPlace(),
                                resultBean.getCount());
                        // call() has just replaced ll_sell_item and popupWindow2 with the detail
                        // sheet's views, so this animates and shows that sheet.
                        ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //供应求购详情
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String
            Factory, String Remark, String Wx, String Phone, ArrayList<String> bigImageUrls, final String id, String
                             gongqiu, String auth, String istop, String isExpedited, String adtime, String getIsV, final String
                                     supplyBuyId, String jiage, String cunchudi, String shuliang) {
        // Builds the detail sheet without showing it. id is the poster's uid, used for the
        // homepage, the chat target and hiding chat on one's own post; supplyBuyId is the listing.
        popupWindow2 = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.popup_call, null);
        ll_sell_item = inflate.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(inflate);
        ll_sell = inflate.findViewById(R.id.ll_sell);
        ImageView im_close = inflate.findViewById(R.id.im_close);
        tv_popnickName = inflate.findViewById(R.id.tv_popnickName);
        ri_usericon = inflate.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = inflate.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = inflate.findViewById(R.id.tv_popupname);
        tv_popupcountry = inflate.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = inflate.findViewById(R.id.tv_popupfactory);
        tv_popupremark = inflate.findViewById(R.id.tv_popupremark);
        tv_popupwx = inflate.findViewById(R.id.tv_popupwx);
        tv_popupphone = inflate.findViewById(R.id.tv_popupphone);
        im3 = inflate.findViewById(R.id.im3);
        im2 = inflate.findViewById(R.id.im2);
        im1 = inflate.findViewById(R.id.im1);
        LinearLayout ll_image_sell = inflate.findViewById(R.id.ll_image_sell);
        LinearLayout ll_wx = inflate.findViewById(R.id.ll_wx);
        // This local refers to the same view as the field set above, since both are looked up by
        // the same id in the same inflated layout.
        LinearLayout ll_sell_item = inflate.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = inflate.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = inflate.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = inflate.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_boda = inflate.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = inflate.findViewById(R.id.tv_fuzhi);
        TextView tv_isTop = inflate.findViewById(R.id.tv_isTop);
        TextView tv_adtime = inflate.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = inflate.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = inflate.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = inflate.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = inflate.findViewById(R.id.tv_shuliang);
        ImageView im_isAuth = inflate.findViewById(R.id.im_isAuth);
        ImageView im_dav = inflate.findViewById(R.id.im_dav);
        TextView tv_isExpedited = inflate.findViewById(R.id.tv_isExpedited);
        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // The quantity and storage rows hide when the value is blank per StringUtil_li.isSpace.
        // Their text is set either way.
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
        // Type "0" gets "销售：" and anything else "求购："; the name is shown in both cases.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
        // Badge flags use "0" to hide and any other value to show.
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
        // An avatar tap opens the poster's homepage and closes the sheet.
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
        // An empty listener makes this panel handle its own taps and do nothing, while the ll_sell
        // listener below closes the sheet.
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
        // The chat button is hidden on one's own listing, found by comparing the poster uid with
        // the session uid.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);
        // The phone row hides for a blank number, but the call flow still uses Phone as given.
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);

        }
        tv_popupphone.setText(Phone);

        Log.i(TAG, "call: " + bigImageUrls.size());
        // No URLs hides the whole image row. Slots beyond the URL count are hidden, and a
        // blank URL hides only its own slot.
        if (bigImageUrls.size() == 0) {

            // call() inflates a fresh layout each time, so slots hidden here never carry over to
            // the next sheet.
            ll_image_sell.setVisibility(View.GONE);
        } else if (bigImageUrls.size() == 1) {
            if (!StringUtil_li.isSpace(bigImageUrls.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (bigImageUrls.size() == 2) {
            if (!StringUtil_li.isSpace(bigImageUrls.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(bigImageUrls.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);

        } else {
            // Three URLs, the most supplyBuyDetail passes, fill all three slots.
            if (!StringUtil_li.isSpace(bigImageUrls.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(bigImageUrls.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(bigImageUrls.get(2))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(bigImageUrls.get(2)).into(im3);
            } else {
                im3.setVisibility(View.GONE);
            }
        }
        // Each image builds a pager config over the full URL list at its own index. A blank URL
        // still holds its index, so positions follow the list, not the visible slots.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: " + bigImageUrls.size());
                PhotoPagerConfig build = new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(bigImageUrls)
                        .setSavaImage(true)
                        .setPosition(0)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPagerConfig build = new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(bigImageUrls)
                        .setSavaImage(true)
                        .setPosition(1)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPagerConfig build = new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(bigImageUrls)
                        .setSavaImage(true)
                        .setPosition(2)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });


        // Starts a private chat with the poster. It needs login and a stored chat user id under
        // "RONGYUNUSERID"; without that id it returns and the sheet stays open.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String companyName = SQSP.nickName;
                String companyHead = SQSP.user_icon;
                String rongId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String compuanyRong = "";
                if (TextUtils.isEmpty(rongId)) {
                    return;
                }
                // Current-user info is published only when the nickname and avatar in SQSP are
                // both non-null; rongId is already known non-empty here.
                if (rongId != null && companyName != null && companyHead != null) {

                    // 设置当前用户信息
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(rongId, companyName,
                            Uri.parse(companyHead)));

                }
                // 设置消息体内是否携带用户信息
                RongIM.getInstance().setMessageAttachedUserInfo(true);


                // Extras Info1 to Info4 carry the poster's avatar, a fixed label, the poster uid
                // and the nickname to the conversation screen.
                Bundle bundle = new Bundle();
                bundle.putString("Info1", UserIcon);
                bundle.putString("Info2", "示例商城");
                bundle.putString("Info3", id);
                bundle.putString("Info4", NickName);
                // compuanyRong is empty, so the target id is the poster's uid.
                RongIM.getInstance().startConversation(getContext(), Conversation
                                .ConversationType.PRIVATE, compuanyRong + id, NickName
                        , bundle);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // Call flow: log a phone click (type "1"), store the number, then build the prompt.
        // statezhuanfa1 assigns ll_ll, so it must run before ll_ll is animated.
        tv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                clickWxAndTel("1", supplyBuyId);
                phone = Phone;
                statezhuanfa1();
                ll_ll.startAnimation(AnimationUtils.loadAnimation(App.mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // Copies the text of tv_popupwx through CopyButtonLibrary and logs a WeChat click (type
        // "0").
        tv_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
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
     * Builds popupWindow3 with a single confirm button; confirming calls callPhone and closes the
     * prompt. The caller shows it.
     */
    public void statezhuanfa1() {
        popupWindow3 = new PopupWindow(App.mContext);
        View inflate = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // With clipping disabled, the window may extend past the screen edges.
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(inflate);
        ll_ll = inflate.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = inflate.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = inflate.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = inflate.findViewById(R.id.tv_context_two);
        tv_context_two.setText("告知对方通过示例商城app联系，成交率可提高30%哦！");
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
     * Runs when CALL_PHONE is granted for request 1003, through the permission proxy, or directly
     * below API 23. It dials the stored phone.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * phone starts as a single space and is set from the detail sheet, so the null check passes
     * unless Phone was null.
     */
    private void callPhone() {
        if (phone != null) {
            // MPermissions makes the runtime request, and the proxy routes a grant of 1003 back to
            // pmsLocationSuccess.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }
    }

    /**
     * Toggles a favourite for listing cid, sending shoucangtype as type. On success it updates the
     * label or shoucang, SQSP.shoucanglist and isCollection ("1" favourited, "0" not) on matching
     * rows; errors change nothing.
     */
    private void collectionOrCancel(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type", shoucangtype);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ",
                params, new SpotsCallBack<ResultBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // tv_shoucang is set by more() and cleared by a row tap. Otherwise, the
                        // toggle is tracked through shoucang.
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
                            popupWindow2.dismiss();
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
                        // Redraws the rows so their favourite state follows the edited beans.
                        adapter.notifyDataSetChanged();
                        // Removes duplicates through a HashSet, so [a, b, a] becomes two entries
                        // and the order is not kept.
                        List<String> shoucanglist = SQSP.shoucanglist;
                        ArrayList<String> list = new ArrayList<String>(new HashSet(shoucanglist));
                        SQSP.shoucanglist = list;
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Follows or unfollows friendId. The direction comes from tv_guanzhu's label when the response
     * arrives, not from the request.
     */
    private void attentionOrCancel(String friendId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ",
                params, new SpotsCallBack<FriendHomepageBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, FriendHomepageBean resultBean) {

                        if (tv_guanzhu.getText().toString().equals("取消关注")) {
                            tv_guanzhu.setText("关注Ta");
                            SQSP.firendidlist.remove(friendId);
                            // Each branch rebuilds SQSP.firendidlist without duplicates, and the
                            // order is not kept.
                            List<String> timelist = SQSP.firendidlist;
                            ArrayList<String> list = new ArrayList<String>(new HashSet(timelist));
                            SQSP.firendidlist = list;
                        } else {
                            tv_guanzhu.setText("取消关注");
                            SQSP.firendidlist.add(friendId);
                            List<String> timelist = SQSP.firendidlist;
                            ArrayList<String> list = new ArrayList<String>(new HashSet(timelist));
                            SQSP.firendidlist = list;
                        }
                        // Closes the action sheet in both cases. Server errors leave the label and
                        // the list unchanged.
                        popupWindow2.dismiss();
                        ll_all.clearAnimation();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Reports a contact click for listing id, with type "1" for phone and "0" for WeChat at the
     * call sites. Every callback is empty, so the outcome is ignored.
     */
    private void clickWxAndTel(String type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ",
                params, new BaseCallback<ResultBean>() {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register call in initView; the fragment stays subscribed from its
        // first view until it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
