/*
 * Shows a paged, pull-to-refresh feed of posts for one label passed in the Intent, and lets the
 * user open, like, share, forward, report, follow the author of, collect, and zoom into the images
 * of a post. initData loads page 1 through dynamicList, which replaces or extends data_list and
 * refreshes the adapter; the refresh and load-more listeners request further pages using
 * pageNoIndex and totalPage. Item callbacks build a bottom popup with more or more2, and each call
 * replaces popupWindow2, ll_all_item and ll_all before the popup is shown. Follow and collect
 * states live in the static lists of SQSP, which the feed response fills, the popup reads to label
 * its buttons, and the follow and collect requests update on success.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.wlxs.Adapter.DataAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.DynamicListBean;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class LabelActivity extends BaseActivity {
    private static final String TAG = "LabelActivity";
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    /**
     * Backing list shared with DataAdapter; the positions the adapter callbacks pass in are used
     * directly as indexes into it, and it is cleared only when page 1 arrives.
     */
    private List<DynamicListBean.DataListBean> data_list = new ArrayList<>();
    /**
     * Current page, counted from 1; load-more raises it before sending the request, and onError
     * lowers it again if that page failed.
     */
    private int pageNoIndex = 1;
    /**
     * Starts at 1, so load-more sends nothing until a response has supplied the real page count.
     */
    private int totalPage = 1;
    private LinearLayoutManager layoutManager;
    private DataAdapter dataAdapter;
    /**
     * Read from the "lable" extra; it is both the screen title and the label filter sent with
     * every feed request, and it is null when the extra is absent.
     */
    private String lable;
    /**
     * Rebuilt by every call to more or more2; the follow and collect callbacks dismiss whichever
     * popup is current when their response arrives.
     */
    private PopupWindow popupWindow2;
    private RelativeLayout ll_all;
    private LinearLayout ll_all_item;
    /**
     * Follow button of the latest popup built by more; attentionOrCancel reads its text to decide
     * which way the toggle went.
     */
    private TextView tv_guanzhu;
    /**
     * Set in OnGengduo together with nickname and used by the share button of the popup built by
     * more.
     */
    private String content;
    private String nickname;
    /**
     * Image URLs handed to the viewer; refilled from the clicked post before each viewer opens.
     */
    private ArrayList<String> evaluatelist=new ArrayList<>();
    /**
     * Like flag of the clicked post, read when the like button is tapped and passed on to
     * likeOrCancel1.
     */
    private String IsLike;
    /**
     * Collect button of the latest popup built by more; collectionOrCancel reads its text to
     * decide direction.
     */
    private TextView tv_shoucang;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_label);
        recycle=findViewById(R.id.recycle);
        smart = findViewById(R.id.smart);
    }

    @Override
    protected void initEvent() {
        // initData sends this label, so it relies on initEvent having run before it.
        lable = getIntent().getStringExtra("lable");
        setTopTitle(lable);

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear data_list before adding, so a refresh
                // replaces the list instead of appending to it.
                pageNoIndex = 1;
                dynamicList("0", lable,String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNoIndex 3 no request is sent and only the
                // header and footer animations are closed.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    dynamicList("0", lable,String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer is closed right after the request is sent; the new rows arrive
                    // later through onSuccess.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });
        layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        dataAdapter = new DataAdapter(mContext, data_list);
        recycle.setAdapter(dataAdapter);
        // Every handler that needs a logged-in user checks the session uid first and sends a user
        // without one to LoginActivity after a toast.
        dataAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("dynamicId", data_list.get(positiom).getId());
                intent.putExtra("friendId", data_list.get(positiom).getFriendId());
                startActivity(intent);
            }

            @Override
            public void OnGengduo(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    content = data_list.get(position).getContent();
                    nickname = data_list.get(position).getNickName();
                    // more must run first because it creates the popupWindow2 and ll_all_item used
                    // on the next two lines; its second argument only sets an initial follow
                    // label, which the checks below overwrite.
                    if(SQSP.firendidlist.size()!=0){
                        more(data_list.get(position).getFriendId(), true,data_list.get(position).getId());
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }else{
                        more(data_list.get(position).getFriendId(), false,data_list.get(position).getId());
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }




                    // The collect label follows whether this post id is in the shared collect
                    // list, and the follow label follows whether the author id is in the shared
                    // follow list.
                    if(SQSP.shoucangEzhanlist.contains(data_list.get(position).getId())){
                        tv_shoucang.setText("取消收藏");
                    }else{
                        tv_shoucang.setText("收藏");
                    }

                    if(SQSP.firendidlist.contains(data_list.get(position).getFriendId())){
                        tv_guanzhu.setText("取消关注");
                    }else{
                        tv_guanzhu.setText("关注Ta");
                    }
                }
            }
            @Override
            public void OnFenxiang(int position) {
               if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                   // The share icon is the first post image unless it is blank or the post has no
                   // images, then the author icon; for images ["", "b.jpg"] the author icon is
                   // used even though a second image exists.
                   String icon;
                   if( data_list.get(position).getDescImages().size()!=0){
                       //判断图片是否为空
                       if(StringUtil_li.isSpace(data_list.get(position).getDescImages().get(0))){
                           icon= data_list.get(position).getUserIcon();
                       }else{
                           icon= data_list.get(position).getDescImages().get(0);
                       }
                   }else{
                       icon= data_list.get(position).getUserIcon();
                   }


                   String name;
                   // The name and the text prefer the B-prefixed nickname and the Zf-prefixed
                   // content when those are not blank; this local content hides the field, which
                   // keeps the value OnGengduo last set.
                   if(StringUtil_li.isSpace(data_list.get(position).getBNickName())){
                       name= data_list.get(position).getNickName();
                   }else{
                       name= data_list.get(position).getBNickName();
                   }

                   String content;
                   if(StringUtil_li.isSpace(data_list.get(position).getZfContent())){
                       content= data_list.get(position).getContent();
                   }else{
                       content= data_list.get(position).getZfContent();
                   }
                   // more2 gets the chosen icon, name and text for its share and forward buttons.
                   more2(data_list.get(position).getId(),icon,name,content);
                   ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                   popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);

               }
            }

            @Override
            public void Ondianzan(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The flag is stored before the request; likeOrCancel1 copies it into a final
                    // local right away, so a later tap cannot change how an earlier response is
                    // applied.
                    IsLike=data_list.get(position).getIsLike();
                    likeOrCancel1(data_list.get(position).getId(), position);
                }
            }

            @Override
            public void Onchakandatu(int firstposition,int position) {

                // Either branch leaves evaluatelist holding exactly this post's images; a post
                // with no images leaves the previous contents in place.
                if(data_list.get(position).getDescImages().size()==1){
                    evaluatelist.clear();
                    evaluatelist.add(data_list.get(position).getDescImages().get(0));
                }else if(data_list.get(position).getDescImages().size()>1){
                    evaluatelist.clear();
                    evaluatelist.addAll(data_list.get(position).getDescImages());
                }
                // A new ImageView that is not attached to the layout serves as the viewer's source
                // view; firstposition is the index of the image to open at.
                showImage(new ImageView(mContext),firstposition);

            }

            @Override
            public void Onshoucang(int position) {

            }

            // Opens the author's home page with the same friend id the follow button uses.
            @Override
            public void Ongeren(int position) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                intent.putExtra("friendId", data_list.get(position).getFriendId());
                startActivity(intent);
            }

            @Override
            public void OnfenxiangItem(int position) {

            }
        });

    }

    @Override
    protected void initData() {
        // First load, with pageNoIndex still 1.
        dynamicList("0", lable,String.valueOf(pageNoIndex));
    }

    //更多的popupwindow
    public void more(final String uid, boolean shifouguanzhu, final String id) {
        // A new window and a new inflated view on each call; earlier popups are no longer
        // referenced by the fields.
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it.
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView im_close = view.findViewById(R.id.im_close);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);
        TextView tv_zhaunfa = view.findViewById(R.id.tv_zhaunfa);
        TextView tv_fenxaing = view.findViewById(R.id.tv_fenxaing);
        // These fields are replaced here so the response handlers update the buttons of the popup
        // now on screen.
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
         tv_shoucang = view.findViewById(R.id.tv_shoucang);
        if (!shifouguanzhu) {
            tv_guanzhu.setText("关注Ta");
        } else {
            tv_guanzhu.setText("取消关注");
        }
        // Forwarding is hidden in this popup; only the popup from more2 offers it.
        tv_zhaunfa.setVisibility(View.GONE);
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen gets the post id, not the author id.
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the post text is blank, a fixed slogan is shared in its place; content and
                // nickname are the fields set in OnGengduo.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(LabelActivity.this).share("https://share.example/h5/?id=" + id + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), nickname, "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(LabelActivity.this).share("https://share.example/h5/?id=" + id + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), nickname, content);
                }
            }
        });
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid here is the author's friend id; the response handler decides follow or
                // unfollow from the button text.
                attentionOrCancel(uid);
            }
        });
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏或取消
                collectionOrCancel(id);
            }
        });

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

    }

    //更多的popupwindow
    public void more2(final String dynamicId,final String icon,final String nickname,final String content) {
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_more2, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView im_close = view.findViewById(R.id.im_close);
        TextView tv_zhuangfa = view.findViewById(R.id.tv_zhuangfa);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);

        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share rule as in more, but using the values passed in rather than the
                // fields.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(LabelActivity.this).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), nickname, "大宗生鲜买卖平台");
                } else {
                    new ShareUtils(LabelActivity.this).share("https://share.example/h5/?id=" + dynamicId + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), nickname, content);
                }
            }
        });
        tv_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before TransmitActivity starts; the extras carry the
                // icon, name and text chosen in OnFenxiang.
                popupWindow2.dismiss();
                ll_all.clearAnimation();

                Intent intent=new Intent(mContext,TransmitActivity.class);
                intent.putExtra("dynamicId",dynamicId);
                intent.putExtra("icon",icon);
                intent.putExtra("nickname",nickname);
                intent.putExtra("content",content);
                startActivity(intent);
            }
        });

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

    }

    // 标签动态列表
    private void dynamicList(String type, String label,final String nowPage) {
        Map<String, String> params = new HashMap<>();
        // The session uid goes with every request, even when it is empty for a user who is not
        // logged in.
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("label", label);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "dynamicList ", params, new SpotsCallBack<DynamicListBean>(mContext) {
            @Override
            public void onSuccess(Response response, DynamicListBean resultBean) {
                // The null check is part of the loop condition, so a null list skips the loop;
                // isAttention and isCollection are compared with "1", so each row needs both set.
                for (int i = 0; resultBean.getDataList() != null && i < resultBean.getDataList().size(); i++) {
                    if (resultBean.getDataList().get(i).getIsAttention().equals("1")) {
                        SQSP.firendidlist.add(resultBean.getDataList().get(i).getFriendId());
                    }
                    if (resultBean.getDataList().get(i).getIsCollection().equals("1")) {
                        SQSP.shoucangEzhanlist.add(resultBean.getDataList().get(i).getId());
                    }
                }
                // Passing through a HashSet removes duplicates that repeated pages would add, but
                // it does not keep order; the static field is replaced by a new list rather than
                // changed in place.
                ArrayList afterList = new ArrayList<>(new HashSet(SQSP.firendidlist));
                SQSP.firendidlist = afterList;
                ArrayList shouList = new ArrayList<>(new HashSet(SQSP.shoucangEzhanlist));
                SQSP.shoucangEzhanlist = shouList;
                // Runs on every success, including load-more, which also ends any refresh
                // animation.
                smart.finishRefresh();
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    // Example: a refresh sets page 1, so 10 returned rows replace the list; a
                    // load-more at page 2 appends its rows after them.
                    if (pageNoIndex == 1) {
                        data_list.clear();
                    }
                    data_list.addAll(resultBean.getDataList());
                    dataAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Rolls back only when the failed request was for the current page: if load-more
                // raised the page to 3 and "3" failed, it returns to 2 so the next load-more
                // retries 3; if a refresh reset it to 1 meanwhile, nothing changes.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures take the same path as error responses, so the page rollback and
                // refresh stop also happen here.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    // 点赞取消点赞
    private void likeOrCancel1(String id,int position) {
        final String isLike = IsLike;
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The direction comes from IsLike, read when the item was clicked, not from the
                // response, and the item is found again by id. The count text must parse as a
                // decimal int or parseInt throws. For example, "5" with IsLike "0" becomes "6" and
                // IsLike "1"; with IsLike "1" it becomes "4" and "0".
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
                // If the post is no longer in the list, nothing is updated.
                if (p < 0) {
                    return;
                }
                // A flag other than "0" or "1" leaves the row unchanged, but the adapter is still
                // refreshed.
                if(isLike.equals("0")){
                    int a =Integer.parseInt(data_list.get(p).getLikeNum());
                    data_list.get(p).setLikeNum(a+1+"");
                    data_list.get(p).setIsLike("1");

                }else if(isLike.equals("1")){
                    int a =Integer.parseInt(data_list.get(p).getLikeNum());
                    data_list.get(p).setLikeNum(a-1+"");
                    data_list.get(p).setIsLike("0");
                }
                dataAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    // 关注取消关注
    private void attentionOrCancel(final String friendId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(mContext) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                // The direction comes from the current button text, not from the response.
                if (tv_guanzhu.getText().toString().equals("取消关注")) {
                    tv_guanzhu.setText("关注Ta");
                    // remove drops only the first matching entry; rebuilding through a HashSet
                    // afterwards keeps the list free of duplicates.
                    SQSP.firendidlist.remove(friendId);
                    ArrayList afterList = new ArrayList<>(new HashSet(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;
                } else {
                    tv_guanzhu.setText("取消关注");
                    SQSP.firendidlist.add(friendId);
                    ArrayList afterList = new ArrayList<>(new HashSet(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;
                }
                // Dismisses whichever popup is current when the response arrives.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    // 收藏取消
    private void collectionOrCancel(final String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type","2");
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The null check covers the case where no popup built by more has set this button
                // yet; the shared list is still rebuilt below.
                if (tv_shoucang != null) {
                    if (tv_shoucang.getText().toString().equals("取消收藏")) {
                        tv_shoucang.setText("收藏");
                        SQSP.shoucangEzhanlist.remove(cid);
                        // Every row with this id is updated, not only the first one.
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
                }
                ArrayList shouList = new ArrayList<>(new HashSet(SQSP.shoucangEzhanlist));
                SQSP.shoucangEzhanlist = shouList;
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //查看大图
    private void showImage(ImageView iv,int position){
        // The strings are copied into a List of Object because that is the element type the image
        // viewer takes.
        List<Object> urls = new ArrayList<>();
        urls.addAll(evaluatelist);
        new XPopup.Builder(mContext).asImageViewer(iv, position, urls, new OnSrcViewUpdateListener() {
            @Override
            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                // Points the viewer back at the same detached view while the user swipes between
                // images.
                popupView.updateSrcView(iv);
            }
        }, new ImageLoader()).show();
    }
    /**
     * Glide-backed loader used by the XPopup image viewer for both showing and downloading images.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，就无法享用天衣无缝的动画
            Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(R.mipmap.logo)
                    .override(Target.SIZE_ORIGINAL)).into(imageView);
        }
        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // get() waits until the download finishes; any exception is printed and the method
                // returns null.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
