/*
 * Shows one post with its author, text, images, video and counts, with two paged tabs below it for
 * comments and likes. The user can like the post or a comment, comment, follow the author,
 * collect, report, forward and share. initView binds the views, initEvent wires clicks, the
 * refresh layout and the four lists, and initData starts three requests: the post detail, page 1
 * of likes and page 1 of comments. Each request posts form parameters through OkHttpHelper and
 * updates views in its callback. Both tabs share pageNoIndex and totalPage, selected by
 * dianzaitype, and dynameitenbean carries the post's counts and like state out on EventBus.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.wlxs.Adapter.DetailsAdapter;
import com.dorrivik.wlxs.Adapter.DianzanAdapter;
import com.dorrivik.wlxs.Adapter.Recycle_one_itemAdapter;
import com.dorrivik.wlxs.Adapter.Recycle_two_itemAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.CommentBean;
import com.dorrivik.wlxs.Bean.Dynameitenbean;
import com.dorrivik.wlxs.Bean.DynamicDeatailBean;
import com.dorrivik.wlxs.Bean.EvenDyname;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Bean.zanlistBean;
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
import com.makeramen.roundedimageview.RoundedImageView;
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

/**
 * The activity is its own click listener: onClick picks the action by view id, and each server
 * call updates views only in its success callback.
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Log tag for the refresh, load-more and like log lines below.
     */
    private static final String TAG = "BillingActivity";
    private RecyclerView recycle,item_recycle,comment_recycle,dianzan_recycle;
    private ImageView im_first, im_zhuanfahuiyuan, im_fenxiang, im_gengduo, im_two, im_video, im_video1, im_dianzan,im_icon,im_bigv,im_dizhi;

    private DetailsAdapter adapter;
    private DianzanAdapter dianzanAdapter;
    private LinearLayout  ll_fenxiang, ll_dianzan,ll_pinglun,ll_zhuanfa,ll_fenxiang_item,ll_zhanwei,ll_all_item;
    private TextView tv_forwardNum, tv_commNum, tv_nickName, tv_context,tv_lable, tv_fasong, tv_time, tv_toupiao,tv_bNickName,tv_item_context,tv_pinglunshuliang,tv_dianzanshuliang,tv_likeNum;
    private EditText et_pinglun;
    private RoundedImageView rou_icon;
    private RelativeLayout re_video, re_video1,ll_all;
    /**
     * Filled from the detail response: shipinurl is the video URL, fengmianurl the cover URL,
     * firsturl the single image for the preview, toupiaolianjie the link opened in a web page,
     * content the post text, dianzan the post's like state as "0" or "1", nicheng the display name
     * used for sharing and icon the author avatar. IsLike holds a tapped comment's like state and
     * friendId the author id.
     */
    private String shipinurl,fengmianurl,firsturl,content,friendId,toupiaolianjie,IsLike,dianzan,nicheng,icon;
    private LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Recycle_one_itemAdapter recycleOneItemAdapter;
    private Recycle_two_itemAdapter recycletwoItemAdapter;
    /**
     * Comment rows shown by DetailsAdapter; page 1 replaces them and later pages append.
     */
    private List<CommentBean.DataListBean> list = new ArrayList<>();
    /**
     * Like rows shown by DianzanAdapter, paged the same way as the comment rows.
     */
    private List<zanlistBean.DataListBean> zanlist = new ArrayList<>();

    /**
     * Image URLs for the grid inside a forwarded post's block (item_recycle).
     */
    private List<String> item_list = new ArrayList<>();
    /**
     * Image URLs for the main 3-column grid (recycle), used only when a post has more than one
     * image.
     */
    private List<String> item_item_list = new ArrayList<>();
    private SmartRefreshLayout smart;
    private ClassicsFooter footer;
    private String dynamicId;
    /**
     * Page last requested for the active tab, starting at 1. Both tabs share it, and it is rolled
     * back by one when a later page fails.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last list reply of the active tab; load-more stops once pageNoIndex
     * reaches it.
     */
    private int totalPage = 1;
    private String commId;
    private PopupWindow popupWindow2;
    /**
     * URLs handed to the image viewer. Each tap clears and refills it before showImage copies it.
     */
    private ArrayList<String> evaluatelist = new ArrayList<>();
    private TextView tv_liulan,tv_shoucang,tv_guanzhu,tv_biaoti;
    private String zhuangfashulaing;
    private View view1,view2;
    private String dianzaitype= "0";//0 是评论  1 是点赞

    /**
     * Post counts and like state copied from the detail reply and changed on each like toggle. The
     * same object is posted on EventBus after each toggle and in onStop.
     */
    private Dynameitenbean dynameitenbean = new Dynameitenbean();
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Resize mode shrinks the window when the keyboard opens, so the comment input stays
        // reachable. It is set before the layout is attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContainer(R.layout.activity_details);

        // Sets a shared flag in SQSP to "1" when this screen opens.
        SQSP.detail = "1";
        setTopTitle("详情");
        comment_recycle = findViewById(R.id.comment_recycle);
        im_gengduo = findViewById(R.id.im_gengduo);
        rou_icon = findViewById(R.id.rou_icon);
        tv_nickName = findViewById(R.id.tv_nickName);
        ll_zhuanfa = findViewById(R.id.ll_zhuanfa);
        recycle = findViewById(R.id.recycle);
        im_first = findViewById(R.id.im_first);
        item_recycle = findViewById(R.id.item_recycle);
        tv_context = findViewById(R.id.tv_context);
        tv_bNickName = findViewById(R.id.tv_bNickName);
        im_two = findViewById(R.id.im_two);
        tv_item_context = findViewById(R.id.tv_item_context);
        tv_lable = findViewById(R.id.tv_lable);
        tv_likeNum = findViewById(R.id.tv_likeNum);
        im_dianzan = findViewById(R.id.im_dianzan);
        tv_pinglunshuliang = findViewById(R.id.tv_pinglunshuliang);
        smart = findViewById(R.id.smart);
        et_pinglun = findViewById(R.id.et_pinglun);
        tv_fasong = findViewById(R.id.tv_fasong);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_toupiao = findViewById(R.id.tv_toupiao);
        im_dizhi = findViewById(R.id.im_dizhi);
        ll_pinglun = findViewById(R.id.ll_pinglun);
        tv_forwardNum = findViewById(R.id.tv_forwardNum);
        im_fenxiang = findViewById(R.id.im_fenxiang);
        tv_commNum = findViewById(R.id.tv_commNum);
        re_video = findViewById(R.id.re_video);
        re_video1 = findViewById(R.id.re_video1);
        im_video = findViewById(R.id.im_video);
        im_video1 = findViewById(R.id.im_video1);
        im_bigv = findViewById(R.id.im_bigv);
        im_icon = findViewById(R.id.im_icon);
        im_zhuanfahuiyuan = findViewById(R.id.im_zhuanfahuiyuan);
        ll_fenxiang = findViewById(R.id.ll_fenxiang);
        ll_dianzan = findViewById(R.id.ll_dianzan);
        ll_fenxiang_item = findViewById(R.id.ll_fenxiang_item);
        tv_liulan = findViewById(R.id.tv_liulan);
        tv_dianzanshuliang = findViewById(R.id.tv_dianzanshuliang);
        dianzan_recycle = findViewById(R.id.dianzan_recycle);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        ll_zhanwei = findViewById(R.id.ll_zhanwei);
        footer = findViewById(R.id.footer);
        tv_biaoti = findViewById(R.id.tv_biaoti);
        // A zero finish duration closes the load-more footer at once, not after the library's
        // delay.
        footer.setFinishDuration(0);

    }


    @Override
    protected void initEvent() {
        im_gengduo.setOnClickListener(this);
        tv_fasong.setOnClickListener(this);
        ll_dianzan.setOnClickListener(this);
        im_first.setOnClickListener(this);
        im_two.setOnClickListener(this);
        tv_toupiao.setOnClickListener(this);
        rou_icon.setOnClickListener(this);
        ll_fenxiang.setOnClickListener(this);
        re_video.setOnClickListener(this);
        re_video1.setOnClickListener(this);
        ll_fenxiang_item.setOnClickListener(this);
        tv_pinglunshuliang.setOnClickListener(this);
        tv_dianzanshuliang.setOnClickListener(this);
        // Nested scrolling lets the refresh layout work with the lists nested inside it.
        smart.setEnableNestedScroll(true);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the active tab from page 1. Its reply clears the
                // old rows because pageNoIndex is 1 when it arrives.
                pageNoIndex = 1;
                if (dianzaitype.equals("0")){
                    commentList(dynamicId, String.valueOf(pageNoIndex));
                }else {
                    zanList(dynamicId, String.valueOf(pageNoIndex));
                }
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");


            }
        });
        // Both tabs share pageNoIndex and totalPage, taken from the list of the active tab. With
        // totalPage 3, load-more asks for pages 2 and 3 and then stops requesting.
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    if (dianzaitype.equals("0")){
                        commentList(dynamicId, String.valueOf(pageNoIndex));
                    }else {
                        zanList(dynamicId, String.valueOf(pageNoIndex));
                    }
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer is closed right after the request is sent; the new rows appear
                    // when the callback runs.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // With no pages left, refresh is finished after a 2000 ms delay and marked
                    // successful, and the footer is closed.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });


        layoutManager = new LinearLayoutManager(mContext);
        comment_recycle.setLayoutManager(layoutManager);
        adapter = new DetailsAdapter(mContext, list);
        comment_recycle.setAdapter(adapter);
        // Each comment row has three callbacks: open the reply screen, toggle the comment's like,
        // or open the commenter's homepage.
        adapter.setOnItemClickListener(new DetailsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // An empty session uid means no login, so the user is sent to LoginActivity
                // instead.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))){
                    ToastFactory.getToast(mContext,"请先登录").show();
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    Intent intent = new Intent(mContext, ReplyActivity.class);
                            intent.putExtra("commId",list.get(positiom).getId());
                            intent.putExtra("nickName",list.get(positiom).getNickName());
                            intent.putExtra("userIcon",list.get(positiom).getUserIcon());
                            intent.putExtra("content",list.get(positiom).getContent());
                            intent.putExtra("adtime",list.get(positiom).getAdtime());
                            intent.putExtra("replyNum",list.get(positiom).getReplyNum());
                            intent.putExtra("likeNum",list.get(positiom).getLikeNum());
                            intent.putExtra("isLike",list.get(positiom).getIsLike());
                            // The position is sent 1-based and as text: row 0 is sent as "1".
                            intent.putExtra("positiom",String.valueOf(positiom+1));
                            intent.putExtra("friendId",list.get(positiom).getFriendId());
                            // The commenter's VIP flag is sent under the key "im_icon", apart from
                            // the V flag under "isV".
                            intent.putExtra("im_icon",list.get(positiom).getIsVip());
                            intent.putExtra("isV",list.get(positiom).getIsV());
                    startActivity(intent);
                }
            }

            @Override
            public void Ondianzan(int position) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))){
                    ToastFactory.getToast(mContext,"请先登录").show();
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    // IsLike must be set before likeOrCancel1 runs, which captures it for its
                    // callback.
                    IsLike = list.get(position).getIsLike();
                    likeOrCancel1(list.get(position).getId(),position);
                }
            }

            @Override
            public void Onhomepage(int position) {
                // Opening a homepage needs no login; only the friend id is passed.
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                intent1.putExtra("friendId", list.get(position).getFriendId());
                startActivity(intent1);
            }
        });

        // A new LinearLayoutManager is made because one layout manager can be attached to only one
        // RecyclerView.
        layoutManager = new LinearLayoutManager(mContext);
        dianzan_recycle.setLayoutManager(layoutManager);
        dianzanAdapter = new DianzanAdapter(mContext, zanlist);
        dianzan_recycle.setAdapter(dianzanAdapter);
        dianzanAdapter.setOnItemClickListener(new DianzanAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // A like row opens the liker's homepage by friend id, also without a login check.
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                intent1.putExtra("friendId", zanlist.get(positiom).getFriendId());
                startActivity(intent1);
            }
        });




        // Three columns, vertical. The forwarded block below gets its own manager with the same
        // setup.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        recycletwoItemAdapter = new Recycle_two_itemAdapter(mContext, item_item_list);
        recycle.setAdapter(recycletwoItemAdapter);
        recycletwoItemAdapter.setOnItemClickListener(new Recycle_two_itemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // evaluatelist is rebuilt from the grid's URLs so the viewer can page through all
                // of them. With 4 images and a tap on the third, the viewer opens at index 2 of
                // those 4. An empty grid list leaves the viewer with no URLs.
                evaluatelist.clear();
                if (item_item_list.size() == 1) {
                    evaluatelist.add(item_item_list.get(0));
                } else if (item_item_list.size() > 1) {
                    evaluatelist.addAll(item_item_list);
                }
                // The ImageView is new and not on screen; it only serves as the viewer's source
                // view.
                showImage(new ImageView(mContext), firstPosition);
            }
        });
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        item_recycle.setLayoutManager(staggeredGridLayoutManager);
        recycleOneItemAdapter = new Recycle_one_itemAdapter(mContext, item_list);
        item_recycle.setAdapter(recycleOneItemAdapter);
        recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // Same as the main grid, but for the images inside a forwarded post.
                evaluatelist.clear();
                if (item_list.size() == 1) {
                    evaluatelist.add(item_list.get(0));
                } else if (item_list.size() > 1) {
                    evaluatelist.addAll(item_list);
                }
                showImage(new ImageView(mContext), firstPosition);
            }
        });


    }

    @Override
    protected void initData() {
        // dynamicId from the intent is sent with every request on this screen.
        dynamicId = getIntent().getStringExtra("dynamicId");
        zhuangfashulaing= getIntent().getStringExtra("zhuangfashulaing");
        // friendId is taken from the intent only when it is not blank; the detail reply replaces
        // it with the author id.
        if (!StringUtil_li.isSpace(getIntent().getStringExtra("friendId"))){
            friendId = getIntent().getStringExtra("friendId");
        }

        // The three requests run independently and their callbacks can arrive in any order. Each
        // list callback shows or hides ll_zhanwei only while its own tab is active.
        dynamicDetail(dynamicId);
        zanList(dynamicId, 1 + "");
        commentList(dynamicId, "1");
    }

    /**
     * Shows the post address; the detail callback fills it only when an address exists.
     */
    private TextView tv_address;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_gengduo:
                // more() must run first because it creates the popup, ll_all_item, tv_shoucang and
                // tv_guanzhu used below. Both branches build a new popup and slide its panel in;
                // only the flag passed to more() differs, chosen by whether any friend ids are
                // stored.
                if (SQSP.firendidlist.size() == 0){
                    more(friendId,false,dynamicId);
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }else {
                    more(friendId,true,dynamicId);
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                // The collect label ends as the cancel text if this post's id is in
                // SQSP.shoucangEzhanlist and as the collect text otherwise. With an empty list the
                // loop never runs and the label keeps its layout text.
                for (int i = 0; i < SQSP.shoucangEzhanlist.size(); i++) {
                    if (SQSP.shoucangEzhanlist.get(i).equals(dynamicId)){
                        tv_shoucang.setText("取消收藏");
                        break;
                    }else {
                        tv_shoucang.setText("收藏");
                    }
                }
                // Same check for the follow label against SQSP.firendidlist and the author id. An
                // empty list leaves the label as the layout has it.
                for (int i = 0; i < SQSP.firendidlist.size(); i++) {
                    if (TextUtils.equals(friendId, SQSP.firendidlist.get(i))){
                        tv_guanzhu.setText("取消关注");
                        break;
                    }else {
                        tv_guanzhu.setText("关注Ta");
                    }
                }
                break;
            case R.id.tv_fasong:
                // Sends the input text as it is; the input is cleared only after a successful
                // reply.
                commentDynamic(dynamicId, et_pinglun.getText().toString());
                break;
            case R.id.ll_dianzan:
                // Toggles the post's own like; the icon and count change in the callback, not
                // here.
                likeOrCancel(dynamicId);

                break;
            case R.id.im_first:
                // A single image is previewed alone at index 0. The detail callback sets firsturl
                // for both the main and the forwarded single image.
                evaluatelist.clear();
                evaluatelist.add(firsturl);
                showImage(new ImageView(mContext), 0);
                break;
            case R.id.im_two:
                // im_two shows the forwarded post's single image, which is also kept in firsturl.
                evaluatelist.clear();
                evaluatelist.add(firsturl);
                showImage(new ImageView(mContext), 0);
                break;
            case R.id.tv_toupiao:
                // Opens the post's link in WebViewActivity with a fixed title; the detail callback
                // shows this button only when the post has a link.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle", "晨光优选");
                intent.putExtra("webUrl", toupiaolianjie);
                startActivity(intent);
                break;
            case R.id.rou_icon:
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                intent1.putExtra("friendId", friendId);
                startActivity(intent1);
                break;
            case R.id.ll_fenxiang:
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // Forwarding gets the post id, avatar, display name and text kept by the
                    // detail callback.
                    Intent intent4 = new Intent(mContext, TransmitActivity.class);
                    intent4.putExtra("dynamicId",dynamicId);
                    intent4.putExtra("icon",icon);
                    intent4.putExtra("nickname",nicheng);
                    intent4.putExtra("content",content);
                    startActivity(intent4);
                }
                break;
            case R.id.re_video:
                // Both video areas open the same player with the video URL and cover. The zoom
                // transition is set right after startActivity so it applies to that launch.
                Intent intent2 = new Intent(mContext, VideoPlayActivity.class);
                intent2.putExtra("video", shipinurl);
                intent2.putExtra("videoImage", fengmianurl);
                startActivity(intent2);
                overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay);
                break;
            case R.id.re_video1:
                Intent intent3 = new Intent(mContext, VideoPlayActivity.class);
                intent3.putExtra("video", shipinurl);
                intent3.putExtra("videoImage", fengmianurl);
                startActivity(intent3);
                overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay);
                break;
            case R.id.ll_fenxiang_item:
                // With no post text the share uses fixed title and description strings; otherwise
                // it uses the post text and display name. The share link carries the post id and
                // the invite code from the session.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "大宗生鲜买卖平台", "晨光优选");
                } else {
                    new ShareUtils(this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nicheng );
                }
                break;
            case R.id.tv_dianzanshuliang:
                // This switches to the like tab; view1 marks the comment tab and view2 the like
                // tab. The list reloads from page 1, as pageNoIndex is shared with the comment
                // tab.
                dianzaitype = "1";
                tv_pinglunshuliang.setTextColor(getResources().getColor(R.color.grey3));
                tv_dianzanshuliang.setTextColor(getResources().getColor(R.color.appColor));
                comment_recycle.setVisibility(View.GONE);
                dianzan_recycle.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                pageNoIndex = 1;
                zanList(dynamicId,String.valueOf(pageNoIndex));
                break;
            case R.id.tv_pinglunshuliang:
                // Mirror of the like-tab switch: the comment colors and views come forward, the
                // like list hides, and comments reload from page 1.
                dianzaitype ="0";
                tv_pinglunshuliang.setTextColor(getResources().getColor(R.color.appColor));
                tv_dianzanshuliang.setTextColor(getResources().getColor(R.color.grey3));
                comment_recycle.setVisibility(View.VISIBLE);
                dianzan_recycle.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                pageNoIndex = 1;
                commentList(dynamicId,String.valueOf(pageNoIndex));
                break;
        }
    }


    /**
     * Builds a full-screen popup from popup_more2 with share and forward actions bound to the
     * given post values. It replaces popupWindow2, ll_all_item and ll_all, so later dismissals act
     * on the newest popup. The caller has to show it.
     */
    public void more2(String dynamicId,String icon,String nickname,String content) {
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_more2, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        // Match-parent size makes the popup cover the screen, so a tap on ll_all outside the panel
        // can close it.
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable let the popup take the back key and outside touches.
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView view1 = view.findViewById(R.id.im_close);
        TextView tv_zhuangfa = view.findViewById(R.id.tv_zhuangfa);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);
        TextView tv_quxiao =  view.findViewById(R.id.tv_quxiao);

        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share rule as the main share button, but the text and id come from the
                // parameters. The display name still comes from the nicheng field, not the
                // nickname parameter.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(DetailsActivity.this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "大宗生鲜买卖平台", "晨光优选");
                } else {
                    new ShareUtils(DetailsActivity.this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nicheng );
                }
            }
        });

        tv_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the login check, so it is gone in both cases.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(DetailsActivity.this, "请先登录").show();
                    startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
                }else {
                    Intent intent = new Intent(DetailsActivity.this, TransmitActivity.class);
                    intent.putExtra("dynamicId",dynamicId);
                    intent.putExtra("icon",icon);
                    intent.putExtra("nickname",nickname);
                    intent.putExtra("content",content);
                    startActivity(intent);
                }
            }
        });
        // Cancel closes the popup and stops the panel's slide animation.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });


        // Tapping ll_all, the full-screen root, also closes the popup.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

    }


    /**
     * Builds the full-screen action popup from popup_more for the author uid and post id: share,
     * report, follow, collect, forward and cancel. Each call makes a new PopupWindow and rebinds
     * popupWindow2, ll_all_item, ll_all, tv_guanzhu and tv_shoucang to it. onClick then sets the
     * labels and shows it.
     */
    public void more(String uid,boolean shifouguanzhu,String id) {
        popupWindow2 = new PopupWindow(mContext);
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
        TextView tv_quxaio  = view.findViewById(R.id.tv_quxaio);
        // These two labels are fields because the loops in onClick and the follow and collect
        // callbacks read and change them.
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
        tv_shoucang = view.findViewById(R.id.tv_shoucang);
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share rule as the main share button: fixed strings when the post has no
                // text, else the text and display name.
                if (StringUtil_li.isSpace(content)) {
                    new ShareUtils(DetailsActivity.this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), "大宗生鲜买卖平台", "晨光优选");
                } else {
                    new ShareUtils(DetailsActivity.this).share("https://app.example/h5/?id=" + dynamicId
                            + "&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode"), content, nicheng );
                }
            }
        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a login. When logged in, the report screen gets the post id and
                // the popup closes; without a login the popup stays open behind the login screen.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
                }
            }
        });
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The follow request does not choose between follow and unfollow here; its
                    // callback decides by the current label text.
                    attentionOrCancel(uid);
                }
            }
        });
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The collect request is sent with the post id; its callback flips the label.
                    collectionOrCancel(id);
                }
            }
        });
        tv_zhaunfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Intent intent = new Intent(mContext, TransmitActivity.class);
                    intent.putExtra("dynamicId",dynamicId);
                    intent.putExtra("icon",icon);
                    // Name and text are read from the views: tv_context, or tv_item_context when
                    // tv_context is blank. For a forwarded post tv_context holds the forwarding
                    // text, so that text is sent when present.
                    intent.putExtra("nickname",tv_nickName.getText().toString());
                    if (StringUtil_li.isSpace(tv_context.getText().toString())){
                        intent.putExtra("content",tv_item_context.getText().toString());
                    }else {
                        intent.putExtra("content",tv_context.getText().toString());
                    }

                    startActivity(intent);
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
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
     * 动态详情
     */
    private void dynamicDetail(final String dynamicId) {

        // Fetches the post for the current user and fills the header, media and counts. On error
        // nothing on screen changes.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("dynamicId", dynamicId);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "dynamicDetail ", params, new SpotsCallBack<DynamicDeatailBean>(mContext) {


            @Override
            public void onSuccess(Response response, DynamicDeatailBean resultBean) {
                tv_biaoti.setText(resultBean.getTitle());
                // The counts are copied into dynameitenbean so later EventBus posts start from the
                // server's values.
                dynameitenbean.setCommNum(resultBean.getCommNum());
                dynameitenbean.setIsLike(resultBean.getIsLike());
                dynameitenbean.setLikeNum(resultBean.getLikeNum());
                dynameitenbean.setForwardNum(resultBean.getForwardNum());

                shipinurl = resultBean.getVideo();
                fengmianurl = resultBean.getVideoImage();
                // The avatar is loaded with the application context, so the load follows the app's
                // lifetime rather than this activity's. The default head image shows while loading
                // and on error.
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(resultBean.getUserIcon()).into(rou_icon);
                content = resultBean.getContent();
                // Display name for sharing: a non-blank title wins; otherwise bNickName if it is
                // not blank, else nickName. For example, a blank title and bNickName "A" give "A".
                if (StringUtil_li.isSpace(resultBean.getbNickName())){
                    if (StringUtil_li.isSpace(resultBean.getTitle())){
                        nicheng = resultBean.getNickName();
                    }else {
                        nicheng = resultBean.getTitle();
                    }

                }else {
                    if (StringUtil_li.isSpace(resultBean.getTitle())){
                        nicheng = resultBean.getbNickName();
                    }else {
                        nicheng = resultBean.getTitle();
                    }

                }

                // A value of "0" hides the badge and any other value shows it; the VIP flag below
                // works the same way.
                if (resultBean.getIsV().equals("0")){
                    im_bigv.setVisibility(View.GONE);
                }else {
                    im_bigv.setVisibility(View.VISIBLE);
                }

                if (resultBean.getIsVip().equals("0")){
                    im_icon.setVisibility(View.GONE);
                }else {
                    im_icon.setVisibility(View.VISIBLE);
                }
                icon = resultBean.getUserIcon();
                // dianzan copies the server's like state and is what likeOrCancel flips; the icon
                // follows it.
                if (resultBean.getIsLike().equals("0")) {
                    dianzan = "0";
                    im_dianzan.setImageResource(R.mipmap.dianzai);
                } else {
                    dianzan = "1";
                    im_dianzan.setImageResource(R.mipmap.yidianzan);
                }
                tv_time.setText(resultBean.getAdtime());
                // The link button appears only when there is a link; otherwise toupiaolianjie
                // keeps its previous value.
                if (StringUtil_li.isSpace(resultBean.getLink())) {
                    tv_toupiao.setVisibility(View.GONE);
                } else {
                    tv_toupiao.setVisibility(View.VISIBLE);
                    toupiaolianjie = resultBean.getLink();
                }
                // The author id from the server replaces any id given in the intent; follow and
                // homepage actions use it.
                friendId = resultBean.getFriendId();
                if (StringUtil_li.isSpace(resultBean.getAddress())) {
                    im_dizhi.setVisibility(View.GONE);
                } else {
                    im_dizhi.setVisibility(View.VISIBLE);
                    tv_address.setText(resultBean.getAddress());
                }

                tv_context.setText(resultBean.getContent());

                tv_nickName.setText(resultBean.getNickName());

                // A zero count shows the like word instead of "0", and likeOrCancel reads that
                // word back as 0.
                if (resultBean.getLikeNum().equals("0")) {
                    tv_likeNum.setText("赞");
                } else {
                    tv_likeNum.setText(resultBean.getLikeNum());
                }
                // Only the first label is shown; with no labels the label view is hidden.
                if (resultBean.getLabel().size() > 0) {
                    tv_lable.setText(resultBean.getLabel().get(0));
                }else {
                    tv_lable.setVisibility(View.GONE);
                }

                // A zero forward count shows the forward word instead of "0".
                if (resultBean.getForwardNum().equals("0")) {
                    tv_forwardNum.setText("转发");
                } else {
                    tv_forwardNum.setText(resultBean.getForwardNum());
                }
                // INVISIBLE hides the read count but keeps its space in the layout.
                if (resultBean.getReadNum().equals("0")) {
                    tv_liulan.setVisibility(View.INVISIBLE);
                } else {
                    tv_liulan.setVisibility(View.VISIBLE);
                    tv_liulan.setText(resultBean.getReadNum() + "阅读");
                }
                dynameitenbean.setForwardNum(resultBean.getForwardNum());
                // Zero images hide both image views, one image goes to im_first, and more go to
                // the 3-column grid. For 5 URLs the grid shows 5 cells and im_first stays hidden.
                if (resultBean.getDescImages().size() == 0) {
                    recycle.setVisibility(View.GONE);
                    im_first.setVisibility(View.GONE);
                } else if (resultBean.getDescImages().size() == 1) {
                    recycle.setVisibility(View.GONE);
                    firsturl = resultBean.getDescImages().get(0);
                    Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getDescImages().get(0)).into(im_first);
                } else if (resultBean.getDescImages().size() > 1) {
                    recycle.setVisibility(View.VISIBLE);
                    im_first.setVisibility(View.GONE);
                    item_item_list.clear();
                    item_item_list.addAll(resultBean.getDescImages());
                    recycletwoItemAdapter.notifyDataSetChanged();

                }
                if (StringUtil_li.isSpace(resultBean.getVideo())) {
                    re_video.setVisibility(View.GONE);
                } else {
                    re_video.setVisibility(View.VISIBLE);
                    // The thumbnail is loaded from the video URL plus a query that asks the host
                    // for a JPEG still frame, not from fengmianurl.
                    Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(resultBean.getVideo()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(im_video);
                }
                // A forwarded post hides the main media and shows the ll_zhuanfa block: the
                // original author after "@", the original text in tv_item_context, and the
                // forwarding text in tv_context, replacing the text set above.
                if (resultBean.getIsForward().equals("0")){
                    ll_zhuanfa.setVisibility(View.GONE);
                }else {

                    ll_zhuanfa.setVisibility(View.VISIBLE);
                    recycle.setVisibility(View.GONE);
                    im_first.setVisibility(View.GONE);
                    re_video.setVisibility(View.GONE);
                    tv_bNickName.setText("@"+resultBean.getbNickName());
                    tv_item_context.setText(resultBean.getContent());
                    tv_context.setText(resultBean.getZfContent());

                    // The images are laid out again inside the block, with im_two and item_recycle
                    // in place of im_first and recycle, by the same 0, 1 or many rule.
                    if (resultBean.getDescImages().size() == 0) {
                        item_recycle.setVisibility(View.GONE);
                        im_two.setVisibility(View.GONE);
                    } else if (resultBean.getDescImages().size() == 1) {
                        item_recycle.setVisibility(View.GONE);
                        firsturl = resultBean.getDescImages().get(0);
                        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.bai).placeholder(R.mipmap.bai)).load(resultBean.getDescImages().get(0)).into(im_two);
                    } else if (resultBean.getDescImages().size() > 1) {
                        im_two.setVisibility(View.GONE);
                        item_list.clear();
                        item_list.addAll(resultBean.getDescImages());
                        recycleOneItemAdapter.notifyDataSetChanged();
                    }
                    // The forwarded block's video area follows the same rule as the main one.
                    if (StringUtil_li.isSpace(resultBean.getVideo())) {
                        re_video1.setVisibility(View.GONE);
                    } else {
                        re_video1.setVisibility(View.VISIBLE);
                        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(resultBean.getVideo()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(im_video1);
                    }
                    // The V badge next to the original author follows getbIsV.
                    if (resultBean.getbIsV().equals("0")){
                        im_zhuanfahuiyuan.setVisibility(View.GONE);
                    }else {
                        im_zhuanfahuiyuan.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Follows or unfollows friendId on the server; the callback decides which by the current
     * follow label.
     */
    private void attentionOrCancel(final String friendId) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(mContext) {


            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {

                // The label flips and the id is removed from or added to the shared list. The list
                // is then rebuilt through a HashSet so duplicates drop out, and the rebuild does
                // not keep order.
                if (tv_guanzhu.getText().toString().equals("取消关注")){
                    tv_guanzhu.setText("关注Ta");
                    SQSP.firendidlist.remove(friendId);
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist =afterList;
                }else {
                    tv_guanzhu.setText("取消关注");
                    SQSP.firendidlist.add(friendId);
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist =afterList;
                }
                // The popup closes only on success; on error it stays open.
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }



    /**
     * 收藏/取消收藏
     */
    private void collectionOrCancel(final String cid) {
        // Collects or uncollects the post by id, with type "2" sent alongside.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type","2");
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // tv_shoucang is null until more() has run once. In that case the toggle is
                // skipped, but the list is still rebuilt without duplicates.
                if (tv_shoucang != null){
                    if (tv_shoucang.getText().toString().equals("取消收藏")){
                        tv_shoucang.setText("收藏");
                        SQSP.shoucangEzhanlist.remove(cid);
                    }else {
                        tv_shoucang.setText("取消收藏");
                        SQSP.shoucangEzhanlist.add(cid);
                    }
                }

                ArrayList<String> shouList = new ArrayList<String>(new HashSet<String>(SQSP.shoucangEzhanlist));
                SQSP.shoucangEzhanlist =shouList;
                popupWindow2.dismiss();
                ll_all.clearAnimation();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 评论列表
     */
    private void commentList(String dynamicId, final String nowPage) {
        // Requests one page of comments. nowPage is captured so onError can tell whether
        // pageNoIndex still points at this request.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("dynamicId", dynamicId);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "commentList ", params, new SpotsCallBack<CommentBean>(mContext) {

            @Override
            public void onSuccess(Response response, CommentBean resultBean) {
                // A zero count hides the list and, while the comment tab is active, shows the
                // placeholder. tv_commNum in the action bar then shows "评论" instead of "0".
                if (resultBean.getCommNum().equals("0")){
                    if (dianzaitype.equals("0")) {
                        ll_zhanwei.setVisibility(View.VISIBLE);
                    }
                    tv_pinglunshuliang.setText("评论");
                    comment_recycle.setVisibility(View.GONE);
                } else {
                    if (dianzaitype.equals("0")) {
                        ll_zhanwei.setVisibility(View.GONE);
                    }
                    tv_pinglunshuliang.setText("评论 "+resultBean.getCommNum());
                    comment_recycle.setVisibility(dianzaitype.equals("0") ? View.VISIBLE : View.GONE);
                }
                // The same count also goes into dynameitenbean and into the counter in the action
                // bar.
                dynameitenbean.setCommNum(resultBean.getCommNum());
                if (resultBean.getCommNum().equals("0")) {
                    tv_commNum.setText("评论");
                } else {
                    tv_commNum.setText(resultBean.getCommNum());
                }
                // Refresh ends on every reply, even one without a data list.
                smart.finishRefresh();
                if (resultBean.getDataList() != null) {
                    if (dianzaitype.equals("0")) {
                        // totalPage is taken only while the comment tab is active, so a late
                        // comment reply cannot change paging for the like tab.
                        totalPage = resultBean.getTotalPage();
                    }
                    // Clearing depends on pageNoIndex when the reply arrives, not on nowPage: page
                    // 1 replaces the rows and later pages append.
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
                // A failed later page moves pageNoIndex back by one so the next load-more asks for
                // it again; for example, if page 3 fails, pageNoIndex returns to 2. If the index
                // has since moved to another page, it is left alone.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures take the same path, with code 0 and no response.
                onError(null, 0, e);
            }
        });
    }

    /**
     * 赞列表
     */
    private void zanList(String dynamicId, final String nowPage) {
        // Requests one page of likes, using the same paging and rollback rules as commentList.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("dynamicId", dynamicId);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "zanList", params, new SpotsCallBack<zanlistBean>(mContext) {

            @Override
            public void onSuccess(Response response, zanlistBean resultBean) {
                // Zero likes shows the shared placeholder ll_zhanwei while the like tab is active.
                // The like list's own visibility is left to the tab switch.
                if (resultBean.getLikeNum().equals("0")){
                    if (dianzaitype.equals("1")) {
                        ll_zhanwei.setVisibility(View.VISIBLE);
                    }
                    tv_dianzanshuliang.setText("点赞");
                } else {
                    if (dianzaitype.equals("1")) {
                        ll_zhanwei.setVisibility(View.GONE);
                    }
                    tv_dianzanshuliang.setText("点赞 "+resultBean.getLikeNum());
                }
                smart.finishRefresh();
                if (resultBean.getDataList() != null) {
                    if (dianzaitype.equals("1")) {
                        // totalPage is taken only while the like tab is active, for the same
                        // reason as in commentList.
                        totalPage = resultBean.getTotalPage();
                    }
                    // Page 1 replaces the like rows and later pages append.
                    if (pageNoIndex == 1) {
                        zanlist.clear();
                    }
                    zanlist.addAll(resultBean.getDataList());
                    dianzanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // A failed later page of likes moves pageNoIndex back by one, as in commentList.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    /**
     * 发表评论
     */
    private void commentDynamic(String dynamicId, String content) {
        // Posts the input as a new comment; on success the server's note is shown as a toast.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("dynamicId", dynamicId);
        params.put("content", content);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "commentDynamic ", params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showToast(resultBean.getResultNote());
                // The comment list reloads (from page 1 on the comment tab) so the new comment and
                // count appear, and then the input is cleared.
                if (dianzaitype.equals("0")) {
                    pageNoIndex = 1;
                }
                commentList(dynamicId, String.valueOf(pageNoIndex));
                et_pinglun.setText("");

            }

            // On error the input keeps its text so it can be sent again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 点赞/取消点赞
     */
    private void likeOrCancel(String id) {
        // Toggles the like on the post itself by id.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The current count is read back from tv_likeNum, where the like word means 0. A
                // label of "7" gives 7; liking makes it 8 and unliking makes it 6.
                int dianzanshulaing;
                if (tv_likeNum.getText().toString().equals("赞")){
                    dianzanshulaing = 0;
                }else {
                    dianzanshulaing = Integer.parseInt(tv_likeNum.getText().toString());
                }

                showToast(resultBean.getResultNote());

                // dianzan picks the direction. The icon, the label, dianzan and dynameitenbean
                // change together, and the bean is then posted on EventBus.
                if (dianzan.equals("0")) {
                    dianzan = "1";
                    dynameitenbean.setIsLike("1");
                    int a = dianzanshulaing+1;
                    im_dianzan.setImageResource(R.mipmap.yidianzan);
                    tv_likeNum.setText(a+"");

                    dynameitenbean.setLikeNum(a+"");
                    EventBus.getDefault().post(new EvenDyname(dynameitenbean));

                } else {
                    dianzan = "0";
                    dynameitenbean.setIsLike("0");
                    // An unlike that reaches 0 writes "0" rather than the like word; a later
                    // toggle parses it as 0 as well.
                    int b = dianzanshulaing-1;
                    im_dianzan.setImageResource(R.mipmap.dianzai);

                    tv_likeNum.setText(b+"");
                    dynameitenbean.setLikeNum(b+"");
                    EventBus.getDefault().post(new EvenDyname(dynameitenbean));
                    Log.i(TAG, "onSuccess: "+dynameitenbean);

                }

                Log.i(TAG, "onSuccess: "+(dianzanshulaing+1));


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * 评论点赞
     */
    private void likeOrCancel1(String id,int position) {
        final String isLike = IsLike;
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {


                // isLike is the row's state captured when it was tapped, and the item is found
                // again by id. A count of "3" becomes "4" on like and "2" on unlike.
                int p = position;
                // The stored position is tried first. Only when it is out of range or now holds
                // another comment, as after a reload, is the list scanned by id.
                if (p >= list.size() || !id.equals(list.get(p).getId())) {
                    p = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (id.equals(list.get(i).getId())) {
                            p = i;
                            break;
                        }
                    }
                }
                // If the comment is no longer in the list, the reply changes nothing.
                if (p < 0) {
                    return;
                }
                // A state other than "0" or "1" leaves the row as it is but still refreshes the
                // adapter.
                if (isLike.equals("0")) {//未点赞
                    int a = Integer.parseInt(list.get(p).getLikeNum());
                    list.get(p).setLikeNum(a + 1 + "");
                    list.get(p).setIsLike("1");
                } else if (isLike.equals("1")) {
                    int a = Integer.parseInt(list.get(p).getLikeNum());
                    list.get(p).setLikeNum(a - 1 + "");
                    list.get(p).setIsLike("0");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /*************************************图片预览*********************************/
    private void showImage(ImageView iv, int position) {
        // The viewer gets a copy of evaluatelist as Objects, so clearing evaluatelist later does
        // not change a viewer that is open.
        List<Object> urls = new ArrayList<>();
        urls.addAll(evaluatelist);

        new XPopup.Builder(mContext)
                .asImageViewer(iv, position, urls, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        // Each page change points the viewer at the same detached ImageView that
                        // the caller passed in.
                        popupView.updateSrcView(iv);
                    }
                }, new ImageLoader())
                .show();
    }


    /**
     * Glide-based loader that the image viewer uses for display and for file access.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            // Loads at original size with the logo as placeholder, so zooming shows the full
            // resolution.
            Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(R.mipmap.logo).override(Target.SIZE_ORIGINAL)).into(imageView);

        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Downloads the file through Glide and blocks the calling thread until it is done;
                // any failure returns null.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**************************************键盘**********************************/
    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard helper is registered with ll_pinglun, the comment bar, on each resume and
        // unregistered in onPause, so it works only while this screen is in front.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(ll_pinglun).register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Posts the latest counts and like state on every stop, so subscribers receive them when
        // the user leaves this screen.
        EventBus.getDefault().post(new EvenDyname(dynameitenbean));
    }
}
