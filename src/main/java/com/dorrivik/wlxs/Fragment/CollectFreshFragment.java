/*
 * Shows the signed-in user's collected posts as a paged, pull-to-refresh list and handles the
 * actions on each row. collectionDynamicList fills the shared list that the adapter draws, and the
 * refresh, load-more, resume and delete paths all call it, with pageNoIndex deciding whether a
 * response replaces or extends the rows. Row callbacks read the tapped entry from that list to
 * open details, a profile, the video player, the image pager, the forward screen or the share
 * sheet. A like updates its row in place once the server answers, while removing a favourite goes
 * through a confirm dialog and then reloads from page 1.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.dorrivik.wlxs.Activity.DetailsActivity;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.TransmitActivity;
import com.dorrivik.wlxs.Activity.VideoPlayActivity;
import com.dorrivik.wlxs.Adapter.CollectFreshAdapter;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.CollectFreshBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.View.ActionDialog;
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

public class CollectFreshFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CollectFreshFragment";
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    LinearLayoutManager layoutManager;
    CollectFreshAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is only cleared and refilled in
     * place, never reassigned, so notifyDataSetChanged on the adapter is enough to show every
     * change.
     */
    List<CollectFreshBean.DataListBean> list = new ArrayList<>();
    /**
     * Like state of the row being toggled, copied in OnDianzan before the request and read by the
     * success handler to choose whether the count goes up or down.
     */
    private String IsLike;//点赞中判断
    /**
     * Last page requested; set to 1 on refresh, on resume and after a delete, and advanced by
     * load-more only while it is below totalPage.
     */
    private int pageNoIndex = 1;//页码
    /**
     * Taken from each successful response with rows; starting at 1 means load-more requests
     * nothing until a page has arrived.
     */
    private int totalPage = 1;//总页数
    private ActionDialog actionDialog;
    /**
     * Row whose delete menu was last opened; read by the dialog's confirm button.
     */
    private int posi;
    /**
     * Reused buffer of image URLs handed to the photo pager.
     */
    private ArrayList<String> evaluatelist = new ArrayList<>();
    public static Fragment newInstance() {
        CollectFreshFragment fragment = new CollectFreshFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired here, but the first request comes from onResume, since
        // initData does nothing.
        View view = inflater.inflate(R.layout.fragment_fresh, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        // One confirm dialog is created per view and reused for every row's delete; the left
        // button only dismisses it.
        actionDialog = new ActionDialog(getContext(), "提示", "", "确定删除？"
                , "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // posi is set by OnGengduo when the menu opens, so the row removed is the last one
                // whose menu was opened.
                deleteDynamic(list.get(posi).getCid());
            }
        });
        recycle = view.findViewById(R.id.recycle);
        smart = view.findViewById(R.id.smart);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1, so the success handler clears the rows
                // before adding the response.
                pageNoIndex = 1;
                collectionDynamicList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNoIndex 2, the index becomes 3 and page "3" is
                // requested; at pageNoIndex 3 the else branch only ends the indicators. The
                // load-more indicator is ended as soon as the request is sent, not when its
                // response arrives.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    collectionDynamicList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        // The adapter gets the same list instance this fragment mutates, which is how loaded pages
        // and like changes reach the screen.
        adapter = new CollectFreshAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectFreshAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("dynamicId", list.get(positiom).getCid());
                intent.putExtra("friendId", list.get(positiom).getFriendId());
                startActivity(intent);
            }

            @Override
            public void OnGengduo(int position) {
                actionDialog.show();
                posi = position;
            }

            @Override
            public void OnFenxiang(int position) {
                // The icon is the first post image when there is one and it is not blank,
                // otherwise the poster's own icon.
                String icon;
                if(list.get(position).getDescImages().size()!=0){
                    if(StringUtil_li.isSpace(list.get(position).getDescImages().get(0))){
                        icon = list.get(position).getUserIcon();
                    }else {
                        icon = list.get(position).getDescImages().get(0);
                    }
                }else {
                    icon = list.get(position).getUserIcon();
                }
                // The title wins whenever it is not blank; otherwise BNickName if set, else
                // NickName. Example: blank title, BNickName "A", NickName "B" gives "A".
                String name;
                if (StringUtil_li.isSpace(list.get(position).getBNickName())){
                    if(StringUtil_li.isSpace(list.get(position).getTitle())){
                        name = list.get(position).getNickName();
                    }else {
                        name = list.get(position).getTitle();
                    }
                }else {
                    if(StringUtil_li.isSpace(list.get(position).getTitle())){
                        name = list.get(position).getBNickName();
                    }else {
                        name = list.get(position).getTitle();
                    }
                }
                String content;
                // A blank ZfContent or the literal "转发" is replaced by the post's own content, and
                // any other text is forwarded unchanged.
                if (StringUtil_li.isSpace(list.get(position).getZfContent())){
                    content = list.get(position).getContent();
                }else {
                    if(list.get(position).getZfContent().equals("转发")){
                        content =  list.get(position).getContent();
                    }else {
                        content =  list.get(position).getZfContent();
                    }
                }
                // Forwarding needs a session uid; without one a toast is shown, the login screen
                // opens and nothing is forwarded.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), TransmitActivity.class);
                    intent.putExtra("dynamicId", list.get(position).getCid());
                    intent.putExtra("icon", icon);
                    intent.putExtra("nickname", name);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDetail(int position) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(position).getFriendId());
                startActivity(intent);
            }

            @Override
            public void OnDianzan(int position) {
                // The current like state is captured before the request so the response handler
                // knows which way to adjust the count.
                IsLike = list.get(position).getIsLike();
                likeOrCancel1(list.get(position).getCid(), position);
            }

            @Override
            public void Onshoucang(int position) {
                // Opens the video player with the row's video and its cover image, swapping the
                // default activity transition for a zoom-in while the current screen stays in
                // place.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video", list.get(position).getVideo());
                intent.putExtra("videoImage", list.get(position).getVideoImage());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay);
            }

            @Override
            public void Onchakandatu(int position, int item_position) {
                // For one image and for several, the buffer ends up holding all of the row's
                // images in order; item_position chooses the image the pager opens on.
                if(list.get(position).getDescImages().size()==1){
                    evaluatelist.clear();
                    evaluatelist.add(list.get(position).getDescImages().get(0));
                }else if(list.get(position).getDescImages().size()>1){
                    evaluatelist.clear();
                    evaluatelist.addAll(list.get(position).getDescImages());
                }
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(evaluatelist)//大图片地址
                        .setSavaImage(true)
                        .setPosition(item_position)
                        .setOpenDownAnimate(false)                    //Activity打开时是否执行下拉动画
                        .build();
            }

            @Override
            public void OnfenxiangItem(int position) {
                // Same icon rule as the forward path above.
                String icon;
                if(list.get(position).getDescImages().size()!=0){
                    if(StringUtil_li.isSpace(list.get(position).getDescImages().get(0))){
                        icon = list.get(position).getUserIcon();
                    }else {
                        icon = list.get(position).getDescImages().get(0);
                    }
                }else {
                    icon = list.get(position).getUserIcon();
                }
                // Unlike the forward path, the title is never used here: BNickName if set,
                // otherwise NickName; and ZfContent is kept even when it equals the literal that
                // OnFenxiang swaps for the post content.
                String name;
                if (StringUtil_li.isSpace(list.get(position).getBNickName())){
                    name = list.get(position).getNickName();
                }else {
                    name = list.get(position).getBNickName();
                }
                String content;
                if (StringUtil_li.isSpace(list.get(position).getZfContent())){
                    content = list.get(position).getContent();
                }else {
                    content =  list.get(position).getZfContent();
                }
                // With blank content the share gets fixed title and description texts; otherwise
                // content and name fill those two slots. The link carries the post cid, type 1 and
                // the session invite code.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://h5.market.example/h5/?id=" + list.get(position).getCid()+"&type=1&inviteCode="+SPTool.getSessionValue("inviteCode"), "好货集市", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://h5.market.example/h5/?id=" + list.get(position).getCid()+"&type=1&inviteCode="+SPTool.getSessionValue("inviteCode"), content, name);
                }
            }
        });
    }

    private void initData() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private PopupWindow popupWindow2;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;

    /**
     * 分享
     *
     * @param dynamicId
     */
    public void more2(String dynamicId, String icon, String nickname, String content) {
        // Builds a full-screen, focusable popup that closes on outside touches; the plain
        // BitmapDrawable background is what lets setOutsideTouchable take effect on older platform
        // versions.
        popupWindow2 = new PopupWindow(getActivity());
        View vie = getLayoutInflater().inflate(R.layout.popup_more2, null);
        ll_all_item = vie.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(vie);
        ll_all = vie.findViewById(R.id.ll_all);
        ImageView view1 = vie.findViewById(R.id.im_close);
        TextView tv_zhuangfa = vie.findViewById(R.id.tv_zhuangfa);
        TextView tv_abnormal = vie.findViewById(R.id.tv_abnormal);
        TextView tv_quxiao = vie.findViewById(R.id.tv_quxiao);
        // Sharing from the popup leaves it open; the blank-content rule matches OnfenxiangItem.
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(getActivity()).share("https://h5.market.example/h5/?id=" + dynamicId+"&type=1&inviteCode="+SPTool.getSessionValue("inviteCode"), "好货集市", "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(getActivity()).share("https://h5.market.example/h5/?id=" + dynamicId+"&type=1&inviteCode="+SPTool.getSessionValue("inviteCode"), content, nickname);
                }
            }
        });
        // 转发
        tv_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the login check closes the popup whether or not the user is
                // signed in.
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
        //　取消
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        // Tapping ll_all closes the popup the same way as the cancel button.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * 收藏列表
     */
    private void collectionDynamicList(final String nowPage) {
        // Posts the session uid and the page number as a string; each response either replaces the
        // rows (page 1) or extends them.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "collectionDynamicList ", params, new SpotsCallBack<CollectFreshBean>(getContext()) {
            @Override
            public void onSuccess(Response response, CollectFreshBean collectFreshBean) {
                // The refresh indicator stops on every success, including one whose body carries
                // no rows.
                smart.finishRefresh();
                // A null data list leaves both the rows and totalPage unchanged.
                if(collectFreshBean.getDataList()!=null){
                    totalPage = collectFreshBean.getTotalPage();
                    // Page 1 replaces the rows; any later page is appended after the existing
                    // ones.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }

                    list.addAll(collectFreshBean.getDataList());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On failure the refresh indicator is stopped and the current rows stay. A failed
                // later page steps the index back so the next load-more asks for it again.
                smart.finishRefresh();
                // Comparing with nowPage keeps a stale failure from moving the index: if a refresh
                // has already reset it to 1, a failed page "3" changes nothing.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures run the base handling first and then take the same path as
                // server errors.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    /**
     * 点赞、取消
     *
     * @param id
     */
    private void likeOrCancel1(String id, final int position) {
        // Sends the session uid and the post id; the same endpoint toggles the like either way, so
        // the server decides the new state and the client mirrors it.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean freshBean) {
                // Example: IsLike "0" with likeNum "5" becomes "1" and "6"; IsLike "1" with "5"
                // becomes "0" and "4". Any other value leaves the row as is. The stored count must
                // parse as an integer.
                if (IsLike.equals("0")) {
                    int a = Integer.parseInt(list.get(position).getLikeNum());
                    list.get(position).setLikeNum(a + 1 + "");
                    list.get(position).setIsLike("1");
                } else if (IsLike.equals("1")) {
                    int a = Integer.parseInt(list.get(position).getLikeNum());
                    list.get(position).setLikeNum(a - 1 + "");
                    list.get(position).setIsLike("0");
                }
                adapter.notifyDataSetChanged();

            }

            // A failed toggle changes nothing on screen.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
    /**
     * 取消收藏：removes the post from my favourites (type "2", a circle post); the post itself stays
     */
    private void deleteDynamic(String did) {
        // Sends the session uid, the post cid and the collection type expected by the toggle
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", did);
        params.put("type", "2");
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean freshBean) {
                // After a removal, the list is reloaded from page 1 rather than the row being
                // removed locally.
                collectionDynamicList(String.valueOf(pageNoIndex = 1));
            }

            // A failed removal leaves the rows as they are.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the hint turns on while the fragment is already resumed, onResume runs again to
        // reload; when it turns off, onPause runs.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only while the fragment is the visible page, from page 1.
        if (getUserVisibleHint()) {
            // The assignment resets the index to 1 before the request, so the response clears the
            // rows instead of appending.
            collectionDynamicList(String.valueOf(pageNoIndex = 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
