/*
 * Shows a paged list of the users who viewed the logged-in user's profile, loaded from the
 * "lookList" endpoint. initView finds the views. initEvent wires pull-to-refresh and load-more to
 * lookList and attaches the adapter, and initData requests page 1. The listeners and the response
 * callback share pageNoIndex and totalPage. A response replaces the list when pageNoIndex is 1 and
 * appends to it otherwise, and a failed request rolls the page back. Tapping a row opens
 * HomepageActivity with that row's uid as "friendId".
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dorrivik.wlxs.Adapter.HaveAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.LookBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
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

/**
 * 谁看过我
 */
public class HaveActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HaveActivity";
    private RecyclerView recycle;
    /**
     * Same instance handed to HaveAdapter, so it is changed in place (clear/addAll) rather than
     * replaced, keeping the adapter and the click handler on the same data.
     */
    private List<LookBean.DataListBean> list = new ArrayList<>();
    private HaveAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout smart;

    /**
     * 1-based page of the latest request. Load-more raises it before requesting, and onError
     * lowers it again if that request fails.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last successful response. Starting at 1 means load-more requests nothing
     * until a response reports more pages.
     */
    private int totalPage = 1;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_have);
        setTopTitle("谁看过我");

        recycle = (RecyclerView) findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);

    }

    @Override
    protected void initEvent() {
        //刷新监听
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request is what makes onSuccess clear the list instead
                // of appending.
                pageNoIndex = 1;

                lookList(String.valueOf(pageNoIndex));

                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls at pageNoIndex 1 and 2 request pages 2 and 3;
                // at 3 the else branch only closes the header and footer.
                if (pageNoIndex < totalPage) {

                    //还有下一页时加载下一页
                    pageNoIndex++;

                    lookList(String.valueOf(pageNoIndex));

                    Log.i(TAG, "onLoadMore: 执行上拉加载");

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

        adapter = new HaveAdapter(mContext, list);
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new HaveAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                // The position indexes the shared list, which is the adapter's data.
                intent.putExtra("friendId",list.get(positiom).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // pageNoIndex already starts at 1, so this first response replaces the list.
        lookList("1");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 谁看过我
     *
     * @param nowPage
     */
    private void lookList(final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "lookList", params, new SpotsCallBack<LookBean>(mContext) {
            @Override
            public void onSuccess(Response response, LookBean resultBean) {

                // The refresh header is finished on success, error and network failure, so it
                // never stays spinning.
                smart.finishRefresh();

                // A response with a null dataList leaves both the list and totalPage unchanged.
                if (resultBean.getDataList() != null) {

                    totalPage = resultBean.getTotalPage();

                    //下啦刷新如果得到list之前要先清空list集合的值，上拉加载就是执行addAll方法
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
                // Only rolls back if the failed request was for the current page. Example:
                // load-more raised pageNoIndex to 3 and page 3 failed, so it drops to 2 and the
                // next pull asks for page 3 again.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // After the base failure handling, reuses onError so the header closes and the
                // page rollback applies.
                onError(null, 0, e);
            }
        });
    }

}
