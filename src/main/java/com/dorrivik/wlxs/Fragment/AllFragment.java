/*
 * Shows the paged search results for one keyword in a pull-to-refresh list and lets the user act
 * on each item from bottom popups: share, report, favorite, view the publisher's contact details,
 * chat, or phone. The keyword first comes from the fragment arguments and is replaced by later
 * MessageWrap events; searchList fills the list shared with BuyAdapter, using pageNoIndex and
 * totalPage to page. The popup builders (multiterm, more, call, statezhuanfa1) each create a new
 * window and reassign shared view fields, so each must run before its window is shown. Favorite
 * and follow toggles change state only after the server replies, then update the shared SQSP
 * lists.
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

public class AllFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Backing list handed to BuyAdapter by reference. A first-page result clears it before
     * appending, later pages append, and favorite toggles flip isCollection on its items in place.
     */
    List<SearchListBean.DataListBean> list = new ArrayList<>();
    BuyAdapter adapter;
    private RecyclerView recycle;
    LinearLayoutManager layoutManager;
    private SmartRefreshLayout smart;
    /**
     * One-based number of the page last requested; refresh and keyword events reset it to 1,
     * load-more raises it, and a failed request lowers it again.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last non-empty response; load-more asks for another page only while
     * pageNoIndex is below it.
     */
    private int totalPage = 1;
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    private TextView tv_popupcountry;
    private TextView tv_popupfactory;
    private TextView tv_popupwx;
    private TextView tv_popupphone;
    private TextView tv_popupname;
    private TextView tv_popupremark;
    private RoundedImageView ri_usericon;
    private TextView tv_guanzhu;
    private TextView tv_shoucang;
    private TextView tv_popnickName;
    private ImageView im_popuhuiyuan;
    /**
     * Share menu window, rebuilt by each multiterm call.
     */
    private PopupWindow popupWindow;
    /**
     * Reassigned by both more() and call(), so dismiss and show act on whichever of the two popups
     * was built most recently.
     */
    private PopupWindow popupWindow2;
    /**
     * Current search keyword; refresh and load-more resend it.
     */
    private String message1;
    private ImageView im1;
    private ImageView im2;
    private ImageView im3;
    private static final String TAG = "BuyFragment";
    /**
     * Share text parts taken from the tapped item; the share listeners read these fields when
     * clicked, not when the popup was built.
     */
    String beizhu;
    String fenxiangname;
    String guojia;
    String gongqiu;
    String changjia;
    String jiage;
    /**
     * Item type sent as the "type" field by collectionOrCancel.
     */
    private String shoucangtype;
    private PopupWindow popupWindow3;
    private LinearLayout ll_ll;
    private ArrayList<String> evaluatelist = new ArrayList<>();
    /**
     * Number dialed once the call permission is granted; the phone button in call() sets it before
     * asking.
     */
    private String phone=" ";
    /**
     * Favorite label used by collectionOrCancel to pick the toggle direction while tv_shoucang is
     * null.
     */
    private String shoucang;

    /**
     * Placeholder view, shown in place of the list when the first page comes back empty.
     */
    private LinearLayout ll_zhanweitu;

    /**
     * Storage-location suffix for share text: empty when the item has no place, otherwise a
     * comma-separated labelled place.
     */
    private String Place="";
    /**
     * initView reads getArguments(), so a Bundle with a "keyword" string must be set on the
     * fragment before its view is created.
     */
    public static Fragment newInstance() {
        AllFragment fragment = new AllFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView wires the list, popups and EventBus and also fires the first page request, so
        // the view is loading by the time it is returned.
        View root = inflater.inflate(R.layout.fragment_buy, container, false);
        initView(root);
        initData();
        return root;
    }

    private void initView(View root) {

        recycle = (RecyclerView) root.findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) root.findViewById(R.id.smart);
        ll_zhanweitu = (LinearLayout) root.findViewById(R.id.ll_zhanweitu);
        message1 = getArguments().getString("keyword");
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the list before adding, so a
                // refresh replaces the rows instead of appending to them.
                pageNoIndex = 1;
                searchList(message1, pageNoIndex + "");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");

            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pages 2 and 3 are fetched; at pageNoIndex 3 no
                // request is sent and the load-more indicator is just closed.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    searchList(message1, pageNoIndex + "");

                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The load-more indicator is closed right after sending, without waiting for
                    // the response.
                    smart.finishLoadMore();

                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Ends any running refresh after a 2000 ms delay, reported as successful.
                    smart.finishRefresh(2000,true);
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
                // An empty session uid means nobody is logged in; the user is sent to login and no
                // popup opens.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {

                    beizhu = list.get(positiom).getRemark();
                    fenxiangname = list.get(positiom).getName();

                    // Blank country or factory becomes "不限", type "0" picks the sale label and any
                    // other type the buy label, and a blank price becomes "议价". Example: type "1"
                    // with price "" gives "求购：" and "议价".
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
                    if(StringUtil_li.isSpace(list.get(positiom).getPlace())){
                        Place=  "";
                    }else   {
                        Place=",  "+  "存储地："+list.get(positiom).getPlace();
                    }
                    shoucangtype = list.get(positiom).getType();
                   // more() must run first: it creates popupWindow2 and sets ll_all_item,
                   // tv_shoucang and tv_guanzhu, which the next lines and the label loops use.
                   if( SQSP.firendidlist.size()!=0){
                       more(list.get(positiom).getUid(), list.get(positiom).getId());
                       ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                       popupWindow2.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                   }  else {
                       more(list.get(positiom).getUid(), list.get(positiom).getId());
                       ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                       popupWindow2.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                   }
                    // Sets the favorite label from whether the item id is in the shared favorites;
                    // if that list is empty the loop never runs and the label keeps its layout
                    // text.
                    for (int j = 0; j < SQSP.shoucanglist.size(); j++) {
                        if (SQSP.shoucanglist.contains(list.get(positiom).getId())) {
                            tv_shoucang.setText("取消收藏");
                        } else {
                            tv_shoucang.setText("收藏");
                        }
                    }
                    // Each pass overwrites the label, so it ends up decided by comparing the
                    // item's uid with the last followed id; more() keeps this view hidden.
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
            public void OnShoucang(int positiom) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The label chosen here drives the toggle in collectionOrCancel while
                    // tv_shoucang is null, as it is made here even after more() has run.
                    shoucangtype = list.get(positiom).getType();
                    if (SQSP.shoucanglist.contains(list.get(positiom).getId())) {
                        shoucang = "取消收藏";
                    } else {
                        shoucang = "收藏";
                    }
                    tv_shoucang = null;
                    // The toggle and the SQSP update happen only if the server call succeeds.
                    collectionOrCancel(list.get(positiom).getId());
                }


            }

            @Override
            public void Onlainxi(int positiom) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Fetches the item's full details; the contact popup is built and shown only
                    // when that request succeeds.
                    supplyBuyDetail(list.get(positiom).getId(), list.get(positiom).getType());
                }
            }

            @Override
            public void Onhomepage(int positiom) {
                // Opens the publisher's homepage with the item's uid; no login is required.
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(positiom).getUid());
                startActivity(intent);
            }

            @Override
            public void Onfenxiang(int positiom) {

                // Same field derivation as the item click, so the share text matches whichever
                // popup the user shares from.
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
                if(StringUtil_li.isSpace(list.get(positiom).getPlace())){
                    Place=  "";
                }else   {
                    Place=",  "+  "存储地："+list.get(positiom).getPlace();
                }
                // The item's uid is passed so multiterm can offer multi-select only on the user's
                // own items; multiterm creates popupWindow and ll_sell_item, which the next two
                // lines use.
                multiterm(list.get(positiom).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(positiom).getUid());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }
        });

        // EventBus throws if an object is registered twice, and initView runs again whenever the
        // view is recreated; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pageNoIndex = 1;
        searchList(message1,
                "1");
    }

    private void initData() {
    }

    /**
     * Builds the share menu. The parameters shadow the fields of the same names, but jiage and
     * Place are read from the fields when the share button is clicked.
     */
    public void multiterm(String id, String
            beizhu, String fenxiangname, String guojia, String
                                  changjia, String gongqiu, String uid) {


        popupWindow = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = (LinearLayout) inflate.findViewById(R.id.ll_sell_item);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Full-screen, focusable and closed by outside touches; the background drawable is set
        // because older platform versions need one before outside touches dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(inflate);
        ll_sell = (RelativeLayout) inflate.findViewById(R.id.ll_sell);


        TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = (TextView) inflate.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = (TextView) inflate.findViewById(R.id.tv_duoxuan);
        // Multi-select appears only when the logged-in uid equals the item's owner uid.
        if (SPTool.getSessionValue("uid").equals(uid)) {
            tv_duoxuan.setVisibility(View.VISIBLE);

        } else {
            tv_duoxuan.setVisibility(View.GONE);

        }

        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils utils = new ShareUtils(getActivity());
                // Shares a link built from the item id and the session invite code, titled with
                // the type label plus name. Example: country "不限", factory "A", price "议价", no
                // place gives "国家:不限,  厂家:A,  价格:议价".
                utils.share("https://h5.shop.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+ Place);

            }
        });
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MultipleActivity.class));
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // Tapping the dimmed backdrop closes the menu just like the cancel button.
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * POSTING delivers the event on the posting thread. A new keyword restarts at page 1 and is
     * stored so that later refreshes and load-more requests search for it too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void getEventmessage(MessageWrap message) {
        pageNoIndex = 1;
        message1 = message.getmessage();
        searchList(message.getmessage(), "1");

    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    /**
     * Builds the action popup for one item. Forward, its divider, follow and view1 are hidden,
     * leaving share, report, favorite and cancel. The popup also sets tv_shoucang and tv_guanzhu,
     * which the success handlers of the toggle requests read.
     */
    public void more(String uid, String id) {
        popupWindow2 = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = (LinearLayout) inflate.findViewById(R.id.ll_all_item);

        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(inflate);
        ll_all = (RelativeLayout) inflate.findViewById(R.id.ll_all);


        ImageView im_close = (ImageView) inflate.findViewById(R.id.im_close);
        TextView tv_abnormal = (TextView) inflate.findViewById(R.id.tv_abnormal);
        TextView tv_fenxaing = (TextView) inflate.findViewById(R.id.tv_fenxaing);
        TextView tv_zhaunfa = (TextView) inflate.findViewById(R.id.tv_zhaunfa);
        TextView tv_quxaio = (TextView) inflate.findViewById(R.id.tv_quxaio);
        View view1 = (View) inflate.findViewById(R.id.view1);
        View tv_vierw = (View) inflate.findViewById(R.id.tv_vierw);
        tv_zhaunfa.setVisibility(View.GONE);
        tv_vierw.setVisibility(View.GONE);
        tv_guanzhu = (TextView) inflate.findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        tv_shoucang = (TextView) inflate.findViewById(R.id.tv_shoucang);
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner gets the share menu with multi-select, opened over this popup and
                // anchored on the fragment's root view; other users share straight away with the
                // same link and text as multiterm.
                if (SPTool.getSessionValue("uid").equals(uid)) {
                    multiterm(id, beizhu, fenxiangname, guojia, changjia, gongqiu, uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

                } else {
                    ShareUtils utils = new ShareUtils(getActivity());
                    utils.share("https://h5.shop.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
                }


            }
        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report screen for this item id and closes the action popup.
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
                    // Because tv_shoucang is set here, the success handler uses its label to
                    // toggle and then closes this popup.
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
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * Posts uid, keyword, an empty type and the page number; the reply either fills the list or
     * shows the placeholder.
     */
    private void searchList(String message, final String page) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("keyword", message);
        map.put("type", "");
        map.put("nowPage", page);

        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "searchList ", map, new SpotsCallBack<SearchListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, SearchListBean resultBean) {
                // Runs on every reply so the pull-to-refresh indicator always stops, even when the
                // page is empty.
                smart.finishRefresh();
                // An empty first page swaps the list for the placeholder view; an empty later
                // load-more page leaves the list shown.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanweitu.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    // totalPage is taken only from non-empty pages, so an empty page leaves the
                    // last known count.
                    totalPage = resultBean.getTotalPage();
                    // Clearing is decided by pageNoIndex rather than by page, so a refresh, which
                    // sets it to 1, replaces the rows.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else if ("1".equals(page)) {
                    ll_zhanweitu.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Undoes the page step of a failed load-more. Example: page "3" fails while
                // pageNoIndex is 3, so it drops to 2 and the next load-more asks for page 3 again;
                // if the index has already moved on, nothing changes.
                if (pageNoIndex > 1 && page.equals(pageNoIndex + "")) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures take the same rollback path as server errors after the base
                // handling.
                onError(null, 0, e);
            }
        });
    }

    /**
     * Loads one listing's details and opens the contact popup; type is handed through as the
     * sale/buy flag.
     */
    private void supplyBuyDetail(String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("supplyBuyId", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", map, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                ArrayList<String> lists = new ArrayList<>();
                lists.clear();
                // 最多取前三张图片
                for (int i = 0; i < resultBean.getDescImages().size(); i++) {
                    if (i < 3) {
                        lists.add(resultBean.getDescImages().get(i));
                    }
                }
                // call() must run before the next two lines: it creates the new popupWindow2 and
                // ll_sell_item that are animated and shown.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(), resultBean.getName(), resultBean.getCountry(),
                        resultBean.getFactory(), resultBean.getRemark(),
                        resultBean.getWx(), resultBean.getPhone(), lists, resultBean.getUid(), type, resultBean.getIsAuth(), resultBean.getIsTop(), resultBean.getIsExpedited(), resultBean.getAdtime(), resultBean.getIsV(),
                        id, resultBean.getPrice(), resultBean.getPlace(), resultBean.getCount());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Builds the contact popup. Here id is the publisher's uid, gongqiu the item type, supplyBuyId
     * the listing id, and list holds up to three image URLs.
     */
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark, String Wx, String Phone, ArrayList<String> list, String id, String gongqiu, String auth, String istop, String isExpedited, String abtime, String getIsV, String supplyBuyId, String jiage, String cunchudi, String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.popup_call, null);
        // The field is set here because supplyBuyDetail animates it after this method returns.
        ll_sell_item = (LinearLayout) inflate.findViewById(R.id.ll_sell_item);

        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(inflate);
        ll_sell = (RelativeLayout) inflate.findViewById(R.id.ll_sell);
        ImageView im_close = (ImageView) inflate.findViewById(R.id.im_close);
        tv_popnickName = (TextView) inflate.findViewById(R.id.tv_popnickName);
        ri_usericon = (RoundedImageView) inflate.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = (ImageView) inflate.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = (TextView) inflate.findViewById(R.id.tv_popupname);
        tv_popupcountry = (TextView) inflate.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = (TextView) inflate.findViewById(R.id.tv_popupfactory);
        tv_popupremark = (TextView) inflate.findViewById(R.id.tv_popupremark);
        tv_popupwx = (TextView) inflate.findViewById(R.id.tv_popupwx);
        tv_popupphone = (TextView) inflate.findViewById(R.id.tv_popupphone);
        im3 = (ImageView) inflate.findViewById(R.id.im3);
        im2 = (ImageView) inflate.findViewById(R.id.im2);
        im1 = (ImageView) inflate.findViewById(R.id.im1);

        LinearLayout ll_image_sell = (LinearLayout) inflate.findViewById(R.id.ll_image_sell);

        LinearLayout ll_wx = (LinearLayout) inflate.findViewById(R.id.ll_wx);
        // Local copy of the same view; its empty click listener consumes taps on the card so they
        // never reach the ll_sell backdrop, which closes the popup.
        LinearLayout ll_sell_item = (LinearLayout) inflate.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = (LinearLayout) inflate.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = (LinearLayout) inflate.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = (LinearLayout) inflate.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_boda = (TextView) inflate.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = (TextView) inflate.findViewById(R.id.tv_fuzhi);

        TextView tv_isTop = (TextView) inflate.findViewById(R.id.tv_isTop);
        TextView tv_abtime = (TextView) inflate.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = (TextView) inflate.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = (TextView) inflate.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = (TextView) inflate.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = (TextView) inflate.findViewById(R.id.tv_shuliang);


        ImageView im_isAuth = (ImageView) inflate.findViewById(R.id.im_isAuth);
        ImageView im_dav = (ImageView) inflate.findViewById(R.id.im_dav);
        TextView tv_isExpedited = (TextView) inflate.findViewById(R.id.tv_isExpedited);
        tv_popnickName.setText(NickName);
        tv_abtime.setText(abtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // Quantity and storage rows are hidden when their value is blank, while the text is still
        // set.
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
        Glide.with(getActivity())
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(UserIcon)
                .into(ri_usericon);
        // Type "0" labels the item as a sale, any other value as a purchase request.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
        // For these flags "0" hides the badge and any other value shows it.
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
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();

            }
        });
        ll_sell_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        if (IsVip.equals("0")) {
            im_popuhuiyuan.setVisibility(View.GONE);
        } else {
            im_popuhuiyuan.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(Country)) {//为空的话...
            tv_popupcountry.setText("不限");
        } else {
            tv_popupcountry.setText(Country);
        }
        if (StringUtil_li.isSpace(Factory)) {
            tv_popupfactory.setText("不限");
        } else {
            tv_popupfactory.setText(Factory);
        }
        // The contact button is hidden on the user's own listing.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);
        Log.i(TAG, "call: " + list.size());
        // Zero images hide the image row; one to three images fill that many slots and hide the
        // rest. Example: two URLs with a blank second one load only the first image and hide the
        // second and third slots.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(1))
                        .into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);


        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(0))
                        .into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(1))
                        .into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(list.get(2))
                        .into(im3);
            } else {
                im3.setVisibility(View.GONE);
            }
        }
        // Each slot opens the full image pager at its own index over the same list, blanks
        // included.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i(TAG, "onClick: " + list.size());
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(0)
                        .setOpenDownAnimate(false) //不使用打开时从当前位置变大的动画
                        .build();
            }
        });
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(1)
                        .setOpenDownAnimate(false) //不使用打开时从当前位置变大的动画
                        .build();
            }
        });
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(2)
                        .setOpenDownAnimate(false) //不使用打开时从当前位置变大的动画
                        .build();
            }
        });

//点击联系对方
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    // Chat needs the stored chat user id; without one the tap does nothing.
                    String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String nickname = SQSP.nickName;
                    String userHead = SQSP.user_icon;

                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // The local user's name and avatar are registered only when all three values
                    // are present, and messages are set to carry that info.
                    if ((userId != null) && (nickname != null) && (userHead != null)) {
                        UserInfo userInfo = new UserInfo(userId, nickname, Uri.parse(userHead));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    Bundle bundle = new Bundle();

                    // Bundle extras pass the publisher's avatar, a fixed label, the publisher id
                    // and the nickname to the conversation screen.
                    bundle.putString("Info1", UserIcon);
                    bundle.putString("Info2", "往来鲜生");
                    bundle.putString("Info3", id);
                    bundle.putString("Info4", NickName);

                    // Opens a private conversation whose target is the publisher's uid.
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, id + "", NickName,
                            bundle);
                    popupWindow2.dismiss();
                    ll_sell.clearAnimation();
                }

            }
        });
        tv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Logs a phone click ("1") for the listing, then stores the number;
                    // statezhuanfa1 must run before the show, because it creates popupWindow3 and
                    // ll_ll.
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
            public void onClick(View view) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Copies the WeChat text shown in the popup and logs the click as type "0".
                    CopyButtonLibrary mCopyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    mCopyButtonLibrary.init();
                    clickWxAndTel("0", supplyBuyId);
                }

            }
        });
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * Builds a notice popup shown before dialing; only the confirm button is visible, and it
     * starts the call flow and closes the notice.
     */
    public void statezhuanfa1() {
        popupWindow3 = new PopupWindow(App.mContext);
        View inflate = getLayoutInflater().inflate(R.layout.popup_call_phone, null);

        popupWindow3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off the popup may extend past the screen edges.
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(inflate);

        ll_ll = (LinearLayout) inflate.findViewById(R.id.ll_ll);
        TextView dialog_title_one = (TextView) inflate.findViewById(R.id.tv_context_two);
        TextView dialog_action_confirm = (TextView) inflate.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = (TextView) inflate.findViewById(R.id.dialog_action_cancle);

        dialog_title_one.setText("告知对方通过往来鲜生app联系，成交率可提高30%哦！");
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
     * The annotation's 1003 must match the request code in callPhone; the permission proxy calls
     * this method on grant.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * On API 23 and up CALL_PHONE is asked for at run time and the dial waits for the grant; older
     * versions grant it at install, so dialing happens directly.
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
     * Sends uid, item id and shoucangtype; nothing toggles unless the server call succeeds, and
     * errors leave labels and lists unchanged.
     */
    private void collectionOrCancel(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("cid", id);
        map.put("type", shoucangtype);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // tv_shoucang is set by more() and cleared by OnShoucang; while set, the label
                // decides the toggle and the action popup is closed. Otherwise, the shoucang string
                // set by OnShoucang decides instead.
                if (tv_shoucang!= null) {
                    if (tv_shoucang.getText().toString().equals("取消收藏")) {
                        tv_shoucang.setText("收藏");
                        SQSP.shoucanglist.remove(id);
                        // Marks every row with this id so the adapter shows the new state after
                        // the refresh below.
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getId().equals(id)) {
                                list.get(k).setIsCollection("0");
                            }
                        }
                    } else {
                        tv_shoucang.setText("取消收藏");
                        SQSP.shoucanglist.add(id);
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getId().equals(id)) {
                                list.get(k).setIsCollection("1");
                            }
                        }

                    }
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
                }else {
                    if (shoucang.equals("取消收藏")) {
                        shoucang = "收藏";
                        SQSP.shoucanglist.remove(id);
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getId().equals(id)) {
                                list.get(k).setIsCollection("0");
                            }
                        }


                    } else {
                        shoucang = "取消收藏";
                        SQSP.shoucanglist.add(id);

                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getId().equals(id)) {
                                list.get(k).setIsCollection("1");
                            }
                        }

                    }
                }
                // Runs for both paths, so the list shows the new favorite state either way.
                adapter.notifyDataSetChanged();

                // Rebuilding through a HashSet drops duplicate ids but does not keep their order;
                // the new list replaces the shared SQSP one.
                ArrayList<String> listnew = new ArrayList<String>(new HashSet<String>(SQSP.shoucanglist));
                //去重后复制到listnew中
                SQSP.shoucanglist = listnew;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Toggles following the publisher, reading the direction from tv_guanzhu, so more() must have
     * built that view first. Example: label "取消关注" removes the id from the followed list and
     * changes the label to "关注Ta".
     */
    private void attentionOrCancel(String friendId) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ", map, new SpotsCallBack<FriendHomepageBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                if (tv_guanzhu.getText().toString().equals("取消关注")) {
                    tv_guanzhu.setText("关注Ta");
                    SQSP.firendidlist.remove(friendId);
                    ArrayList<String> listnew = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    //去重后复制到listnew中
                    SQSP.firendidlist = listnew;
                } else {
                    tv_guanzhu.setText("取消关注");
                    SQSP.firendidlist.add(friendId);
                    ArrayList<String> listnew = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    //去重后复制到listnew中
                    SQSP.firendidlist = listnew;

                }
                // Closes the action popup after either direction of the toggle.
                popupWindow2.dismiss();
                ll_all.clearAnimation();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Reports a contact click with a type and listing id; every callback is empty, so the outcome
     * is ignored and nothing on screen changes.
     */
    private void clickWxAndTel(String type, String id1) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("type", type);
        map.put("id", id1);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", map, new BaseCallback<ResultBean>() {


            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initView.
        EventBus.getDefault().unregister(this);
    }
}
