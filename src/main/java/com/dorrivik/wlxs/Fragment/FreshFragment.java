/*
 * Shows a friend's paged feed of posts in a pull-to-refresh RecyclerView and handles the actions
 * on each row. initView wires the SmartRefreshLayout listeners and FreshAdapter, then requests
 * page 1. friendDynamicList posts to the server, and its callback clears or appends to list, the
 * collection handed to the adapter, before notifying it. pageNoIndex and totalPage are shared
 * between the refresh listeners and that callback, and they decide whether another page is
 * fetched. Row callbacks open details, toggle likes through likeOrCancel1, open an image viewer,
 * or share, either directly or through the bottom popup built by more2.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorrivik.wlxs.Activity.DetailsActivity;
import com.dorrivik.wlxs.Activity.TransmitActivity;
import com.dorrivik.wlxs.Adapter.FreshAdapter;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.FriendDynamiclistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class FreshFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "BillingActivity";
    private LinearLayout ll_ll;
    private PopupWindow popupWindow2;
    private RecyclerView recycle;
    FreshAdapter adapter;
    LinearLayoutManager layoutManager;
    private String friendId;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    private PopupWindow popupWindow3;
    /**
     * Backing rows for the adapter. Filled only by the success callback of friendDynamicList and
     * edited in place by likeOrCancel1, each change followed by notifyDataSetChanged.
     */
    List<FriendDynamiclistBean.DataListBean> list = new ArrayList<>();
    private SmartRefreshLayout smart;

    /**
     * 页数  1开始
     */
    private int pageNoIndex = 1;

    /**
     * Reused buffer of image URLs handed to the photo viewer in OnChakan, cleared and refilled for
     * each post that has images.
     */
    private ArrayList<String> evaluatelist=new ArrayList<>();

    /**
     * Page count reported by the last successful response that carried a data list. It starts at
     * 1, so load-more fetches nothing until such a response arrives.
     */
    private int totalPage = 1;

    public static Fragment newInstance() {
        FreshFragment fragment = new FreshFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recycle = view.findViewById(R.id.recycle);

        smart = view.findViewById(R.id.smart);


        // Reads friendId from the fragment arguments, so the fragment must be given a Bundle
        // holding that key before its view is created. Every page request reuses it.
        friendId = getArguments().getString("friendId");
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the success callback clear list, so a
                // refresh replaces the rows instead of appending to them.
                pageNoIndex = 1;
                friendDynamicList(friendId, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Pages are 1-based: with totalPage 3, pages 2 and 3 are fetched, after which
                // pageNoIndex equals totalPage and the else branch runs.
                if (pageNoIndex < totalPage) {
                    // Incremented before the request; if that request fails, onError steps it back
                    // so the same page is asked for again.
                    pageNoIndex++;
                    //Load the next page of data
                    friendDynamicList(friendId, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    //All loaded
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // No pages remain: the refresh indicator is ended as successful after a 2000
                    // ms delay, and the load-more footer is closed.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter must be attached before the first request at the end of this method, because
        // the response callback calls notifyDataSetChanged on it.
        adapter = new FreshAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new FreshAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("dynamicId", list.get(positiom).getId());
                startActivity(intent);
            }

            @Override
            public void OnDianzan(int position) {
                // The position is passed along so the success callback can flip the like state of
                // that same row.
                likeOrCancel1(list.get(position).getId(), position);
            }

            @Override
            public void OnFenxiang(int position) {
                String icon;
                // Icon rule: the first image when one exists and is not blank, otherwise
                // SQSP.friend_icon.
                if (list.get(position).getDescImages().size() != 0) {
                    if (StringUtil_li.isSpace(list.get(position).getDescImages().get(0))) {
                        icon = SQSP.friend_icon;
                    } else {
                        icon = list.get(position).getDescImages().get(0);
                    }
                } else {
                    icon = SQSP.friend_icon;
                }

                String name;

                // Example: a blank nickname with title "Fresh apples" yields the title, and a
                // blank nickname with a blank title yields SQSP.friend_name.
                if (StringUtil_li.isSpace(list.get(position).getbNickName())) {
                    if (StringUtil_li.isSpace(list.get(position).getTitle())) {
                        name = SQSP.friend_name;
                    } else {
                        name = list.get(position).getTitle();
                    }
                } else {
                    if (StringUtil_li.isSpace(list.get(position).getTitle())) {
                        name = list.get(position).getbNickName();
                    } else {
                        name = list.get(position).getTitle();
                    }
                }
                String content;
                // A non-blank zfContent is preferred over the post's own content.
                if (StringUtil_li.isSpace(list.get(position).getZfContent())) {
                    content = list.get(position).getContent();

                } else {
                    content = list.get(position).getZfContent();
                }

                // more2 creates popupWindow2 and ll_all_item, so it must run before they are
                // animated and shown; a new popup is built on each tap.
                more2(list.get(position).getId(), icon, name, content);
                ll_all_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                // view here is the fragment root passed to initView, and the popup is anchored to
                // its bottom edge.
                popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void OnChakan(int position, int firstposition) {
                if (list.get(position).getDescImages().size() == 1) {
                    evaluatelist.clear();
                    evaluatelist.add(list.get(position).getDescImages().get(0));
                } else if (list.get(position).getDescImages().size() > 1) {
                    evaluatelist.clear();
                    evaluatelist.addAll(list.get(position).getDescImages());
                }

                // Opens the image viewer on the tapped image index, with image saving enabled and
                // the pull-down animation off.
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(evaluatelist)
                        .setSavaImage(true)
                        .setPosition(firstposition)
                        .setOpenDownAnimate(false)//设置是否开启下拉动画
                        .build();
            }

            @Override
            public void OnFenxiangItem(int position) {
                // Builds icon, name and content by the same rules as OnFenxiang, but shares at
                // once instead of showing the popup.
                String icon;
                if (list.get(position).getDescImages().size() != 0) {
                    if (StringUtil_li.isSpace(list.get(position).getDescImages().get(0))) {
                        icon = SQSP.friend_icon;
                    } else {
                        icon = list.get(position).getDescImages().get(0);
                    }
                } else {
                    icon = SQSP.friend_icon;
                }

                String name;
                // A non-blank title wins, then the nickname, then SQSP.friend_name.
                if (StringUtil_li.isSpace(list.get(position).getbNickName())) {
                    if (StringUtil_li.isSpace(list.get(position).getTitle())) {
                        name = SQSP.friend_name;
                    } else {
                        name = list.get(position).getTitle();
                    }
                } else {
                    if (StringUtil_li.isSpace(list.get(position).getTitle())) {
                        name = list.get(position).getbNickName();
                    } else {
                        name = list.get(position).getTitle();
                    }
                }
                String content;
                if (StringUtil_li.isSpace(list.get(position).getZfContent())) {
                    content = list.get(position).getContent();

                } else {
                    content = list.get(position).getZfContent();
                }

                // Blank content falls back to a fixed title and description; otherwise the content
                // and the resolved name are passed. The shared link carries the post id and the
                // session's invite code.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + list.get(position).getId() + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "集市通", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + list.get(position).getId() + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, name);
                }
            }
        });
        friendDynamicList(friendId, "1");
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Builds a full-screen, focusable popup whose background drawable and outside-touch flag let a
     * tap outside it dismiss it. The four arguments are captured by its buttons: one shares, one
     * forwards to TransmitActivity, and one cancels.
     */
    public void more2(String dynamicId,String icon,String nickname,String content) {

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

        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);
        TextView tv_zhuangfa = view.findViewById(R.id.tv_zhuangfa);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);

        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share rule as OnFenxiangItem: fixed text when content is blank, else
                // content and nickname.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "集市通", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nickname);
                }
            }
        });

        tv_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed and its animation cleared first; then the forward screen
                // receives the id, icon, nickname and content as extras.
                popupWindow2.dismiss();
                ll_all.clearAnimation();

                Intent intent = new Intent(getActivity(), TransmitActivity.class);
                intent.putExtra("dynamicId", dynamicId);
                intent.putExtra("icon", icon);
                intent.putExtra("nickname", nickname);
                intent.putExtra("content", content);
                startActivity(intent);

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * Requests one page for the friend on behalf of the session user. nowPage is final so the
     * error callback can compare it with pageNoIndex.
     */
    private void friendDynamicList(String friendId, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        params.put("nowPage", nowPage);

        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "friendDynamicList ", params,
                new SpotsCallBack<FriendDynamiclistBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, FriendDynamiclistBean resultBean) {

                        // The refresh indicator is ended on success and on error alike.
                        smart.finishRefresh();
                        // A null data list leaves both the rows and totalPage unchanged.
                        if (resultBean.getDataList() != null) {

                            totalPage = resultBean.getTotalPage();

                            // Tests the current pageNoIndex, not nowPage: page 1 replaces all
                            // rows, and any later page appends to them.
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
                        // Rolls back a failed load-more only if no newer request has moved the
                        // index. For example, pageNoIndex 3 with nowPage "3" drops to 2, so the
                        // next load-more retries page 3; page 1 is never decremented.
                        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                            pageNoIndex--;
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        // Transport failures go through the same cleanup and rollback as server
                        // errors, with no response and code 0.
                        onError(null, 0, e);
                    }
                }
        );
    }


    /**
     * Toggles the like on the server and, on success, mirrors the toggle in the local row without
     * reloading the page.
     */
    private void likeOrCancel1(String id, int postion) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);

        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "likeOrCancel ", params,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {

                        // isLike holds "0" or "1" as a string, and likeNum holds a numeric string.
                        // "0" with likeNum "5" becomes "1" with "6", and the reverse subtracts
                        // one. A likeNum that is not an integer makes parseInt throw.
                        if (list.get(postion).getIsLike().equals("0")) {
                            list.get(postion).setIsLike("1");
                            list.get(postion).setLikeNum(Integer.parseInt(list.get(postion).getLikeNum()) + 1 + "");
                        } else {
                            list.get(postion).setIsLike("0");
                            list.get(postion).setLikeNum(Integer.parseInt(list.get(postion).getLikeNum()) - 1 + "");

                        }
                        adapter.notifyDataSetChanged();
                    }

                    // On error the row keeps its previous like state and count.
                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }
        );
    }
}
