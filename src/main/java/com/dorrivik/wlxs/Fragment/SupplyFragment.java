/*
 * Shows a paged list of search results for one keyword and lets the user act on each entry through
 * bottom popups. searchList fills the shared list and adapter. Pull-to-refresh, load-more and
 * MessageWrap events each reset or advance pageNoIndex before they call it. An item tap fills the
 * share fields and opens more(). The contact tap fetches details through supplyBuyDetail and opens
 * call(). The call button then chains statezhuanfa1, callPhone and the permission proxy into
 * pmsLocationSuccess. Favourite and follow toggles update the global SQSP.shoucanglist and
 * SQSP.firendidlist, and each popup builder replaces its PopupWindow field, so the builder must
 * run before that field is shown.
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
 * Keeps view references and per-tap state in fields because the popups and the network callbacks
 * read them later. Popup view fields are overwritten each time a popup is rebuilt, so they point
 * at the most recently built popup.
 */
public class SupplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Share popup built by multiterm. It is created anew on each call, so multiterm must run
     * before it is animated or shown.
     */
    private PopupWindow popupWindow;
    private RecyclerView recycle;
    private static final String TAG = "BuyFragment";
    LinearLayoutManager layoutManager;
    BuyAdapter adapter;
    /**
     * Passed to BuyAdapter at construction. searchList changes it in place and then notifies the
     * adapter, and every item callback reads from it by adapter position.
     */
    List<SearchListBean.DataListBean> list = new ArrayList<>();
    private LinearLayout ll_zhanweitu;
    private SmartRefreshLayout smart;
    /**
     * Page currently requested, counted from 1. Refresh, the first load and keyword events reset
     * it to 1, load-more raises it, and searchList's onError steps it back.
     */
    private int pageNoIndex = 1;
    /**
     * Page count taken from the last non-empty response. Because it starts at 1, a load-more
     * before the first answer sees 1 < 1 as false and sends no request.
     */
    private int totalPage = 1;
    /**
     * Shared by more() and call(). Whichever ran last owns it, and the favourite, follow and
     * detail callbacks dismiss whatever window it holds at that moment.
     */
    private PopupWindow popupWindow2;
    /**
     * Favourite label in the more() popup. Its text decides the direction in collectionOrCancel,
     * and OnShoucang sets it to null so that method uses shoucang instead.
     */
    private TextView tv_shoucang;
    private TextView tv_guanzhu;
    /**
     * Holds the label text a list-row favourite toggle would show. collectionOrCancel reads it and
     * flips it when tv_shoucang is null.
     */
    private String shoucang;
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;
    private RelativeLayout ll_all;
    private LinearLayout ll_all_item;
    /**
     * Current search keyword. It comes first from the "keyword" argument and then from each
     * MessageWrap event, and refresh and load-more reuse it.
     */
    private String message1;
    private RoundedImageView ri_usericon;
    private TextView tv_popnickName;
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
    private ArrayList<String> evaluatelist = new ArrayList<>();
    private PopupWindow popupWindow3;
    /**
     * Number dialled by pmsLocationSuccess, set from the detail popup before the call notice
     * appears. It starts as a single space, so callPhone's null check passes even before any
     * detail was opened.
     */
    private String phone = " ";
    private LinearLayout ll_ll;
    /**
     * Entry type sent as the type parameter of collectionOrCancel. The item tap and OnShoucang
     * both set it before that request goes out.
     */
    private String shoucangtype;
    /**
     * Share fields filled from the tapped entry. multiterm takes most of them as arguments but
     * reads jiage and Place from here, while more()'s direct share reads all of them from these
     * fields.
     */
    String beizhu;
    String fenxiangname;
    String guojia;
    String changjia;
    String gongqiu;
    String jiage;
    /**
     * Either empty or a storage-place suffix that starts with a comma, so it can be appended to
     * the share text unchanged.
     */
    private String Place ="";

    /**
     * Returns a fragment with no arguments. A "keyword" argument must be added before the view is
     * created, because initView reads it from getArguments().
     */
    public static Fragment newInstance() {
        SupplyFragment fragment = new SupplyFragment();
        return fragment;
    }

    /**
     * initView wires the list, registers for events and sends the first search, so each new view
     * starts again on page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        smart = view.findViewById(R.id.smart);
        ll_zhanweitu = view.findViewById(R.id.ll_zhanweitu);
        // getArguments() must be non-null here. The value becomes the keyword that refresh and
        // load-more reuse.
        message1 = getArguments().getString("keyword");
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes searchList clear the list before it adds the
                // response.
                pageNoIndex = 1;
                searchList(message1, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Advances only while pages remain. Example: with totalPage 3, pages 2 and 3 are
                // requested; at pageNoIndex 3 the else branch only closes the footer.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    searchList(message1, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer is closed as soon as the request is sent, not when its answer
                    // arrives.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // No request is made. Any refresh state ends as a success after a 2000 ms
                    // delay, and the footer closes at once.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        adapter = new BuyAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BuyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Every row action except homepage and share sends a user with no stored uid to
                // LoginActivity and does nothing else.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Prepares the share fields for the share action in the more() popup. A blank
                    // country or factory becomes "不限" and a blank price becomes "议价". Type "0"
                    // gives the sale prefix and any other type gives the purchase prefix.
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
                        jiage ="议价";
                    }else {
                        jiage =list.get(positiom).getPrice();
                    }
                    if (StringUtil_li.isSpace(list.get(positiom).getPlace())) {
                        Place ="";
                    }else {
                        // Example: place "A" gives ",  存储地：A", which the share text appends after
                        // the price.
                        Place =",  存储地："+list.get(positiom).getPlace();
                    }
                    shoucangtype = list.get(positiom).getType();
                    // In either branch, more() must run first because it creates the ll_all_item
                    // and popupWindow2 that are animated and shown next.
                    if (SQSP.firendidlist.size() == 0) {
                        more(list.get(positiom).getUid(), list.get(positiom).getId());
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    } else {
                        more(list.get(positiom).getUid(), list.get(positiom).getId());
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                    // When SQSP.shoucanglist is non-empty, the label ends as "取消收藏" if the entry
                    // id is in it and "收藏" otherwise. When the list is empty, the label keeps the
                    // text from the layout.
                    for (int i = 0; i < SQSP.shoucanglist.size(); i++) {
                        if (SQSP.shoucanglist.contains(list.get(positiom).getId())) {
                            tv_shoucang.setText("取消收藏");
                        } else {
                            tv_shoucang.setText("收藏");
                        }
                    }
                    for (int i = 0; i < SQSP.firendidlist.size(); i++) {
                        if (list.get(positiom).getUid().equals(SQSP.firendidlist.get(i))) {
                            tv_guanzhu.setText("取消关注");
                        } else {
                            tv_guanzhu.setText("关注Ta");
                        }
                    }
                }
            }

            @Override
            public void OnShoucang(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The direction is read from the global list before the request: an id already
                    // in SQSP.shoucanglist means the tap cancels the favourite.
                    shoucangtype = list.get(position).getType();
                    if (SQSP.shoucanglist.contains(list.get(position).getId())) {
                        shoucang = "取消收藏";
                    } else {
                        shoucang = "收藏";
                    }
                    // With the label cleared, collectionOrCancel flips shoucang instead of a popup
                    // label and does not dismiss popupWindow2.
                    tv_shoucang = null;
                    collectionOrCancel(list.get(position).getId());
                }
            }

            @Override
            public void Onlainxi(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The contact popup is opened from the detail request's onSuccess, so nothing
                    // is shown if that request fails.
                    supplyBuyDetail(list.get(position).getId(), list.get(position).getType());
                }
            }

            @Override
            public void Onhomepage(int position) {
                // No login check here. The poster's uid is passed as friendId.
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public void Onfenxiang(int position) {
                // Same share-field defaults as the item tap, computed again because this path does
                // not go through the item tap.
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
                    jiage ="议价";
                }else {
                    jiage =list.get(position).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(position).getPlace())) {
                    Place ="";
                }else {
                    Place =",  存储地："+list.get(position).getPlace();
                }
                // multiterm must run before the animation and the show call, because it creates
                // ll_sell_item and popupWindow.
                multiterm(list.get(position).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(position).getUid());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        // EventBus refuses to register the same subscriber twice, and initView runs on every view
        // creation while onDestroy only unregisters at fragment destroy, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // First page for the keyword from the arguments, requested as page "1".
        pageNoIndex = 1;
        searchList(message1, "1");
    }

    private void initData() {

    }

    /**
     * Builds a full-screen share popup. Tapping the outer area or the cancel text dismisses it.
     * The multi-select entry is shown only when the stored uid equals the poster's uid. The caller
     * must animate ll_sell_item and show popupWindow afterwards.
     */
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu,String uid) {
        popupWindow = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background together with focusable and outside-touchable lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = (TextView) view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = (TextView) view.findViewById(R.id.tv_duoxuan);
        if (SPTool.getSessionValue("uid").equals(uid)){
            tv_duoxuan.setVisibility(View.VISIBLE);
        }else {
            tv_duoxuan.setVisibility(View.GONE);
        }
        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The share link carries the entry id, type 0 and the user's invite code. The title
             // is the type prefix plus the name. Example body with a blank country, factory "F"
             // and a blank price: "国家:不限,  厂家:F,  价格:议价".
             new ShareUtils(getActivity()).share("https://xcx.shop.example/h5/pages/index/needDetail?id="+id+"&type=0&inviteCode="+ SPTool.getSessionValue("inviteCode"),gongqiu+fenxiangname,"国家:"+guojia+",  厂家:"+changjia+",  价格:"+jiage+Place);

            }
        });
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MultipleActivity.class));

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the window and clears the slide-in animation the caller started on the
                // panel.
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * ThreadMode.POSTING runs this on the thread that posted the event. A new keyword restarts at
     * page 1 and is stored in message1 so later refresh and load-more use it.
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
     * Builds the actions popup for one entry. uid is the poster and id the entry. Share, report
     * and favourite stay visible, while the follow button, the forward entry and two divider views
     * are hidden. The caller animates ll_all_item and shows popupWindow2.
     */
    public void more(String uid, String id) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView view1 = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        TextView tv_fenxaing = (TextView) view.findViewById(R.id.tv_fenxaing);
        TextView tv_zhaunfa = (TextView) view.findViewById(R.id.tv_zhaunfa);
        TextView tv_quxaio = (TextView) view.findViewById(R.id.tv_quxaio);
        View view11 = view.findViewById(R.id.view1);
        View tv_vierw = view.findViewById(R.id.tv_vierw);
        tv_zhaunfa.setVisibility(View.GONE);
        tv_vierw.setVisibility(View.GONE);
        tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setVisibility(View.GONE);
        view11.setVisibility(View.GONE);
        // Storing this label in the field replaces any null left by OnShoucang, so the next
        // collectionOrCancel uses this popup's label.
        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster gets the share popup with its multi-select entry. Anyone else shares
                // at once, using the share fields set by the last item tap.
                if (SPTool.getSessionValue("uid").equals(uid)){
                    multiterm(id,beizhu,fenxiangname,guojia,changjia,gongqiu,uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }else {
                    new ShareUtils(getActivity()).share("https://xcx.shop.example/h5/pages/index/needDetail?id="+id+"&type=0&inviteCode="+ SPTool.getSessionValue("inviteCode"),gongqiu+fenxiangname,"国家:"+guojia+",  厂家:"+changjia+",  价格:"+jiage+Place);
                }

            }

        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report screen for this entry id, then closes the actions popup.
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // attentionOrCancel reads tv_guanzhu's current text to decide whether to
                    // follow or unfollow.
                    attentionOrCancel(uid);
                }
            }
        });
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    collectionOrCancel(id);
                }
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
     * Posts the stored uid, the keyword, type "0" and the page. The page is also kept as a string
     * so the callbacks can tell which request answered.
     */
    private void searchList(String keyword, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("keyword", keyword);
        params.put("type", "0");
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "searchList ", params,
                new SpotsCallBack<SearchListBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, SearchListBean resultBean) {
                        // Runs on every success, so the pull header closes even when nothing is
                        // added.
                        smart.finishRefresh();
                        // An empty first page shows the placeholder and hides the whole refresh
                        // layout. An empty later page leaves the loaded items shown.
                        if (resultBean.getDataList().size() != 0) {
                            ll_zhanweitu.setVisibility(View.GONE);
                            smart.setVisibility(View.VISIBLE);
                            // totalPage changes only on a non-empty page. Page 1 replaces the list
                            // and later pages append. Example: a refresh returning totalPage 3
                            // clears and fills the list, then two load-mores append pages 2 and 3.
                            totalPage = resultBean.getTotalPage();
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
                        // On error the refresh state ends and a page advanced in onLoadMore is
                        // stepped back so the next load-more retries it.
                        smart.finishRefresh();
                        // Example: load-more raises pageNoIndex to 2 and page "2" fails, so it
                        // goes back to 1. If a refresh has already reset it to 1, nowPage "2" no
                        // longer matches and nothing changes.
                        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                            pageNoIndex--;
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Transport failures get the same cleanup as HTTP errors, with a null
                        // response and code 0.
                        super.onFailure(request, e);
                        onError(null, 0, e);
                    }
                });
    }

    /**
     * Fetches one entry's details and opens the contact popup. Only the first three description
     * images are passed on; for example, five images give a list of three. Errors are ignored, so
     * no popup appears.
     */
    private void supplyBuyDetail(String supplyBuyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params,
                new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                        ArrayList<String> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i <resultBean.getDescImages().size()&&i<3; i++) {
                            list.add(resultBean.getDescImages().get(i));
                        }
                        call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(), resultBean.getName(), resultBean.getCountry(), resultBean.getFactory(), resultBean.getRemark(), resultBean.getWx(), resultBean.getPhone(), list, resultBean.getUid(), type,
                                resultBean.getIsAuth(), resultBean.getIsTop(), resultBean.getIsExpedited(), resultBean.getAdtime(), resultBean.getIsV(), supplyBuyId,resultBean.getPrice()
                                ,resultBean.getPlace(),resultBean.getCount());
                        // The ll_sell_item and popupWindow2 used here are the ones call() has just
                        // created, so call() must come first.
                        ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Builds the contact popup. id is the poster's uid and gongqiu the entry type, both taken from
     * the detail response. Flag values are strings: "0" hides the matching badge and any other
     * value shows it.
     */
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark,
                     String Wx, String Phone, ArrayList<String> list, String id, String gongqiu, String auth, String istop, String isExpedited, String adtime, String getIsV, String supplyBuyId,String jiage,String cunchudi,String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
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
        LinearLayout ll_image_sell = view.findViewById(R.id.ll_image_sell);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx);
        // Same view as the field set above. This local receives the empty click handler below.
        LinearLayout ll_sell_item = view.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = view.findViewById(R.id.ll_cunchudi);


        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_boda = (TextView) view.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = (TextView) view.findViewById(R.id.tv_fuzhi);
        TextView tv_isTop = (TextView) view.findViewById(R.id.tv_isTop);
        TextView tv_adtime = (TextView) view.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = (TextView) view.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi =  (TextView) view.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang =  (TextView) view.findViewById(R.id.tv_shuliang);

        ImageView im_isAuth = (ImageView) view.findViewById(R.id.im_isAuth);
        ImageView im_dav = (ImageView) view.findViewById(R.id.im_dav);
        TextView tv_isExpedited = (TextView) view.findViewById(R.id.tv_isExpedited);

        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // Quantity and storage rows are hidden when blank, but their text is still set.
        if (StringUtil_li.isSpace(shuliang)){
            ll_shuliang.setVisibility(View.GONE);
        }else {
            ll_shuliang.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(cunchudi)){
            ll_cunchudi.setVisibility(View.GONE);
        }else {
            ll_cunchudi.setVisibility(View.VISIBLE);
        }
        tv_shuliang.setText(shuliang);
        Glide.with(getActivity())
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(UserIcon)
                .into(ri_usericon);
        // The name is set the same way in both branches; only the prefix depends on the type.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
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
        // A click listener makes the panel consume taps, so taps inside it do not reach ll_sell,
        // which dismisses the popup.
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
        // The chat button is hidden when the entry belongs to the signed-in user.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);
        // The phone row is hidden when the number is blank, but the text is still set.
        if (StringUtil_li.isSpace(Phone)){
            ll_phone.setVisibility(View.GONE);
        }else {
            ll_phone.setVisibility(View.VISIBLE);

        }
        tv_popupphone.setText(Phone);
        Log.i(TAG, "call: "+list.size());
        // Fills up to three image slots. No images hides the whole row. Slots beyond the list size
        // are hidden. A blank URL hides only its own slot.
        if (list.size()==0){
            ll_image_sell.setVisibility(View.GONE);
        }else if (list.size()==1){
            if (!StringUtil_li.isSpace(list.get(0))){
                // Loads with the application context, so Glide does not tie this request to the
                // fragment's lifecycle.
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);

        }else if (list.size()==2){
            if (!StringUtil_li.isSpace(list.get(0))){
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))){
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(1))
                        .into(im2);
            }else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        }else {
            if (!StringUtil_li.isSpace(list.get(0))){
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            }else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))){
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(1))
                        .into(im2);
            }else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))){
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(2))
                        .into(im3);
            }else {
                im3.setVisibility(View.GONE);
            }
        }
        im1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: "+list.size());
                // Opens the pager over the whole list at the slot's index. Slot and list indexes
                // match, so for example im2 opens image 1.
                new PhotoPagerConfig.Builder(getActivity()).setBigImageUrls(list).setSavaImage(true).setPosition(0).setOpenDownAnimate(false).build();

            }
        });
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoPagerConfig.Builder(getActivity()).setBigImageUrls(list).setSavaImage(true).setPosition(1).setOpenDownAnimate(false).build();
            }
        });
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoPagerConfig.Builder(getActivity()).setBigImageUrls(list).setSavaImage(true).setPosition(2).setOpenDownAnimate(false).build();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    //打开用户信息
                    String RONGYUNUSERID = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String nickName = SQSP.nickName;
                    String user_icon = SQSP.user_icon;

                    if (TextUtils.isEmpty(RONGYUNUSERID)) {
                        return;
                    }
                    // The current user info is set only when all three values are present, so
                    // Uri.parse never receives a null icon.
                    if (RONGYUNUSERID != null && nickName != null && user_icon != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(RONGYUNUSERID, nickName, Uri.parse(user_icon)));

                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    Bundle bb = new Bundle();
                    // Extras passed to the conversation: the poster's icon, a fixed app name, the
                    // poster's uid and their nickname.
                    bb.putString("Info1", UserIcon);
                    bb.putString("Info2", "优品汇");
                    //参数为传递的参数，参数只能是String类型。
                    bb.putString("Info3", id);
                    bb.putString("Info4", NickName);
                    // Opens a private conversation keyed by the poster's uid and titled with their
                    // nickname, then closes the popup.
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, id + "", NickName, bb);
                    popupWindow2.dismiss();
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
                } else {
                    // Records a phone click (type "1"). phone must be set before the notice's
                    // confirm reaches callPhone, and statezhuanfa1 must run before ll_ll and
                    // popupWindow3 are used.
                    clickWxAndTel("1", supplyBuyId);
                    phone = Phone;
                    statezhuanfa1();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(App.mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
            }
        });
        tv_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Copies tv_popupwx's text through CopyButtonLibrary, then records a type "0"
                    // click for this entry.
                    CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    copyButtonLibrary.init();
                    clickWxAndTel("0", supplyBuyId);
                }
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
     * Builds the notice shown before dialling. Its only visible button calls callPhone and then
     * dismisses the window. It uses the application context and turns off clipping, so the window
     * may extend past the screen bounds.
     */
    public void statezhuanfa1() {
        popupWindow3 = new PopupWindow(App.mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = (TextView) view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = (TextView) view.findViewById(R.id.tv_context_two);
        tv_context_two.setText("告知对方通过优品汇app联系，成交率可提高30%哦！");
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
     * Runs after CALL_PHONE is granted through the proxy's code 1003, or directly below API 23. It
     * dials the number last stored in phone.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * On API 23 and above, CALL_PHONE is requested at runtime. A denial goes to the proxy's empty
     * denied method, so the app does not dial.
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

    /**
     * Toggles a favourite and updates local state from the label text, not from the response body.
     * If tv_shoucang is set, the label decides the direction. That is the case once more() has
     * run. A tap on the list's own collect button clears it first, so the shoucang string
     * prepared by OnShoucang is used instead.
     */
    private void collectionOrCancel(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        // shoucangtype must already hold the entry type. The item tap sets it for the popup path
        // and OnShoucang sets it for the row path.
        params.put("type", shoucangtype);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", params,
                new SpotsCallBack<ResultBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (tv_shoucang != null) {
                            if (tv_shoucang.getText().toString().equals("取消收藏")) {
                                    tv_shoucang.setText("收藏");
                                    SQSP.shoucanglist.remove(cid);
                                // Every row with this id gets the new flag, so the adapter redraw
                                // matches the new state.
                                for (int i = 0; i <list.size(); i++) {
                                    if (list.get(i).getId().equals(cid)){
                                        list.get(i).setIsCollection("0");
                                    }
                                }
                            } else {
                                    tv_shoucang.setText("取消收藏");
                                    SQSP.shoucanglist.add(cid);
                                for (int i = 0; i <list.size(); i++) {
                                    if (list.get(i).getId().equals(cid)){
                                        list.get(i).setIsCollection("1");
                                    }
                                }
                            }
                            // Only the popup path dismisses popupWindow2 and clears ll_all's
                            // animation.
                            popupWindow2.dismiss();
                            ll_all.clearAnimation();
                        }
                        else {
                            if (shoucang.equals("取消收藏")) {
                                shoucang="收藏";
                                SQSP.shoucanglist.remove(cid);
                                for (int i = 0; i <list.size(); i++) {
                                    if (list.get(i).getId().equals(cid)){
                                        list.get(i).setIsCollection("0");
                                    }
                                }
                            } else {
                                shoucang="取消收藏";
                                SQSP.shoucanglist.add(cid);
                                for (int i = 0; i <list.size(); i++) {
                                    if (list.get(i).getId().equals(cid)){
                                        list.get(i).setIsCollection("1");
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The list is rebuilt through a HashSet to drop duplicates that repeated
                        // adds can leave. The element order is not kept.
                        ArrayList<String> harmo = new ArrayList<>(new HashSet<String>(SQSP.shoucanglist));
                        SQSP.shoucanglist = harmo;
                    }
                    // Errors leave the label, the global list and the rows unchanged.
                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    /**
     * Toggles following the poster. The direction comes from tv_guanzhu's text, not from the
     * response. Either way, SQSP.firendidlist is updated and then deduplicated through a HashSet,
     * which does not keep order.
     */
    private void attentionOrCancel(String friendId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ", params,
                new SpotsCallBack<FriendHomepageBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, FriendHomepageBean resultBean) {
                        if (tv_guanzhu.getText().toString().equals("取消关注")) {
                            tv_guanzhu.setText("关注Ta");
                            SQSP.firendidlist.remove(friendId);
                            ArrayList<String> harmo = new ArrayList<>(new HashSet<String>(SQSP.firendidlist));
                            SQSP.firendidlist = harmo;
                        } else {
                            tv_guanzhu.setText("取消关注");
                            SQSP.firendidlist.add(friendId);
                            ArrayList<String> harmo = new ArrayList<>(new HashSet<String>(SQSP.firendidlist));
                            SQSP.firendidlist = harmo;
                        }
                        // After either direction, the actions popup closes and its panel animation
                        // is cleared.
                        popupWindow2.dismiss();
                        ll_all.clearAnimation();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Reports a contact click with the entry id: type "1" for the phone button and "0" for the
     * copy action. Every callback is empty, so the answer and any error are ignored.
     */
    private void clickWxAndTel(String type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", params,
                new BaseCallback<ResultBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. Because this runs at fragment destroy and not view
        // destroy, initView has to check isRegistered.
        EventBus.getDefault().unregister(this);
    }
}
