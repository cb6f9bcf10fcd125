/*
 * Shows the users the signed-in account follows, paged and filtered by a keyword, and lets the
 * user unfollow one after confirming. attentionList fetches one page. pageNoIndex and totalPage
 * hold the paging state shared by refresh, load-more, search and the error path. Page 1 replaces
 * the list and later pages append to it, and the adapter reads the same list instance. Confirming
 * the dialog posts attentionOrCancel for getFriendId and reloads page 1.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.FriendAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AttentionBean;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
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

public class FriendActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FriendActivity";
    private EditText et_search;
    private TextView tv_search;
    private RecyclerView recycle;
    /**
     * Shared with FriendAdapter, so it is changed in place and never reassigned;
     * notifyDataSetChanged follows each change.
     */
    private List<AttentionBean.DataListBean> list = new ArrayList<>();
    private FriendAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout ll_zhanweitu;
    private SmartRefreshLayout smart;
    /**
     * pageNoIndex is the page last asked for, starting at 1. totalPage comes from the server and
     * stays 1 until a non-empty page arrives.
     */
    private int pageNoIndex = 1;
    private int totalPage = 1;
    private ActionDialog actionDialog;
    /**
     * Friend id of the row last tapped, read when the dialog's right button is pressed.
     */
    private String getFriendId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_friend);
        setTopTitle("关注的人");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_zhanweitu = (LinearLayout) findViewById(R.id.ll_zhanweitu);
        actionDialog = new ActionDialog(mContext, "提示", "", "确定取消关注？", "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                attentionOrCancel(getFriendId);
            }
        });
    }

    @Override
    protected void initEvent() {
        tv_search.setOnClickListener(this);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh keeps the current search text and restarts from page 1.
                pageNoIndex = 1;
                attentionList(et_search.getText().toString(), String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only fetches while pages remain: with totalPage 3 and pageNoIndex 2 it
                // asks for page 3, and at 3 it just closes the indicators. finishLoadMore is
                // called right after the request is sent, not when the page arrives.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    attentionList(et_search.getText().toString(), String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // finishRefresh here passes a 2000 ms delay and a success flag.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        adapter = new FriendAdapter(mContext, list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new FriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Keeps the id for the dialog; the request only goes out if the user confirms.
                getFriendId = list.get(positiom).getFriendId();
                actionDialog.show();
            }

            @Override
            public void OnGengduo(int position) {

            }

            @Override
            public void OnHomepage(int position) {
                //跳转到他人主页
                Intent intent = new Intent(mContext, HomepageActivity.class);
                intent.putExtra("friendId", list.get(position).getFriendId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // First load uses an empty keyword and page 1.
        attentionList("", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // A search starts again from page 1, which replaces what is shown.
                pageNoIndex = 1;
                attentionList(et_search.getText().toString(), String.valueOf(pageNoIndex));
                break;
        }
    }

    private void attentionList(String keyword, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("keyword", keyword);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionList", params, new SpotsCallBack<AttentionBean>(mContext) {
            @Override
            public void onSuccess(Response response, AttentionBean resultBean) {
                // The refresh indicator is stopped here and in onError, which a network failure
                // also runs.
                smart.finishRefresh();

                // Any empty page, whatever its number, hides the list and shows the placeholder,
                // leaving totalPage and the list contents unchanged.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanweitu.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    // Reads pageNoIndex, not nowPage, to choose between replacing and appending.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else {
                    ll_zhanweitu.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Rolls back a failed load-more so it can be retried. If the request for page 3
                // fails while pageNoIndex is 3, it returns to 2 and the next load-more asks for 3
                // again. If pageNoIndex has since moved, nowPage no longer matches and nothing
                // changes; page 1 is never decremented.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures are routed to onError with a null response and code 0, so the
                // same cleanup runs.
                onError(null, 0, e);
            }
        });
    }

    private void attentionOrCancel(String friendId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        // Posts the session uid and the chosen friendId; errors are ignored and the list is not
        // reloaded.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(mContext) {
            // Reloads from page 1, which replaces the list.
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                //刷新数据
                pageNoIndex = 1;
                attentionList(et_search.getText().toString(), String.valueOf(pageNoIndex));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
