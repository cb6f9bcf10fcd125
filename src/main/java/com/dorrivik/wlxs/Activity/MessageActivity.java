/*
 * Shows the session user's messages as a paged list with pull-to-refresh, load-more,
 * swipe-to-delete and a confirmed clear-all, and opens a different screen for each message type on
 * tap. Every path ends in messageList, which posts the page number and either replaces or appends
 * to the shared list according to pageNoIndex. onResume always reloads page 1. A pull-to-refresh
 * first marks all messages read through updateAllStatus and reloads only after that succeeds.
 * Deleting, clearing, or marking one message read also reloads page 1 on success, so the list
 * reflects the server after each change.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrivik.wlxs.Adapter.MessageAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.MessageListBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.View.ActionDialog;
import com.dorrivik.wlxs.View.SlideRecyclerView;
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

public class MessageActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MessageActivity";
    /**
     * The same list object is handed to the adapter, and every change to it is followed by
     * notifyDataSetChanged so the rows stay in step with it.
     */
    List<MessageListBean.DataListBean>list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    MessageAdapter adapter;
    private SlideRecyclerView sr_message;
    private LinearLayout ll_zhanweitu;
    private SmartRefreshLayout smart;
    /**
     * pageNoIndex is the page most recently requested; totalPage comes from the latest non-empty
     * response and starts at 1, so load-more does nothing until a response raises it.
     */
    private int pageNoIndex = 1;
    private int totalPage = 1;
    private ActionDialog actionDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_message);
        setTopTitle("消息");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("清空列表");

        sr_message = findViewById(R.id.sr_message);
        ll_zhanweitu = findViewById(R.id.ll_zhanweitu);

        // The left button only closes the dialog; the right button starts the clear request, and
        // the dialog stays open until that request succeeds.
        actionDialog = new ActionDialog(mContext, "提示", "", "确定清空列表？",
                "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                clearMsgList();
            }
        });
    }

    @Override
    protected void initEvent() {

        smart = findViewById(R.id.smart);
        rightText.setOnClickListener(this);

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 first makes the reload that follows updateAllStatus replace
                // the list rather than append to it.
                pageNoIndex = 1;
                updateAllStatus();
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");

            }
        });

        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The indicator is finished straight after the request is sent, not when the
                // response arrives; on failure the page counter is rolled back in messageList.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    messageList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                }

                else{
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // With no further page, both the refresh and the load-more indicators are
                    // ended so neither keeps spinning.
                    smart.finishRefresh(2000,true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(MessageActivity.this);

        sr_message.setLayoutManager(layoutManager);

        adapter = new MessageAdapter(MessageActivity.this,list);

        sr_message.setAdapter(adapter);

        //消息详情跳转
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {

                // Marking the message read runs alongside the navigation below; when it succeeds
                // it reloads page 1, which the list shows on return.
                updateMsgStatus(list.get(firstPosition).getId());

                //网页跳转
                if (list.get(firstPosition).getType().equals("0")){

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle",list.get(firstPosition).getTitle());
                intent.putExtra("webUrl",list.get(firstPosition).getContentUrl());
                startActivity(intent);
                }
                else if(list.get(firstPosition).getType().equals("1")) {
                    Intent intent = new Intent(mContext, HaveActivity.class);
                    startActivity(intent);

                }
                //动态详情跳转
                else if (list.get(firstPosition).getType().equals("3")){

                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtra("dynamicId",list.get(firstPosition).getCid());
                    startActivity(intent);
                }
                //动态详情跳转
                else if (list.get(firstPosition).getType().equals("2")){

                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtra("dynamicId",list.get(firstPosition).getCid());
                    startActivity(intent);
                }
                //供需详情跳转
                else if (list.get(firstPosition).getType().equals("7")){

                    Intent intent = new Intent(mContext, JpushActivity.class);
                    intent.putExtra("supplyBuyId",list.get(firstPosition).getCid());
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelate(int position) {
                // Deletes by the row's server id; on success a toast shows the server note and
                // page 1 is reloaded.
                delmsg(list.get(position).getId());
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the right-hand title text is handled here; it opens the clear-all confirmation.
        switch (v.getId()){
            case R.id.rightText:
                actionDialog.show();
                break;
        }
    }


    /**
     * 消息列表
     * @param nowPage 页码
     */
    private void messageList(final String nowPage){

        //加载第一页时重置页码
        if ("1".equals(nowPage)) {
            // Requesting page 1 also resets the counter so onSuccess clears the list before
            // appending. For example, after scrolling to page 3, a delete calls messageList("1"),
            // the counter drops from 3 to 1, and the old rows are replaced.
            pageNoIndex = 1;
        }

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        params.put("nowPage",nowPage);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL+ "messageList", params, new BaseCallback<MessageListBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
                // The rollback undoes the load-more increment only when this request is for the
                // current page. For example, pageNoIndex 2 with nowPage "2" failing goes back to
                // 1, so the next load-more asks for page 2 again.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, MessageListBean resultBean) {

            // An empty page shows the placeholder and hides the refresh layout; the list,
            // totalPage and the refresh indicator are left as they were.
            if (resultBean.getDataList().size()==0) {
                ll_zhanweitu.setVisibility(View.VISIBLE);
                smart.setVisibility(View.GONE);
            }
            else
            {
                ll_zhanweitu.setVisibility(View.GONE);
                smart.setVisibility(View.VISIBLE);

                smart.finishRefresh();
                if (resultBean.getDataList().size() != 0) {
                    totalPage = resultBean.getTotalPage();

                    // Only the first page clears the list; later pages are added after the rows
                    // already shown.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

          }
          @Override
          public void onError(Response response, int code, Exception e) {
              smart.finishRefresh();
              if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                  pageNoIndex--;
              }
          }
	    });
    }

    //删除消息
    private void delmsg(String id){

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        params.put("id",id);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "delmsg", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                showToast(resultBean.getResultNote());
                messageList("1");

            }
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //修改消息全部状态
    private void updateAllStatus(){

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateAllStatus", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The refresh handler has set pageNoIndex to 1 just before this call, so this
                // reloads the first page.
                messageList(String.valueOf(pageNoIndex));

            }
            @Override
            public void onError(Response response, int code, Exception e) {
                // Both the error and the failure path end the refresh indicator without reloading,
                // so the old rows stay in place.
                smart.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                smart.finishRefresh();
            }
        });
    }

    //清空列表
    private void clearMsgList(){

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "clearMsgList ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                showToast(resultBean.getResultNote());
                // The dialog is closed only after the clear succeeds; an error leaves it open with
                // its buttons still active.
                actionDialog.dismiss();
                messageList("1");

            }
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //修改指定状态
    private void updateMsgStatus(String id){

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        params.put("id",id);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateMsgStatus ", params, new BaseCallback<ResultBean>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Reloads page 1 so the tapped message shows its new status.
                messageList("1");

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen refetches page 1 and replaces whatever rows were loaded
        // before.
        messageList("1");
    }
}
