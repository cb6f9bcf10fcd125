/*
 * Lists another member's follows or fans in pages, with pull-to-refresh and load-more. type,
 * pageNoIndex and totalPage are the shared state: the tabs and the refresh and load-more listeners
 * set them and then call friendAttentionList, which posts them with friendId and the session uid.
 * On success, page 1 replaces the rows in list and later pages append to it; the adapter holds the
 * same list object, so notifyDataSetChanged is enough to redraw. A row tap opens HomepageActivity
 * for that row's uid.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * A member's follows and fans (extras friendId, and the counts guanzhu and fensi shown on the two
 * tabs); a row opens that member's homepage.
 */
public class TaActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_guanzhu;
    private TextView tv_fensi;
    private LinearLayout ll_zhanweitu;
    private SmartRefreshLayout smart;
    private RecyclerView recycle;
    private List<LookBean.DataListBean> list = new ArrayList<>();
    private HaveAdapter adapter;
    private String friendId;
    private String type = "0";//0：关注、1：粉丝
    /**
     * 1-based page last requested; set back to 1 for a refresh and for a tab switch.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last answer; load-more sends nothing once pageNoIndex reaches it.
     */
    private int totalPage = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_ta);
        setTopTitle("Ta的关注");
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_fensi = findViewById(R.id.tv_fensi);
        ll_zhanweitu = findViewById(R.id.ll_zhanweitu);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
    }

    @Override
    protected void initEvent() {
        // The two counts are shown as passed in and are not updated when the lists load.
        friendId = getIntent().getStringExtra("friendId");
        tv_guanzhu.setText("关注 " + getIntent().getStringExtra("guanzhu"));
        tv_fensi.setText("粉丝 " + getIntent().getStringExtra("fensi"));
        tv_guanzhu.setOnClickListener(this);
        tv_fensi.setOnClickListener(this);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNoIndex = 1;
                friendAttentionList();
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and pageNoIndex 3, no request is sent; finishLoadMore is called
                // in both cases so the footer stops either way.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    friendAttentionList();
                }
                smart.finishLoadMore();
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares this list, so it has to be changed in place with clear and addAll,
        // not reassigned.
        adapter = new HaveAdapter(mContext, list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new HaveAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                // Reads the row from the same list the adapter draws, so the position maps to the
                // tapped member.
                intent.putExtra("friendId", list.get(position).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        friendAttentionList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guanzhu:
                show("0", tv_guanzhu, tv_fensi, "Ta的关注");
                break;
            case R.id.tv_fensi:
                show("1", tv_fensi, tv_guanzhu, "Ta的粉丝");
                break;
        }
    }

    /** Switches to the follows ("0") or fans ("1") tab and loads its first page. */
    private void show(String type, TextView on, TextView off, String title) {
        this.type = type;
        on.setTextColor(getResources().getColor(R.color.appColor));
        off.setTextColor(getResources().getColor(R.color.grey_666));
        setTopTitle(title);
        pageNoIndex = 1;
        friendAttentionList();
    }

    private void friendAttentionList() {
        // The page number is captured at send time so onError can tell whether pageNoIndex has
        // moved since this request.
        final String nowPage = String.valueOf(pageNoIndex);
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        params.put("type", type);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "friendAttentionList ", params, new SpotsCallBack<LookBean>(mContext) {
            @Override
            public void onSuccess(Response response, LookBean resultBean) {
                smart.finishRefresh();
                totalPage = resultBean.getTotalPage();
                // Page 1 means a fresh load of the current tab, so the old rows, which may belong
                // to the other tab, are dropped first.
                if (pageNoIndex == 1) {
                    list.clear();
                }
                list.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
                // With no rows the placeholder takes the place of the refresh layout.
                ll_zhanweitu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                smart.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Undoes the load-more step only when the failed request was for the current page
                // and that page is above 1, so the next load-more asks for it again: page 2 fails
                // while pageNoIndex is still 2, and it goes back to 1.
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
}
