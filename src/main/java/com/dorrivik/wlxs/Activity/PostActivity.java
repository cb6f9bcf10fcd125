/*
 * Lists the logged-in user's own posts page by page in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user open a post, delete it, or enlarge its images. myDynamicList() is
 * the single loader: it fills the list shared with PostAdaper, replacing the rows on page 1 and
 * appending them otherwise. pageNoIndex and totalPage track paging across the refresh, load-more,
 * delete and error paths. Deleting goes through a confirmation dialog that remembers the tapped
 * row in posi, and a successful delete reloads the list from page 1.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.wlxs.Adapter.PostAdaper;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.FriendDynamiclistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.View.ActionDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的帖子
 */
public class PostActivity extends BaseActivity {
    private static final String TAG = "PostActivity";
    private RecyclerView recycle;
    /**
     * This is the same list instance PostAdaper holds, so changes appear after
     * notifyDataSetChanged.
     */
    List<FriendDynamiclistBean.DataListBean> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PostAdaper adapter;
    private SmartRefreshLayout smart;
    /**
     * Page last requested, counted from 1; load-more advances it before sending, and errors may
     * step it back.
     */
    private int pageNoIndex = 1;
    /**
     * Starts at 1, so load-more requests nothing until a non-empty response reports the real page
     * count.
     */
    private int totalPage =1;
    /**
     * Image addresses of the post whose picture was tapped; refilled on each tap and read by
     * showImage.
     */
    private ArrayList<String> evaluatelist = new ArrayList<>();
    private LinearLayout ll_zhanwei;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_post);
        setTopTitle("我的生鲜圈");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        ll_zhanwei = (LinearLayout) findViewById(R.id.ll_zhanwei);
    }

    private ActionDialog actionDialog;
    /**
     * Row chosen for deletion by im_shanchu, read when the dialog's confirm button is pressed.
     */
    private int posi;

    @Override
    protected void initEvent() {
        actionDialog = new ActionDialog(mContext, "提示", "", "确定删除？", "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Deletes whatever post is at posi when confirm is pressed, so the list should not
                // change between opening the dialog and confirming.
                deleteDynamic(list.get(posi).getId());
            }
        });
        //下拉刷新、上拉加载
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so that onSuccess clears the old rows.
                pageNoIndex = 1;
                myDynamicList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNoIndex 2, a pull asks for page 3; at page 3,
                // nothing is requested and the spinners are closed.
                if (pageNoIndex < totalPage){
                    pageNoIndex++;
                    myDynamicList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The spinner is closed right after the request is sent, not when the page
                    // arrives.
                    smart.finishLoadMore();
                }else{
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000,true);
                    smart.finishLoadMore();
                }
            }
        });

        //recycle布局
        layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        adapter = new PostAdaper(mContext, list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new PostAdaper.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("dynamicId", list.get(positiom).getId());
                intent.putExtra("friendId", SPTool.getSessionValue("uid"));
                startActivity(intent);
            }

            @Override
            public void im_shanchu(int position) {
                posi = position;
                actionDialog.show();
            }

            @Override
            public void im_showimage(int firstposition, int position) {
                evaluatelist.clear();
                // Both branches copy every image of the post; a post with no images copies
                // nothing.
                if (list.get(position).getDescImages().size() == 1) {
                    evaluatelist.add(list.get(position).getDescImages().get(0));
                } else if (list.get(position).getDescImages().size() > 1) {
                    evaluatelist.addAll(list.get(position).getDescImages());
                }
                // Opens the pager at the tapped image's index, with saving and the opening
                // animation turned off.
                new PhotoPagerConfig.Builder(PostActivity.this)
                        .setBigImageUrls(evaluatelist)
                        .setSavaImage(false)
                        .setPosition(firstposition)
                        .setOpenDownAnimate(false)
                        .build();
            }

        });
    }

    @Override
    protected void initData() {
        myDynamicList(String.valueOf(pageNoIndex));
    }

    private void myDynamicList(final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "myDynamicList ", params, new SpotsCallBack<FriendDynamiclistBean>(mContext) {


            @Override
            public void onSuccess(Response response, FriendDynamiclistBean resultBean) {
                // Stops the pull spinner on every success; load-more closes its own spinner when
                // it sends.
                smart.finishRefresh();
                // An empty dataList hides the refresh layout and shows ll_zhanwei, leaving
                // totalPage and the list unchanged.
                if (resultBean.getDataList().size() != 0) {
                    smart.setVisibility(View.VISIBLE);
                    ll_zhanwei.setVisibility(View.GONE);
                    totalPage = resultBean.getTotalPage();
                    // Page 1 replaces the rows, so a refresh or the reload after a delete does not
                    // duplicate them.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else {
                    smart.setVisibility(View.GONE);
                    ll_zhanwei.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The refresh spinner is stopped (a network failure runs this too). A failed later
                // page steps pageNoIndex back so it is requested again; the list keeps its values.
                smart.finishRefresh();
                // The nowPage check skips the step back when the failed page is no longer the
                // current one. For example, if page 3 is pending, a refresh resets to 1 and
                // load-more moves to 2, then the failure of page 3 sees pageNoIndex 2, which
                // differs from "3", and leaves it alone.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Routes transport failures through onError with a null response, so the spinner
                // stops and paging rolls back the same way.
                onError(null, 0, e);
            }
        });
    }

    private void deleteDynamic(String did) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("did", did);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "deleteDynamic ", params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showToast(resultBean.getResultNote());
                // Sets pageNoIndex to 1 inside the argument and reloads, so the deleted post
                // disappears and paging restarts.
                myDynamicList(String.valueOf(pageNoIndex = 1));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Opens an XPopup viewer over evaluatelist starting at position, animating from iv and keeping
     * iv as the source view for every page.
     */
    private void showImage(ImageView iv, int position) {
        //集合中存放原始图片的地址
        List<Object> urls = new ArrayList<>();
        urls.addAll(evaluatelist);
        new XPopup.Builder(mContext)
                .asImageViewer(iv, position, urls, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(iv);
                    }
                }, new ImageLoader())
                .show();
    }

    /**
     * Loader that XPopup uses to draw each page and to fetch the file behind it.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.logo)
                            .override(Target.SIZE_ORIGINAL)) //加载原图
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Blocks until Glide has the file in its disk cache; Glide allows this blocking
                // get only off the main thread, and any failure, including that one, makes the
                // method return null.
                File cacheFile = Glide.with(context).downloadOnly().load(uri).submit().get();
                return cacheFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
