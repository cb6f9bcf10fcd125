/*
 * Shows the user's balance history as a paged, pull-to-refresh list. Refresh reloads page 1 and
 * load-more requests the next page until totalPage is reached. pageNoIndex and totalPage are
 * shared between the listeners and the response callbacks. The list object handed to the adapter
 * is changed in place and followed by notifyDataSetChanged.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dorrivik.wlxs.Adapter.BillingAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.MoneyMingxiListBean;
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

public class BillingActivity extends BaseActivity {
    private static final String TAG = "BillingActivity";
    private RecyclerView recycle;
    private BillingAdapter adapter;
    private List<MoneyMingxiListBean.DataListBean> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout smart;
    /**
     * 1-based page number. It is advanced before a load-more request and stepped back when that
     * request fails.
     */
    private int pageNoIndex = 1;//访问的数据页的值
    /**
     * Starts at 1, so load-more sends nothing until a response has reported the real page count.
     */
    private int totalPage = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_billing);
        setTopTitle("余额明细");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);

    }

    @Override
    protected void initEvent() {
        /**
         * 刷新控件
         */
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNoIndex = 1;
                moneyMingxiList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and pageNoIndex 2, page 3 is requested; once pageNoIndex is 3,
                // no request is made.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    moneyMingxiList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The load-more footer is closed at once rather than when the response
                    // arrives.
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
        // The adapter receives the same list object, so changes made in the callbacks show after
        // notifyDataSetChanged.
        adapter = new BillingAdapter(mContext, list);
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BillingAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {

            }
        });
    }

    @Override
    protected void initData() {
        // Matches the initial pageNoIndex of 1, so this first response replaces the list.
        moneyMingxiList("1");

    }

    /**
     * 余额明细
     *
     * @param nowPage
     */
    private void moneyMingxiList(final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "moneyMingxiList", params, new SpotsCallBack<MoneyMingxiListBean>(mContext) {
            @Override
            public void onSuccess(Response response, MoneyMingxiListBean resultBean) {
                smart.finishRefresh();
                // A response with no data list changes neither the list nor totalPage.
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    // The clear depends on the shared pageNoIndex, not on nowPage, so only a
                    // page-1 load replaces the rows.
                    if (pageNoIndex == 1)
                        list.clear();
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Steps back only when the failed page is still the current one: if page "2" fails
                // while pageNoIndex is 2, it returns to 1 and the next load-more asks for page 2
                // again.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage))
                    pageNoIndex--;
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures go through onError with a null response and code 0, so they
                // also close the refresh and roll back the page.
                onError(null, 0, e);
            }
        });
    }
}
