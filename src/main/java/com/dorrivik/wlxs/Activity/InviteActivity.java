/*
 * Shows the user's invite code and a paged list of invited friends, both fetched together from the
 * server by inviteList. Pull-to-refresh resets to page 1 and load-more advances one page while it
 * is below the server's total. The fields pageNoIndex, totalPage and list are shared by the
 * listeners and the network callbacks: the success callback clears list only when pageNoIndex is
 * 1, and otherwise appends to it. Tapping a row opens that friend's homepage, one button opens the
 * promotion screen with the shown code, and the other fetches the invite rules and opens them in a
 * web view.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.InviteAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.Bean.InviteBean;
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

//邀请
public class InviteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "InviteActivity";
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    private LinearLayoutManager layoutManager;
    private InviteAdapter adapter;
    /**
     * The adapter receives this same instance, and the callbacks only clear and append to it
     * rather than reassigning it.
     */
    private List<InviteBean.DataListBean> list = new ArrayList<>();
    private TextView tv_inviteCode;
    private TextView yaoqing;
    private TextView tv_yaoqing;

    private int pageNoIndex = 1;//表示当前页
    /**
     * Because this starts at 1, a load-more before any response finds 1 < 1 false and sends no
     * request. It is updated only from a response whose data list is non-null.
     */
    private int totalPage = 1;//表示总页数

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_invite);
        setTopTitle("邀请好友");

        recycle = findViewById(R.id.recycle);
        smart = findViewById(R.id.smart);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        yaoqing = findViewById(R.id.yaoqing);
        tv_yaoqing = findViewById(R.id.tv_yaoqing);
    }

    @Override
    protected void initEvent() {

        yaoqing.setOnClickListener(this);
        tv_yaoqing.setOnClickListener(this);
        //下拉刷新与上拉加载统一开启，凭借当前页与总页数对比来判断是否执行上拉加载
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the request so that the success callback sees page 1
                // and clears the old rows instead of appending duplicates.
                pageNoIndex = 1;
                inviteList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });


        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 3 and the list on page 2, the index becomes 3 and
                // page "3" is requested. On page 3 the else branch runs and nothing is requested.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    inviteList(String.valueOf(pageNoIndex));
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

        adapter = new InviteAdapter(mContext, list);
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new InviteAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                // The position indexes the same list the adapter was given, so the row's uid is
                // passed on as "friendId".
                intent.putExtra("friendId", list.get(positiom).getUid());
                startActivity(intent);
            }

            @Override
            public void OnGengduo(int position) {

            }
        });


    }

    @Override
    protected void initData() {
        // pageNoIndex is already 1 here, so the first response clears the list before filling it.
        inviteList("1");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.yaoqing:
                intent = new Intent(mContext, PopularizeActivity.class);
                // This passes whatever text the code view holds at tap time, which inviteList sets
                // on each successful response.
                intent.putExtra("inviteCode", tv_inviteCode.getText().toString());
                startActivity(intent);
                break;

            case R.id.tv_yaoqing:
                findAgreement("4");
                break;
        }
    }

    /**
     * nowPage is final so that the error callback can compare it with pageNoIndex after the
     * request returns.
     */
    private void inviteList(final String nowPage) {
        Map<String, String> params=new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "inviteList",
                params, new SpotsCallBack<InviteBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, InviteBean resultBean) {
                        // The invite code is updated on every successful response, even one whose
                        // data list is null.
                        tv_inviteCode.setText(resultBean.getInviteCode());
                        smart.finishRefresh();
                        if (resultBean.getDataList()!=null){
                            totalPage=resultBean.getTotalPage();
                            // This tests the shared index, not nowPage: page 1 replaces the rows
                            // and any later page appends to them.
                            if (pageNoIndex==1){
                                list.clear();
                            }
                            list.addAll(resultBean.getDataList());
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // On an error or a network failure, the refresh indicator is closed and a
                        // failed later page is stepped back so the next pull requests it again. The
                        // rows are left as they were.
                        smart.finishRefresh();
                        // For example, if the index is 3 and the request for "3" fails, the index
                        // drops to 2 and the next pull asks for 3 again. If a refresh has reset
                        // the index to 1 meanwhile, it is left alone.
                        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                            pageNoIndex--;
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        // Network failures run the base handling first, then reuse onError with a
                        // null response and code 0.
                        onError(null, 0, e);
                    }
                });
    }

    private void findAgreement(String type) {
        Map<String, String> params = new HashMap<>();

        params.put("type", type);

        // The agreement type goes out as a string parameter, and this request carries no uid.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findAgreement ", params, new SpotsCallBack<AboutBean>(mContext) {
            @Override
            public void onSuccess(Response response, AboutBean resultBean) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle", "邀请规则");
                // The returned content field is used directly as the page address for the web
                // view.
                intent.putExtra("webUrl", resultBean.content());
                startActivity(intent);
            }

            // On an error nothing is opened, and nothing is shown from here.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


}
