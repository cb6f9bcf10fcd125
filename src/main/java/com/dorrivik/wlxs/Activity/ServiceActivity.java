/*
 * Loads customer-center data with one POST keyed by the session uid and fills three RecyclerViews.
 * Content entries open WebViewActivity with the entry's URL. Hotline taps dial the entry's
 * content. Online-agent taps open a RongIM private conversation. The shared phone field holds the
 * number to dial: callPhone asks for CALL_PHONE on API 23 and up with request code 1003, and the
 * grant comes back through pmsLocationSuccess, which dials. Q1 to Q3, set when the data arrives,
 * feed the QQ icon toasts and the hotline row.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.ServiceAdapter;
import com.dorrivik.wlxs.Adapter.rexianAdapter;
import com.dorrivik.wlxs.Adapter.zaixiankefuAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.CustomerCenterBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.TellUtil;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycle;
    private ServiceAdapter adapter;
    private zaixiankefuAdapter kefuAdapter;
    private LinearLayout ll_kefurexian;
    private TextView tv_kefu;
    private  String Q1;
    private  String Q2;
    private  String Q3;
    private ImageView im_QQ1;
    private ImageView im_QQ2;
    private ImageView im_QQ3;
    /**
     * Reassigned three times in initEvent, so each RecyclerView gets its own LinearLayoutManager
     * instance.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The three lists are held by their adapters, so customerCenter clears and refills them in
     * place.
     */
    private List<CustomerCenterBean.DataListBean> list =new ArrayList<>();
    private List<CustomerCenterBean.OnlineListBean> kefu_list =new ArrayList<>();
    private List<CustomerCenterBean.KefuListBean> rexian_list =new ArrayList<>();
    private RecyclerView recycle_kefu;
    private RecyclerView recycle_rexian;
    private rexianAdapter rexianAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_service);
        setTopTitle("客服中心");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle_kefu = (RecyclerView) findViewById(R.id.recycle_kefu);
        recycle_rexian = (RecyclerView) findViewById(R.id.recycle_rexian);
        ll_kefurexian = (LinearLayout) findViewById(R.id.ll_kefurexian);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        im_QQ1 = (ImageView) findViewById(R.id.im_QQ1);
        im_QQ2 = (ImageView) findViewById(R.id.im_QQ2);
        im_QQ3 = (ImageView) findViewById(R.id.im_QQ3);
    }

    @Override
    protected void initEvent() {
        im_QQ1.setOnClickListener(this);
        im_QQ2.setOnClickListener(this);
        im_QQ3.setOnClickListener(this);
        ll_kefurexian.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        adapter = new ServiceAdapter(mContext, list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new ServiceAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle","内容详情");
                intent.putExtra("webUrl",list.get(positiom).getContentUrl());
                startActivity(intent);
            }




        });

        layoutManager = new LinearLayoutManager(mContext);
        recycle_rexian.setLayoutManager(layoutManager);
        rexianAdapter = new rexianAdapter(mContext, rexian_list);
        recycle_rexian.setAdapter(rexianAdapter);
        rexianAdapter.setOnItemClickListener(new rexianAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // phone is set before callPhone because a permission grant arrives later and
                // pmsLocationSuccess reads the field then.
                phone = rexian_list.get(positiom).getContent();
                callPhone();
            }
        });

        layoutManager = new LinearLayoutManager(mContext);
        recycle_kefu.setLayoutManager(layoutManager);
        kefuAdapter = new zaixiankefuAdapter(mContext, kefu_list);
        recycle_kefu.setAdapter(kefuAdapter);
        kefuAdapter.setOnItemClickListener(new zaixiankefuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Without a stored uid the user is sent to LoginActivity and no chat is opened.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))){
                    ToastFactory.getToast(mContext,"请先登录").show();
                    startActivity(new Intent(mContext,LoginActivity.class));
                    return;
                }

                String RONGYUNUSERID = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SQSP.nickName;
                String user_icon = SQSP.user_icon;
                // Without a chat user id the tap ends silently.
                if (TextUtils.isEmpty(RONGYUNUSERID)){
                    return;
                }
                //设置自己的信息
                if (RONGYUNUSERID != null && nickName != null && user_icon != null) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(RONGYUNUSERID, nickName, Uri.parse(user_icon)));
                }
                //设置聊天会话界面头像和昵称是否显示
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Info1 to Info4 carry the agent's icon, a fixed display name, the agent's id and
                // nickname.
                Bundle bundle=new Bundle();
                bundle.putString("Info1",kefu_list.get(positiom).getUserIcon());
                bundle.putString("Info2","往来鲜生");
                bundle.putString("Info3",kefu_list.get(positiom).getId());
                bundle.putString("Info4",kefu_list.get(positiom).getNickName());
                RongIM.getInstance().startConversation(mContext,
                        Conversation.ConversationType.PRIVATE,kefu_list.get(positiom).getId()+"",
                        kefu_list.get(positiom).getNickName(),bundle);
            }
        });
    }

    private String phone;

    /**
     * The 1003 here matches the request code checked by the permission proxy. Below API 23
     * callPhone calls this directly.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(mContext, phone);
    }

    /**
     * A null phone does nothing. This happens, for example, when the hotline row is tapped before
     * the data arrives or when the hotline list was empty and Q1 was never set.
     */
    private void callPhone() {
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //请求拨打电话权限
                MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }
    }

    @Override
    protected void initData() {
        // The data is loaded once, when the screen is set up.
        customerCenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_QQ1:
                showToast(Q1);
                break;
            case R.id.im_QQ2:
                showToast(Q2);
                break;
            case R.id.im_QQ3:
                showToast(Q3);
                break;
            case R.id.ll_kefurexian:
                // The row dials Q1, the first hotline, which onSuccess took out of the hotline
                // list.
                phone = Q1;
                callPhone();
                break;
        }
    }


    /**
     * 获取客服中心数据
     */

    private void customerCenter() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "customerCenter", params, new SpotsCallBack<CustomerCenterBean>(mContext) {
            @Override
            public void onSuccess(Response response, CustomerCenterBean resultBean) {
                // Clearing before addAll keeps a repeated load from duplicating entries.
                list.clear();
                kefu_list.clear();
                rexian_list.clear();
                list.addAll(resultBean.getDataList());
                kefu_list.addAll(resultBean.getOnlineList());
                rexian_list.addAll(resultBean.getKefuList());
                // The first hotline goes to the ll_kefurexian row through Q1 instead of the list.
                // Example: [A, B, C] lists B and C, and Q1 is A's content. If kefuList is
                // empty, nothing is removed and Q1 stays unset. The QQ icons show Q1 to Q3, the
                // first three entries' contents; past the list's end an icon shows nothing.
                if (!rexian_list.isEmpty()) {
                    rexian_list.remove(0);
                    Q1 = resultBean.getKefuList().get(0).getContent();
                }
                if (resultBean.getKefuList().size() > 1) {
                    Q2 = resultBean.getKefuList().get(1).getContent();
                }
                if (resultBean.getKefuList().size() > 2) {
                    Q3 = resultBean.getKefuList().get(2).getContent();
                }
                adapter.notifyDataSetChanged();
                kefuAdapter.notifyDataSetChanged();
                rexianAdapter.notifyDataSetChanged();
            }

            // On error the lists and Q1 to Q3 keep their previous values.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



}
