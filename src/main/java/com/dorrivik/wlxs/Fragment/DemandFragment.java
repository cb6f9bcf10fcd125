/*
 * Shows one user's supply and buy posts in a paged, pull-to-refresh list filtered by all, supply
 * or buy, and drives the popups opened from each row. friendSupplyBuyList fills the list that
 * DemanAdapter also holds. Row callbacks copy the row's text into shared fields and open a share
 * popup (multiterm), a more-actions popup (more) or a detail popup (call, reached through
 * supplyBuyDetail). Collection state lives in the static SQSP.shoucanglist, and collectionOrCancel
 * toggles it, choosing its branch from whichever collection label is set. Calling the publisher
 * goes through a notice popup, then a CALL_PHONE request with code 1003, then pmsLocationSuccess.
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
import com.dorrivik.wlxs.Adapter.DemanAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.FriendSupplyBuylistBean;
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

/**
 * 某一用户的供求发布列表
 */
public class DemandFragment extends BaseFragment implements View.OnClickListener {
    DemanAdapter adapter;
    /**
     * This is the same instance handed to DemanAdapter. It is only changed in place (clear,
     * addAll, setIsCollection) and then notifyDataSetChanged is called, so assigning a new list
     * here would leave the adapter showing the old one.
     */
    List<FriendSupplyBuylistBean.DataListBean> list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    private static final String TAG = "DemandFragment";
    /**
     * Current filter, sent as the type parameter: empty for all, "0" for supply, "1" for buy.
     * Refresh and load-more reuse it, so paging stays inside the selected tab.
     */
    private String type = "";
    /**
     * pageNoIndex is the last requested page. It is set from nowPage on every request and rolled
     * back when a later page fails. totalPage comes from the latest response that had data.
     * Load-more fires only while pageNoIndex < totalPage: 2 < 3 requests page 3, then 3 < 3 stops.
     */
    private int pageNoIndex = 1;
    private int totalPage = 1;
    /**
     * Text from the last row opened through share or more. The share click handlers read jiage and
     * Place from these fields when tapped, not from parameters, so the fields must be filled
     * before those popups are shown.
     */
    String beizhu, guojia, changjia, gongqiu, jiage, fenxiangname;
    /**
     * shoucangtype is sent as the type of collectionOrCancel and is set by OnShoucang or OnMore
     * before that call. shoucang is the label collectionOrCancel toggles when tv_shoucang is null.
     */
    private String friendId, shoucangtype, shoucang;
    //供求 全部 求购
    private TextView tv_all, tv_gongying, tv_qiugou, tv_guanzhu, tv_shoucang;
    /**
     * popupWindow holds the share popup, popupWindow2 holds whichever of the more popup or detail
     * popup was built last, and popupWindow3 holds the phone notice. Each is rebuilt on every use,
     * so a reference is only valid until the next build.
     */
    private PopupWindow popupWindow, popupWindow2, popupWindow3;
    private ImageView im_popuhuiyuan, im1, im2, im3;
    private TextView tv_popupfactory, tv_popupcountry, tv_popupname, tv_popnickName,
            tv_popupremark, tv_popupwx, tv_popupphone;
    private RelativeLayout ll_all, ll_sell;
    private RoundedImageView ri_usericon;
    /**
     * Content views assigned by the popup builders. A builder must run before its view is
     * animated, or the animation targets a view from an earlier popup, or null on first use.
     */
    private LinearLayout ll_all_item, ll_sell_item, ll_ll;
    private ArrayList<String> evaluatelist = new ArrayList<>();
    /**
     * Number dialled by pmsLocationSuccess. The call button replaces it with the post's phone
     * before the notice is shown.
     */
    private String phone = " ";
    /**
     * Either empty or a storage-place suffix appended to the share body text.
     */
    private String Place = "";


    /**
     * Sets no arguments, so the caller must attach a Bundle containing friendId before
     * onCreateView, because initView reads it from getArguments().
     */
    public static Fragment newInstance() {
        DemandFragment kindFragment = new DemandFragment();
        return kindFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demand, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        recycle = view.findViewById(R.id.recycle);
        smart = view.findViewById(R.id.smart);
        // getString gives null when the key is absent, and that null is then sent as friendId with
        // every list request.
        friendId = getArguments().getString("friendId");
        tv_all = view.findViewById(R.id.tv_all);
        tv_gongying = view.findViewById(R.id.tv_gongying);
        tv_qiugou = view.findViewById(R.id.tv_qiugou);
        tv_all.setOnClickListener(this);
        tv_gongying.setOnClickListener(this);
        tv_qiugou.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter reads the shared list field directly, so later list changes only need a
        // notify call.
        adapter = new DemanAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new DemanAdapter.OnItemClickListener() {

            // A row tap fetches the post's detail and opens the popup built by call. The row's
            // type picks the sale or buy label there.
            @Override
            public void OnItemClickListener(int positiom) {
                //查看供求动态
                supplyBuyDetail(list.get(positiom).getId(), list.get(positiom).getType());

            }

            @Override
            public void OnDetails(int position) {

            }

            @Override
            public void OnShoucang(int position) {
                // Must be set before collectionOrCancel, which sends it as the request type.
                shoucangtype = list.get(position).getType();
                tv_shoucang = null;
                collectionOrCancel(list.get(position).getId());
                // With tv_shoucang cleared above, collectionOrCancel uses shoucang to
                // decide whether the toggle was a cancel or an add.
                for (int i = 0; i < SQSP.shoucanglist.size(); i++) {
                    // Every pass assigns the same value, so the loop has the effect of a single
                    // check whenever at least one id is stored. With an empty SQSP.shoucanglist,
                    // shoucang keeps its earlier value, and a null value sends collectionOrCancel
                    // down its add branch. The request has already been sent when this runs;
                    // shoucang is only read later, inside onSuccess.
                    if (SQSP.shoucanglist.contains(list.get(position).getId())) {
                        shoucang = "取消收藏";
                    } else {
                        shoucang = "收藏";
                    }
                }
            }

            @Override
            public void Onfenxiang(int position) {
                // Fills the shared share-text fields from the row. When StringUtil_li.isSpace
                // holds, country and factory become 不限, price becomes 议价 and the storage suffix is
                // dropped. Type "0" gives the sale label and any other type the buy label; for
                // example type "1" with price "12" gives 求购： and 价格:12.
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
                if (StringUtil_li.isSpace(list.get(position).getPlace())) {
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(position).getPlace();
                }
                // multiterm must run first, because it creates popupWindow and the ll_sell_item
                // that the next two lines animate and show.
                multiterm(list.get(position).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu, list.get(position).getFriendId());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                // view here is the fragment root captured by initView, used as the anchor for the
                // bottom popup.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void OnMore(int position) {
                // Same field filling as Onfenxiang, plus shoucangtype so that the collect button
                // in the more popup can send it.
                shoucangtype = list.get(position).getType();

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
                if (StringUtil_li.isSpace(list.get(position).getPlace())) { 
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(position).getPlace();
                }
                // more() assigns tv_shoucang, so the label update below depends on it having run.
                // Because tv_shoucang is now non-null, a later collectionOrCancel decides by this
                // label's text rather than by shoucang.
                more(list.get(position).getId(), list.get(position).getFriendId());
                ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // The label reflects whether the row's id is in the shared collected set, so a tap
                // on it toggles the matching state.
                if (SQSP.shoucanglist.contains(list.get(position).getId())) {

                    tv_shoucang.setText("取消收藏");
                } else {
                    tv_shoucang.setText("收藏");
                }
            }
        });

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh restarts at page 1. The success handler clears list only for page 1, so
                // the old rows are replaced rather than duplicated.
                pageNoIndex = 1;
                friendSupplyBuyList(friendId, type, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // With pageNoIndex 2 and totalPage 3, the index becomes 3 and page 3 is requested.
                // The footer is closed right away, not when the response arrives.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    friendSupplyBuyList(friendId, type, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");

                    smart.finishLoadMore();
                    return;
                }
                // Already on the last page: both indicators are stopped and no request is sent.
                Log.i(TAG, "onLoadMore: 相等不可刷新");
                smart.finishRefresh(2000, true);
                smart.finishLoadMore();
            }
        });

        // First load: page 1 with the empty filter, which is all posts.
        friendSupplyBuyList(friendId, type, "1");

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each tab stores its filter in type, reloads from page 1 and restyles the three tabs, so
        // only the selected one has the biankuang2 background and white text.
        switch (v.getId()) {
            case R.id.tv_all:
                //全部
                type = "";
                friendSupplyBuyList(friendId, type, "1");
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
                break;
            case R.id.tv_gongying:
                //供应
                type = "0";
                friendSupplyBuyList(friendId, type, "1");
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_all.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_999));
                tv_gongying.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_qiugou:
                //求购
                type = "1";
                friendSupplyBuyList(friendId, type, "1");
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_all.setTextColor(getResources().getColor(R.color.grey_999));
                tv_qiugou.setTextColor(getResources().getColor(R.color.white));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_999));
                break;
        }
    }

    //分享
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu, String uid) {
        // Builds a new share popup on every call and stores it in popupWindow; callers show it
        // afterwards. The window fills the screen, so a tap on the surrounding area is handled by
        // the ll_sell click handler below.
        popupWindow = new PopupWindow(getActivity());
        //绑定布局
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background combined with focusable and outside-touchable lets the back key
        // close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = view.findViewById(R.id.tv_duoxuan);

        // Multi-select is offered only when the current user published the item. uid is the row's
        // friendId, or the uid passed on by more().
        if (SPTool.getSessionValue("uid").equals(uid)) {
            tv_duoxuan.setVisibility(View.VISIBLE);
        } else {
            tv_duoxuan.setVisibility(View.GONE);
        }

        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The share link carries the item id, a fixed type of 0 and the current user's
                    // invite code. The title is the sale or buy label plus the name, and the body
                    // joins country, factory, the jiage field and the Place suffix.
                    ShareUtils shareUtils = new ShareUtils(getActivity());
                    shareUtils.share("https://h5.shop.example/h5/pages/index/needDetail?id="+id+"&type="+ "0"+"&inviteCode="+ SPTool.getSessionValue("inviteCode"),gongqiu +fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+Place);
            }
        });

        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //多选
                startActivity(new Intent(App.mContext, MultipleActivity.class));
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * 查找某一用户供求发布列表
     * friendSupplyBuyList
     */
    private void friendSupplyBuyList(String friendId, String type, final String nowPage) {
        // Requests one page of friendId's posts under the given filter, sent together with the
        // current user's uid.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        params.put("type", type);
        params.put("nowPage", nowPage);
        // The index follows the requested page before any response, which lets onError compare it
        // with nowPage. A non-numeric nowPage would throw here; callers pass "1" or String.valueOf
        // of an int.
        pageNoIndex = Integer.parseInt(nowPage);


        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "friendSupplyBuyList ", params, new SpotsCallBack<FriendSupplyBuylistBean>(getContext()) {
            @Override
            public void onSuccess(Response response, FriendSupplyBuylistBean resultBean) {
                // Each returned item flagged isCollection "1" adds its id to the shared collected
                // set. This step only adds ids and never removes them.
                if (null != resultBean.getDataList()) {
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        if (resultBean.getDataList().get(i).getIsCollection().equals("1")) {
                            SQSP.shoucanglist.add(resultBean.getDataList().get(i).getId());
                        }
                    }
                }
                // Passing the list through a HashSet drops duplicate ids and loses their order.
                // This runs even when the page has no data list.
                ArrayList<String> shouList = new ArrayList<>(new HashSet<>(SQSP.shoucanglist));
                SQSP.shoucanglist = shouList;

                smart.finishRefresh();
                if (null != resultBean.getDataList()) {
                    // totalPage and list change only when a data list is present: page 1 replaces
                    // the rows and later pages append. With a null data list both stay as they
                    // were.
                    totalPage = resultBean.getTotalPage();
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
                // Rolls back the index after a failed later page, so the next load-more asks for
                // that page again. For example, a failed request with nowPage "3" leaves
                // pageNoIndex at 2. Page 1 is never rolled back, and if another request has since
                // moved the index it is left alone.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures reuse onError after the base handling, so the refresh
                // indicator stops and the index rolls back here too.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }


    //更多
    public void more(String id, String uid) {
        // Builds the more popup into popupWindow2, replacing any detail popup held there, and
        // assigns tv_shoucang, which collectionOrCancel checks to pick its branch.
        popupWindow2 = new PopupWindow(getActivity());
        //绑定布局
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView view1 = view.findViewById(R.id.im_close);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);
        TextView tv_zhaunfa = view.findViewById(R.id.tv_zhaunfa);
        TextView tv_fenxaing = view.findViewById(R.id.tv_fenxaing);
        TextView tv_quxaio = view.findViewById(R.id.tv_quxaio);
        View tv_vierw = view.findViewById(R.id.tv_vierw);
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
        tv_shoucang = view.findViewById(R.id.tv_shoucang);
        // Follow, tv_vierw and forward are hidden, leaving report, share, collect and cancel.
        tv_guanzhu.setVisibility(View.GONE);
        tv_vierw.setVisibility(View.GONE);
        tv_zhaunfa.setVisibility(View.GONE);

        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非法举报
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // The report screen receives the post id under the key "id".
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publisher gets the share popup, with multi-select, opened over this one.
                // Anyone else shares directly using the shared text fields filled by OnMore.
                if (SPTool.getSessionValue("uid").equals(uid)) {
                    multiterm(id, beizhu, fenxiangname, guojia, changjia, gongqiu, uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    ShareUtils shareUtils = new ShareUtils(getActivity());
                    shareUtils.share("https://h5.shop.example/h5/pages/index/needDetail?id="+id+"&type="+ "0"+"&inviteCode="+ SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage+Place);

                }
            }
        });

        // Uses the id captured for this popup and the shoucangtype set by OnMore.
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏OCancel
                collectionOrCancel(id);
            }
        });

        tv_quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }


    /**
     * 点击收藏或取消收藏
     * collectionOrCancel
     */
    private void collectionOrCancel(String cid) {
        // Sends one toggle request. onSuccess flips the local state without reading resultBean, so
        // any successful response counts as a toggle.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type", shoucangtype);

        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // There are two sources of state. A tv_shoucang left by the more popup decides by
                // its current text; otherwise the shoucang field decides. On either path the id is
                // added to or removed from SQSP.shoucanglist, and every row with that id gets
                // isCollection "1" or "0".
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
                    // Only the path through the more popup dismisses popupWindow2.
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
                } else {
                    if ("取消收藏".equals(shoucang)) {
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
                // The adapter refresh and duplicate removal run on both paths, so adding an id
                // that is already stored still leaves one copy.
                adapter.notifyDataSetChanged();
                ArrayList<String> shouList = new ArrayList<>(new HashSet<>(SQSP.shoucanglist));
                SQSP.shoucanglist = shouList;
            }

            // A failed toggle leaves labels, the collected set and the rows unchanged.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Fetches one post's detail. type is the list row's type and becomes the sale or buy switch
     * inside call.
     */
    private void supplyBuyDetail(String supplyBuyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                // At most the first three description images are passed on, one per image view;
                // five images give entries 0 to 2.
                ArrayList<String> stringList = new ArrayList<>();
                stringList.clear();
                for (int i = 0; i < resultBean.getDescImages().size() && i < 3; i++) {
                    stringList.add(resultBean.getDescImages().get(i));
                }

                // call rebuilds popupWindow2 and sets ll_sell_item, so it must run before the
                // animation and show below.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(), resultBean.getName(),
                        resultBean.getCountry(), resultBean.getFactory(), resultBean.getRemark(), resultBean.getWx(),
                        resultBean.getPhone(), stringList, resultBean.getUid(), type, resultBean.getIsAuth(), resultBean.getIsTop(),
                        resultBean.getIsExpedited(), resultBean.getAdtime(), resultBean.getIsV(), supplyBuyId,resultBean.getPrice(),
                        resultBean.getPlace(),resultBean.getCount());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            // On error no popup appears and nothing is reported.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Builds the detail popup into popupWindow2. Inside this method, list is the image URL
     * parameter, which shadows the row list field. id is the publisher's uid; it feeds the
     * homepage link and the chat target, and it hides the contact button on one's own post. Badge
     * flags use "0" for hidden and any other value for shown.
     */
    public void call(final String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark, String Wx,
                     String Phone, final ArrayList<String> list, final String id, String gongqiu, String auth, String istop, String
                             isExpedited, String adtime, String getIsV, final String supplyBuyId,String jiage, String cunchudi,String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());
        //绑定布局
        View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        // The field gets this popup's content view. The local of the same name declared below
        // points to the same view, so the animation in supplyBuyDetail runs on this popup.
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);

        ImageView im_close = view.findViewById(R.id.im_close);
        tv_popnickName = view.findViewById(R.id.tv_popnickName);
        ri_usericon = view.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = view.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = view.findViewById(R.id.tv_popupname);
        tv_popupcountry = view.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = view.findViewById(R.id.tv_popupfactory);
        tv_popupremark = view.findViewById(R.id.tv_popupremark);
        tv_popupwx = view.findViewById(R.id.tv_popupwx);
        tv_popupphone = view.findViewById(R.id.tv_popupphone);
        im3 = view.findViewById(R.id.im3);
        im2 = view.findViewById(R.id.im2);
        im1 = view.findViewById(R.id.im1);
        LinearLayout ll_image_sell = view.findViewById(R.id.ll_image_sell);
        LinearLayout layout = view.findViewById(R.id.ll_wx);
        LinearLayout ll_sell_item = view.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = view.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_boda = view.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = view.findViewById(R.id.tv_fuzhi);
        TextView tv_isTop = view.findViewById(R.id.tv_isTop);
        TextView tv_adtime = view.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = view.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = view.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = view.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = view.findViewById(R.id.tv_shuliang);

        ImageView im_isAuth = view.findViewById(R.id.im_isAuth);
        ImageView im_dav = view.findViewById(R.id.im_dav);
        TextView tv_isExpedited = view.findViewById(R.id.tv_isExpedited);
        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // The quantity and storage rows are hidden when StringUtil_li.isSpace holds for their
        // value; their text is set either way.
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

        // The default avatar shows while loading and when the icon fails to load.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head))
                .load(UserIcon).into(ri_usericon);
        // Only the label depends on type; the name is shown in both cases.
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
        if (isExpedited.equals("0")) {//1加急，0不加急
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

        // Opens the publisher's homepage, passing the publisher uid as friendId, then closes the
        // popup.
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


        // An empty click handler makes the content view clickable, so taps on it are taken here
        // instead of closing the popup.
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

        // The contact button is hidden when the publisher is the current user.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);
        // The phone row is hidden when StringUtil_li.isSpace holds for the number; the text is set
        // regardless.
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);
        Log.i(TAG, "call: " + list.size());
        // With no images the row is hidden. With one or two, the unused image views are hidden,
        // and a blank URL hides its own view.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                // Thumbnails load through the application context, with the logo as placeholder
                // and error image.
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                        .load(list.get(2)).into(im3);
            } else {
                im3.setVisibility(View.GONE);
            }
        }
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: " + list.size());
                // Each thumbnail opens the pager over the whole list at its own index, 0, 1 or 2.
                // A view set to GONE takes no taps.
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
                // Chat needs a logged-in uid and a stored RongIM user id. Without the uid the
                // login screen opens; without the RongIM id the tap does nothing.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String nickName = SQSP.nickName;
                    String userHeadUrl = SQSP.user_icon;
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }

                    // The user's own profile is set only when id, nickname and icon are all
                    // non-null; Uri.parse would throw on a null icon.
                    if (userId != null && nickName != null && userHeadUrl != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHeadUrl)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    // Extras give the conversation screen the peer's icon, a fixed source label,
                    // the peer's uid and nickname. The conversation target is the publisher's uid.
                    Bundle bundle = new Bundle();
                    bundle.putString("Info1", UserIcon);//头像
                    bundle.putString("Info2", "往来鲜生");//代表来自哪里
                    bundle.putString("Info3", id);//对方的uid
                    bundle.putString("Info4", NickName);//对方的昵称
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE,
                            "" + id, NickName, bundle);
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
                    // Logs the phone click as type "1" before the notice. statezhuanfa1 must run
                    // before ll_ll is animated, because it creates both ll_ll and popupWindow3.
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
                    //复制
                    CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    // CopyButtonLibrary is given the WeChat text view; the copy is then logged
                    // with type "0".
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
     * Builds the call notice into popupWindow3 using the application context. Only the confirm
     * button is visible, and it starts callPhone before dismissing.
     */
    public void statezhuanfa1() {
        popupWindow3 = new PopupWindow(App.mContext);
        //绑定布局
        View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off, the full-screen window may extend past the screen edges.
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
            public void onClick(View v) {
                callPhone();
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });

        // The cancel button is hidden above, and its handler is empty.
        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
            }
        });
    }

    /**
     * Reached through the permission proxy when request 1003 is granted, or directly below Android
     * 6.0. Hands the phone field to TellUtil.tell.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }


    private void callPhone() {
        // On Android 6.0 and later, CALL_PHONE is requested at runtime with code 1003 and dialling
        // waits for the grant. A denial does nothing, because the proxy's denied method is empty.
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MPermissions.requestPermissions(DemandFragment.this, 1003, Manifest.permission.CALL_PHONE);
            } else {
                //正常拨号即可
                pmsLocationSuccess();
            }
        }
    }

    /**
     * 点击微信和拨号
     * clickWxAndTel
     */
    private void clickWxAndTel(String type, String id) {
        // Reports a contact action for a post: type "0" for copying WeChat, "1" for the phone
        // button. All four callbacks are empty, so neither the result nor a failure changes the
        // screen.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", params, new BaseCallback<ResultBean>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

}
