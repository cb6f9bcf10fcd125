/*
 * Shows a paged, tabbed feed of posts and lets the user like, collect, follow, forward, share,
 * report and view the media of each one. Tab clicks and the refresh layout call dynamicList with
 * the current type and page, and its callback appends to or replaces data_list only when the
 * response still matches the current type and pageNoIndex. Row callbacks from DataAdapter open
 * activities, share, toggle likes through likeOrCancel1, or build the bottom popup through more(),
 * whose buttons call attentionOrCancel and collectionOrCancel; those two read the popup's current
 * labels to tell which way a toggle went. Follow and collect state is shared through
 * SQSP.firendidlist and SQSP.shoucangEzhanlist, deduplicated after each change, and SQSP.detail
 * lets onResume skip one reload after the image viewer or forwarding. An EvenDyname event writes
 * fresh counts into the row at posi, the one last opened for detail.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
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
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.wlxs.Activity.CirclesActivity;
import com.dorrivik.wlxs.Activity.DetailsActivity;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.LabelActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.ReportActivity;
import com.dorrivik.wlxs.Activity.TransmitActivity;
import com.dorrivik.wlxs.Activity.VideoPlayActivity;
import com.dorrivik.wlxs.Adapter.DataAdapter;
import com.dorrivik.wlxs.Adapter.Home5tableAdapter;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.Dynameitenbean;
import com.dorrivik.wlxs.Bean.DynamicListBean;
import com.dorrivik.wlxs.Bean.EvenDyname;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Bean.LabellistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.Utils.Utility2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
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

public class Home5Fragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "Home5Fragment";

    /**
     * Holds whichever popup more() or more2() built last. The follow and collect callbacks dismiss
     * it, which works because those requests are only started from buttons inside a popup built by
     * more().
     */
    private PopupWindow popupWindow2;
    /**
     * Built by state(); that method only configures it and does not show it.
     */
    private PopupWindow popupWindow3;
    /**
     * Root of the current more()/more2() popup. Every dismissal path also clears its animation,
     * and tapping it closes the popup.
     */
    private RelativeLayout ll_all;
    /**
     * ll_all_item is the panel that OnGengduo slides in before showing the popup; ll_ll belongs to
     * the popup built by state().
     */
    private LinearLayout ll_all_item, ll_ll;
    private ImageView im_fabu;
    /**
     * Points at the collect button of the most recent popup_more view, so it stays null until
     * more() has run once. collectionOrCancel reads its text to decide whether the post was just
     * collected or uncollected.
     */
    private TextView tv_shoucang;
    /**
     * view1 to view4 are the tab markers: view1 for tv_guangchang, view2 for tv_remen, view3 for
     * tv_toutiao and view4 for tv_guanzhu. Each tab case in onClick makes exactly one of them
     * VISIBLE.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private TextView tv_guanzhu;
    /**
     * Follow button of the most recent popup_more view, set by more(). attentionOrCancel reads its
     * text to decide which way the follow toggle went.
     */
    private TextView tv_guanzhu_more;
    private TextView tv_toutiao;
    private TextView tv_guangchang;
    private RecyclerView table_recycle;
    /**
     * Reassigned in initView: first the horizontal manager for the tag strip, then a new vertical
     * one for the feed, so each RecyclerView keeps its own manager.
     */
    private LinearLayoutManager layoutManager;
    private Home5tableAdapter adapter;
    /**
     * Tag entries filled by labelList; a tap on entry i opens LabelActivity with list.get(i)'s
     * name.
     */
    private List<LabellistBean.DataListBean> list = new ArrayList<>();
    private TextView tv_remen;
    private ClassicsFooter footer;
    private SmartRefreshLayout smart;
    private RecyclerView recycle;
    /**
     * The feed rows. dynamicList clears it only on a non-empty first page and appends otherwise;
     * every change here is followed by dataAdapter.notifyDataSetChanged().
     */
    private List<DynamicListBean.DataListBean> data_list = new ArrayList<>();
    private DataAdapter dataAdapter;
    private LinearLayout ll_circles, ll_zhanweitu;
    //标记位
    private String type = "0";
    /**
     * Position of the row last opened in DetailsActivity; getEventmessage writes the event's
     * counts into this row.
     */
    private int posi;
    //分页
    private int pageNoIndex = 1;
    //总页数
    private int totalPage = 1;
    /**
     * Fallback toggle state used by collectionOrCancel only when tv_shoucang is null; it flips
     * between "0" and "1".
     */
    private String shoucang;
    private String shoucangtype;
    /**
     * Title of the row whose popup was opened last, or its nickname when the title is blank; the
     * popup's share button passes it as the third share argument.
     */
    private String nicheng;
    /**
     * Image URLs for the viewers. Onchakandatu replaces its contents only when the row has at
     * least one image, and showImage copies it into the XPopup URL list.
     */
    private ArrayList<String> evaluatelist = new ArrayList<>();

    /**
     * Like state of the row tapped last, set just before likeOrCancel1 runs; likeOrCancel1 copies
     * it into a local so a later tap cannot change an earlier request's update.
     */
    private String IsLike;
    /**
     * Content of the row whose popup was opened last. The forward and share buttons built by
     * more() read this field when tapped, not when the popup was built.
     */
    private String content;


    /**
     * Last item snapshot delivered by an EvenDyname event.
     */
    Dynameitenbean dynameitenbean = new Dynameitenbean();

    private Handler handler= new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home5, container, false);
        Utility2.setActionBar(getContext());
        initView(view);
        initData();
        return view;
    }

    /**
     * Binds views, sets click and refresh listeners, configures both RecyclerViews and registers
     * for EventBus. It must run before any request callback, since those use smart, adapter,
     * dataAdapter and the placeholder layout.
     */
    private void initView(View view) {
        table_recycle = (RecyclerView) view.findViewById(R.id.table_recycle);
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        ll_circles = (LinearLayout) view.findViewById(R.id.ll_circles);
        tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
        tv_toutiao = (TextView) view.findViewById(R.id.tv_toutiao);
        tv_guangchang = (TextView) view.findViewById(R.id.tv_guangchang);
        tv_remen = (TextView) view.findViewById(R.id.tv_remen);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        view1 = (View) view.findViewById(R.id.view1);
        view2 = (View) view.findViewById(R.id.view2);
        view3 = (View) view.findViewById(R.id.view3);
        view4 = (View) view.findViewById(R.id.view4);
        footer = view.findViewById(R.id.footer);
        ll_zhanweitu = (LinearLayout) view.findViewById(R.id.ll_zhanweitu);
        im_fabu = (ImageView) view.findViewById(R.id.im_fabu);
        ll_circles.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        tv_toutiao.setOnClickListener(this);
        tv_guangchang.setOnClickListener(this);
        tv_remen.setOnClickListener(this);
        im_fabu.setOnClickListener(this);
        // A finish duration of 0 makes the footer drop its finished state at once instead of
        // lingering after finishLoadMore().
        footer.setFinishDuration(0);

        //下拉刷新
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新操作为需要重新赋值第一页
                pageNoIndex = 1;
                // The label parameter is always empty from this fragment. The spinner is stopped
                // by finishRefresh() in dynamicList's callbacks, except when the response is
                // dropped as stale.
                dynamicList(type, "", String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        //上拉加载更多
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: totalPage 3 and pageNoIndex 2 requests page "3"; with pageNoIndex 3 the
                // else branch runs. finishLoadMore() is called right after the request is sent,
                // and the new page is appended later when the response arrives.
                if (pageNoIndex < totalPage) {
                    //在中间不是最后一页的情况下，执行正常的增加刷新加1
                    pageNoIndex = pageNoIndex + 1;
                    dynamicList(type, "", String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    //已经是最后一页
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Stops any running refresh after 2000 ms, marked successful, and ends the
                    // load-more state at once since there is nothing more to load.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        // The tag strip scrolls horizontally; the feed below gets its own vertical manager.
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        table_recycle.setLayoutManager(layoutManager);
        adapter = new Home5tableAdapter(getActivity(), list);
        table_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new Home5tableAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(getActivity(), LabelActivity.class);
                // The tag name travels under the extra key "lable", spelled as the receiving code
                // expects.
                intent.putExtra("lable", list.get(positiom).getName());
                startActivity(intent);
            }
        });
        // A fresh manager is required here, as a LayoutManager cannot be attached to two
        // RecyclerViews.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        dataAdapter = new DataAdapter(getActivity(), data_list);
        recycle.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Remembered so that a later EvenDyname event updates this row when the user comes
                // back from the detail screen.
                posi = positiom;
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("dynamicId", data_list.get(positiom).getId());
                intent.putExtra("friendId", data_list.get(positiom).getFriendId());
                intent.putExtra("zhuangfashulaing", data_list.get(positiom).getForwardNum());
                startActivity(intent);
            }

            @Override
            public void OnGengduo(int position) {
                // An empty session uid means no user is logged in; the toast and LoginActivity
                // replace the action. The same check guards every action that changes server
                // state.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    String icon;
                    String nicheng2;
                    // The popup icon is the first post image unless that entry is blank, otherwise
                    // the author's icon. Example: descImages ["", "b.jpg"] gives the user icon,
                    // because only entry 0 is checked. getDescImages() must not return null.
                    if (data_list.get(position).getDescImages().size() != 0) {
                        if (StringUtil_li.isSpace(data_list.get(position).getDescImages().get(0))) {
                            icon = data_list.get(position).getUserIcon();
                        } else {
                            icon = data_list.get(position).getDescImages().get(0);
                        }
                    } else {
                        icon = data_list.get(position).getUserIcon();
                    }
                    // BNickName wins when present, else NickName. more() compares this value with
                    // SQSP.nickName to hide follow and collect on the user's own posts, so it must
                    // not be null.
                    if (StringUtil_li.isSpace(data_list.get(position).getBNickName())) {
                        nicheng2 = data_list.get(position).getNickName();
                    } else {
                        nicheng2 = data_list.get(position).getBNickName();
                    }
                    // content and nicheng are fields because the popup's forward and share buttons
                    // read them later, when tapped.
                    content = data_list.get(position).getContent();
                    if (StringUtil_li.isSpace(data_list.get(position).getTitle())) {
                        nicheng = data_list.get(position).getNickName();
                    } else {
                        nicheng = data_list.get(position).getTitle();
                    }
                    // Either branch calls more() first, because more() creates popupWindow2,
                    // ll_all_item and the two label views that the following lines animate, show
                    // and relabel. The popup is shown at the bottom of the fragment's root view.
                    if (SQSP.firendidlist.size() != 0) {
                        more(data_list.get(position).getFriendId(), true, data_list.get(position).getId(), icon, nicheng2);
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                    } else {
                        more(data_list.get(position).getFriendId(), true, data_list.get(position).getId(), icon, nicheng2);
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }

                    // The collect label comes from SQSP.shoucangEzhanlist, which dynamicList fills
                    // from rows with isCollection "1" and collectionOrCancel updates after each
                    // toggle.
                    if (SQSP.shoucangEzhanlist.contains(data_list.get(position).getId())) {
                        //收藏
                        tv_shoucang.setText("取消收藏");
                    } else {
                        //未收藏
                        tv_shoucang.setText("收藏");
                    }

                    // By now tv_guanzhu_more points at the popup's button, which more() just
                    // built. This line overrides the label more() set from shifouguanzhu,
                    // which this fragment always passes as true.
                    if (SQSP.firendidlist.contains(data_list.get(position).getFriendId())) {
                        tv_guanzhu_more.setText("取消关注");
                    } else {
                        tv_guanzhu_more.setText("关注Ta");
                    }
                }
            }

            @Override
            public void OnFenxiang(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    String icon;
                    String nicheng;
                    String neirong;
                    // Same icon rule as in OnGengduo: the first image unless blank, else the
                    // author's icon.
                    if (data_list.get(position).getDescImages().size() != 0) {
                        if (StringUtil_li.isSpace(data_list.get(position).getDescImages().get(0))) {
                            icon = data_list.get(position).getUserIcon();
                        } else {
                            icon = data_list.get(position).getDescImages().get(0);
                        }
                    } else {
                        icon = data_list.get(position).getUserIcon();
                    }
                    if (StringUtil_li.isSpace(data_list.get(position).getBNickName())) {
                        nicheng = data_list.get(position).getNickName();
                    } else {
                        nicheng = data_list.get(position).getBNickName();
                    }
                    // Here content is preferred and zfContent is the fallback; OnfenxiangItem uses
                    // the opposite order.
                    if (StringUtil_li.isSpace(data_list.get(position).getContent())) {
                        neirong = data_list.get(position).getZfContent();
                    } else {
                        neirong = data_list.get(position).getContent();
                    }
                    Log.i(TAG, "OnFenxiang: " + nicheng);
                    if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                        ToastFactory.getToast(getActivity(), "请先登录").show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // TransmitActivity receives the post id, icon, display name and text
                        // chosen above.
                        Intent intent = new Intent(getActivity(), TransmitActivity.class);
                        intent.putExtra("dynamicId", data_list.get(position).getId());
                        intent.putExtra("icon", icon);
                        intent.putExtra("nickname", nicheng);
                        intent.putExtra("content", neirong);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void Ondianzan(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The current like state is stored before the request so likeOrCancel1 knows
                    // whether to add or subtract one from the count.
                    IsLike = data_list.get(position).getIsLike();
                    likeOrCancel1(data_list.get(position).getId(), position);
                }
            }

            @Override
            public void Onchakandatu(int firstposition, int position) {
                // One image and several images both replace evaluatelist; a row with no images
                // leaves the list from the previous call in place.
                if (data_list.get(position).getDescImages().size() == 1) {
                    evaluatelist.clear();
                    evaluatelist.add(data_list.get(position).getDescImages().get(0));
                } else if (data_list.get(position).getDescImages().size() > 1) {
                    evaluatelist.clear();
                    evaluatelist.addAll(data_list.get(position).getDescImages());
                }
                // The pager gets the URL list, starts at firstposition, allows saving into a wlxs
                // folder under external storage and has its open animation off; the built config
                // is not kept.
                new PhotoPagerConfig.Builder(getActivity())
                        // 需要显示的图片url集合,String类型
                        .setBigImageUrls(evaluatelist)
                        .setSavaImage(true)
                        .setPosition(firstposition)
                        .setSaveImageLocalPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wlxs/")
                        .setOpenDownAnimate(false)
                        .build();
                // Makes the next onResume skip its reload, so the list and paging stay as they
                // were when the viewer closes.
                SQSP.detail = "1";
            }

            @Override
            public void Onshoucang(int position) {
                // Opens VideoPlayActivity with the row's video and cover image;
                // overridePendingTransition must follow startActivity to apply the zoom-in and
                // stay animations to that transition.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video", data_list.get(position).getVideo());
                intent.putExtra("videoImage", data_list.get(position).getVideoImage());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay);
            }

            @Override
            public void Ongeren(int position) {
                // Opens the author's homepage by friendId; no login is required.
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", data_list.get(position).getFriendId());
                startActivity(intent);

            }

            @Override
            public void OnfenxiangItem(int position) {
                String icontubiao;
                String nicheng3;
                String neirong2;
                if (data_list.get(position).getDescImages().size() != 0) {
                    if (StringUtil_li.isSpace(data_list.get(position).getDescImages().get(0))) {
                        icontubiao = data_list.get(position).getUserIcon();
                    } else {
                        icontubiao = data_list.get(position).getDescImages().get(0);
                    }
                } else {
                    icontubiao = data_list.get(position).getUserIcon();
                }
                // Title wins over both names; without a title BNickName is used, else NickName.
                // Example: BNickName "A" and a blank title give "A"; a title "T" gives "T" either
                // way.
                if (StringUtil_li.isSpace(data_list.get(position).getBNickName())) {
                    if (StringUtil_li.isSpace(data_list.get(position).getTitle())) {
                        nicheng3 = data_list.get(position).getNickName();
                    } else {
                        nicheng3 = data_list.get(position).getTitle();
                    }
                } else {
                    if (StringUtil_li.isSpace(data_list.get(position).getTitle())) {
                        nicheng3 = data_list.get(position).getBNickName();
                    } else {
                        nicheng3 = data_list.get(position).getTitle();
                    }
                }
                // zfContent is preferred here, with content as the fallback.
                if (StringUtil_li.isSpace(data_list.get(position).getZfContent())) {
                    neirong2 = data_list.get(position).getContent();
                } else {
                    neirong2 = data_list.get(position).getZfContent();
                }
                // When both texts are blank, fixed strings replace the text and the display name.
                // In both branches the shared link carries the post id, type 1 and the session's
                // invite code.
                if (StringUtil_li.isSpace(neirong2)) {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + data_list.get(position).getId() + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "优选集市", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + data_list.get(position).getId() + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), neirong2, nicheng3);
                }
            }
        });
        // EventBus throws when an already registered subscriber registers again, so the guard
        // covers initView running again on the same instance. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_circles:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), CirclesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_guangchang:
                type = "0";
                // pageNoIndex must be 1 before the request so dynamicList's stale check accepts
                // this first-page response and clears the old rows.
                pageNoIndex = 1;
                dynamicList(type, "", "1");
                tv_guanzhu.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_guangchang.setTextColor(getResources().getColor(R.color.appColor));
                tv_toutiao.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_remen.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_guanzhu.setTextSize(16);
                tv_guangchang.setTextSize(19);
                tv_toutiao.setTextSize(16);
                tv_remen.setTextSize(16);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                table_recycle.setVisibility(View.GONE);
                break;
            case R.id.im_fabu:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), CirclesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_guanzhu:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Only this tab needs a login, as its list depends on the user's uid.
                    type = "3";
                    pageNoIndex = 1;
                    dynamicList(type, "", "1");
                    tv_guanzhu.setTextColor(getResources().getColor(R.color.appColor));
                    tv_toutiao.setTextColor(getResources().getColor(R.color.mainColor666));
                    tv_guangchang.setTextColor(getResources().getColor(R.color.mainColor666));
                    tv_remen.setTextColor(getResources().getColor(R.color.mainColor666));
                    tv_guanzhu.setTextSize(19);
                    tv_toutiao.setTextSize(16);
                    tv_guangchang.setTextSize(16);
                    tv_remen.setTextSize(16);
                    table_recycle.setVisibility(View.GONE);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_remen:
                type = "1";
                pageNoIndex = 1;
                dynamicList(type, "", "1");
                tv_guanzhu.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_guangchang.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_toutiao.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_remen.setTextColor(getResources().getColor(R.color.appColor));
                tv_guanzhu.setTextSize(16);
                tv_guangchang.setTextSize(16);
                tv_toutiao.setTextSize(16);
                tv_remen.setTextSize(19);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                table_recycle.setVisibility(View.GONE);
                break;
            case R.id.tv_toutiao:
                type = "2";
                pageNoIndex = 1;
                dynamicList(type, "", "1");
                tv_guanzhu.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_guangchang.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_remen.setTextColor(getResources().getColor(R.color.mainColor666));
                tv_toutiao.setTextColor(getResources().getColor(R.color.appColor));
                tv_guanzhu.setTextSize(16);
                tv_guangchang.setTextSize(16);
                tv_remen.setTextSize(16);
                tv_toutiao.setTextSize(19);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);
                table_recycle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new full-screen popup from popup_more and wires its buttons, but does not show it;
     * the caller animates ll_all_item and shows popupWindow2. Each call replaces popupWindow2,
     * ll_all_item, ll_all, tv_guanzhu_more and tv_shoucang, so later callbacks act on the newest
     * popup. uid is the author's friend id and id is the post id.
     */
    public void more(final String uid, final boolean shifouguanzhu, final String id, final String icon, final String nickname) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets outside touches
        // and the back key dismiss the popup.
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = (RelativeLayout) view.findViewById(R.id.ll_all);
        ImageView view1 = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        TextView tv_zhaunfa = (TextView) view.findViewById(R.id.tv_zhaunfa);
        TextView tv_fenxaing = (TextView) view.findViewById(R.id.tv_fenxaing);
        TextView tv_quxaio = (TextView) view.findViewById(R.id.tv_quxaio);
        View viewwww = (View) view.findViewById(R.id.tv_vierw);
        View view2 = view.findViewById(R.id.view1);
        View view3 = view.findViewById(R.id.view2);
        tv_guanzhu_more = (TextView) view.findViewById(R.id.tv_guanzhu);
        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);

        tv_zhaunfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the login check, so it goes away whether or not
                // forwarding proceeds.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Returning from TransmitActivity then skips one reload in onResume.
                    SQSP.detail = "1";
                    Intent intent = new Intent(getActivity(), TransmitActivity.class);
                    intent.putExtra("dynamicId", id);
                    intent.putExtra("icon", icon);
                    intent.putExtra("nickname", nickname);
                    // Reads the content field at tap time; OnGengduo sets it before calling
                    // more().
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }
        });


        // false shows "关注Ta" and true "取消关注"; attentionOrCancel later reads this text to tell
        // which way the follow toggle went.
        if (shifouguanzhu == false) {
            tv_guanzhu_more.setText("关注Ta");
        } else {
            tv_guanzhu_more.setText("取消关注");
        }

        // A post whose display name equals the logged-in user's nickname is treated as the user's
        // own, hiding follow, collect and their two dividers. nickname must not be null here.
        if (nickname.equals(SQSP.nickName)) {
            tv_guanzhu_more.setVisibility(View.GONE);
            tv_shoucang.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else {
            tv_guanzhu_more.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            tv_shoucang.setVisibility(View.VISIBLE);
        }
        // Sharing needs no login. A blank content is replaced by a fixed string in the second
        // argument; nicheng is passed as the third.
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + id + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "大宗生鲜买卖平台", nicheng);
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + id + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nicheng);
                }
            }
        });
        // Opens ReportActivity with the post id and closes the popup; when logged out the popup
        // stays open behind the login screen.
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
                }
            }
        });

        // attentionOrCancel gets the author's id; the label and SQSP.firendidlist change only
        // after the server reports success.
        tv_guanzhu_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    attentionOrCancel(uid);
                }
            }
        });
        // collectionOrCancel gets the post id; the label flips only on success.
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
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
        // Tapping the popup's root, outside its buttons, closes it the same way as the cancel
        // button.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * Same popup setup as more(), but from popup_more2 with share, forward and cancel only, and
     * all values come from parameters instead of fields. It does not show the popup; nothing in
     * this fragment calls it.
     */
    public void more2(final String dynamicId, final String icon, final String nickname, final String content) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_more2, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = (RelativeLayout) view.findViewById(R.id.ll_all);
        ImageView view1 = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_zhuangfa = (TextView) view.findViewById(R.id.tv_zhuangfa);
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        // In this layout tv_abnormal shares the post; a blank content falls back to fixed title
        // and text strings.
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "优选集市", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nickname);
                }
            }
        });
        tv_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the login check, as in more()'s forward button.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), TransmitActivity.class);
                    intent.putExtra("dynamicId", dynamicId);
                    intent.putExtra("icon", icon);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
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
     * 分享弹窗
     */
    public void state() {
        // Configures a full-screen share popup in popupWindow3 without showing it. Clipping is
        // disabled so the window may extend past the screen edges, and tapping ll_ll dismisses it.
        popupWindow3 = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_fenxiang, null);
        popupWindow3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });
    }

    /**
     * 获取标签列表
     */
    private void labelList() {
        // Sends an empty parameter map. On success the tag list is replaced and the strip redrawn;
        // errors are ignored and the old tags stay.
        Map<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "labelList ", params, new SpotsCallBack<LabellistBean>(getContext()) {
            @Override
            public void onSuccess(Response response, LabellistBean resultBean) {
                list.clear();
                list.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 获取动态列表
     */
    private void dynamicList(final String type, String label, final String nowPage) {
        // uid may be empty when logged out; the server then answers for no user. type, label and
        // nowPage are sent as strings, with label always empty from this fragment.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("label", label);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "dynamicList ", params, new SpotsCallBack<DynamicListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, DynamicListBean resultBean) {
                // Every response, even a stale one, records followed authors and collected posts
                // into the shared SQSP lists; getIsAttention() and getIsCollection() must not
                // return null.
                for (int i = 0; i < resultBean.getDataList().size(); i++) {
                    if (resultBean.getDataList().get(i).getIsAttention().equals("1")) {
                        SQSP.firendidlist.add(resultBean.getDataList().get(i).getFriendId());
                    }
                    if (resultBean.getDataList().get(i).getIsCollection().equals("1")) {
                        SQSP.shoucangEzhanlist.add(resultBean.getDataList().get(i).getId());
                    }
                }

                // Passing through a HashSet removes duplicates but does not keep the list order;
                // the lists are only queried with contains, add and remove.
                ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                SQSP.firendidlist = afterList;

                ArrayList<String> shouList = new ArrayList<String>(new HashSet<String>(SQSP.shoucangEzhanlist));
                SQSP.shoucangEzhanlist = shouList;
                // Drops responses that no longer match the screen: the tab changed, or first-page
                // versus later-page differs. Example: page "2" arriving after a refresh reset
                // pageNoIndex to 1 gives false != true, so it is dropped. Only that distinction is
                // checked, so page "2" arriving when pageNoIndex is 3 is still appended.
                if (!type.equals(Home5Fragment.this.type) || "1".equals(nowPage) != (pageNoIndex == 1)) {
                    return;
                }
                smart.finishRefresh();
                // An empty first page hides the refresh layout and shows ll_zhanweitu; an empty
                // later page changes nothing. totalPage is only updated from non-empty responses.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanweitu.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    if (pageNoIndex == 1) {
                        // Old rows are cleared only when a non-empty first page arrives, so a
                        // failed or empty refresh keeps the current list on screen.
                        data_list.clear();
                    }
                    data_list.addAll(resultBean.getDataList());
                    // Every row, including earlier pages, is stamped with the tab code; the stale
                    // check guarantees they all came from this tab.
                    for (int i = 0; i < data_list.size(); i++) {
                        data_list.get(i).setType(type);
                    }
                    dataAdapter.notifyDataSetChanged();
                } else if ("1".equals(nowPage)) {
                    ll_zhanweitu.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On failure the refresh spinner stops and data_list is left as it was. A failed
                // later page moves pageNoIndex back so that page can be requested again.
                smart.finishRefresh();
                // Example: pageNoIndex 3 and page "3" fails, so pageNoIndex becomes 2 and the next
                // load-more asks for "3" again. A failed first page, or one that is no longer
                // current, leaves pageNoIndex alone.
                if (!"1".equals(nowPage) && nowPage.equals(String.valueOf(pageNoIndex))) {
                    pageNoIndex = pageNoIndex - 1;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures are routed into onError with a null response and code 0, so
                // they get the same spinner and page handling.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });

    }


    /**
     * 关注或者取消关注
     */
    private void attentionOrCancel(final String friendId) {
        // Only uid and friendId are sent; which way the toggle went is read from the popup's label
        // rather than from the response.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                if (tv_guanzhu_more.getText().toString().equals("取消关注")) {
                    tv_guanzhu_more.setText("关注Ta");
                    // The list is deduplicated after every change, so a single remove clears the
                    // id. The follow label then flips to match.
                    SQSP.firendidlist.remove(friendId);
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;
                } else {
                    tv_guanzhu_more.setText("取消关注");
                    SQSP.firendidlist.add(friendId);
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;
                }
                // The popup closes only on success; on error it stays open with its label
                // unchanged.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    /**
     * 收藏动态，取消收藏
     */
    private void collectionOrCancel(final String cid) {
        // type "2" goes with the post id as cid. The new state is decided by tv_shoucang's current
        // text, or by the shoucang field when no popup has been built.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type", "2");
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tv_shoucang != null) {
                    if (tv_shoucang.getText().toString().equals("取消收藏")) {
                        tv_shoucang.setText("收藏");
                        SQSP.shoucangEzhanlist.remove(cid);
                        // Every row with this id is updated, so a post loaded twice stays
                        // consistent in the list.
                        for (int i = 0; i < data_list.size(); i++) {
                            if (data_list.get(i).getId().equals(cid)) {
                                data_list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        tv_shoucang.setText("取消收藏");
                        SQSP.shoucangEzhanlist.add(cid);
                        for (int i = 0; i < data_list.size(); i++) {
                            if (data_list.get(i).getId().equals(cid)) {
                                data_list.get(i).setIsCollection("1");
                            }
                        }
                    }
                } else {
                    if (shoucang.equals("0")) {
                        shoucang = "1";
                        SQSP.shoucangEzhanlist.remove(cid);
                        for (int i = 0; i < data_list.size(); i++) {
                            if (data_list.get(i).getId().equals(cid)) {
                                data_list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        shoucang = "0";
                        SQSP.shoucangEzhanlist.add(cid);
                        for (int i = 0; i < data_list.size(); i++) {
                            if (data_list.get(i).getId().equals(cid)) {
                                data_list.get(i).setIsCollection("1");
                            }
                        }
                    }
                }
                // Redraws the feed, deduplicates the shared collect list and closes the popup.
                dataAdapter.notifyDataSetChanged();
                ArrayList<String> shouList = new ArrayList<String>(new HashSet<String>(SQSP.shoucangEzhanlist));
                SQSP.shoucangEzhanlist = shouList;
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 点赞或者取消点赞
     */
    private void likeOrCancel1(final String id, final int position) {
        // The like state must be captured now; IsLike changes whenever another row's like button
        // is tapped before this response arrives.
        final String isLike = IsLike;
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // IsLike is captured when the tap happened, and the item is found again by id.
                // The count is adjusted locally instead of reloaded: likeNum "5" with IsLike "0"
                // becomes "6" and "1", and with IsLike "1" becomes "4" and "0". A non-numeric
                // likeNum throws from parseInt.
                int p = position;
                if (p >= data_list.size() || !id.equals(data_list.get(p).getId())) {
                    p = -1;
                    for (int i = 0; i < data_list.size(); i++) {
                        if (id.equals(data_list.get(i).getId())) {
                            p = i;
                            break;
                        }
                    }
                }
                // The row is gone from data_list, for example after a refresh or tab switch, so no
                // count is changed.
                if (p < 0) {
                    return;
                }
                // An isLike other than "0" or "1" changes nothing, but the list is still redrawn.
                if (isLike.equals("0")) {
                    int a = Integer.parseInt(data_list.get(p).getLikeNum());
                    data_list.get(p).setLikeNum("" + (a + 1));
                    data_list.get(p).setIsLike("1");
                } else if (isLike.equals("1")) {
                    int a = Integer.parseInt(data_list.get(p).getLikeNum());
                    data_list.get(p).setLikeNum("" + (a - 1));
                    data_list.get(p).setIsLike("0");
                }
                dataAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void showImage(final ImageView iv, int position) {
        // XPopup takes a List<Object>, so the String URLs are copied into a new list.
        List<Object> urls = new ArrayList<>();

        urls.addAll(evaluatelist);
        new XPopup.Builder(getContext())
                .asImageViewer(iv, position, urls, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(iv);
                    }
                }, new ImageLoader())
                .show();
    }//显示图片

    /**
     * Glide-based loader for the XPopup image viewer.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            // Loads at original size with the app logo as placeholder while loading.
            Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(R.mipmap.logo).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until the download finishes; any
                // failure is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * POSTING delivers on the poster's thread, and this method calls notifyDataSetChanged, so the
     * event must be posted on the main thread. posi must still index a row in data_list when the
     * event arrives.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(EvenDyname event) {
        // Copies the like state, forward, like and comment counts from the event into the row last
        // opened, then redraws.
        dynameitenbean = event.getDynameitenbean();
        data_list.get(posi).setIsLike(dynameitenbean.getIsLike());
        data_list.get(posi).setForwardNum(dynameitenbean.getForwardNum());
        data_list.get(posi).setLikeNum(dynameitenbean.getLikeNum());
        data_list.get(posi).setCommNum(dynameitenbean.getCommNum());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads tags and page 1 of the current tab unless the flag is "1". Example: the image
        // viewer sets "1", so the next resume skips the reload and sets "detail", and the resume
        // after that reloads again.
        if (!SQSP.detail.equals("1")) {
            labelList();
            // Reset before the request so the stale check in dynamicList accepts this first-page
            // response.
            pageNoIndex = 1;
            dynamicList(type, "", "1");
        }
        SQSP.detail = "detail";
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
