/*
 * Lists the VIP packages and sends the chosen one to PayActivity. initData takes isvip and
 * vipbalance from the intent and then calls vipList(). When the server answers, it replaces isvip
 * and vipbalance, sets isAuth, rebuilds both `list` and one item_vip row per entry in ll_vip, and
 * preselects the first row. The index xuanze points into `list` and into ll_vip's children at
 * once, so the two must always be rebuilt together. tv_kaitong reads the package at that index
 * along with the refreshed member state.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.ViplistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 开通会员: the levels and prices from vipList; the chosen one is paid in PayActivity (type "0").
 */
public class DredgeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_vip;
    private TextView tv_endTime;
    private TextView tv_kaitong;
    private List<ViplistBean.DataListBean> list = new ArrayList<>();
    /**
     * -1 means nothing is chosen. Any other value is a position valid in both `list` and ll_vip.
     */
    private int xuanze = -1;//选中的套餐
    private String isvip;
    private String vipbalance;
    /**
     * isAuth comes only from the server answer. It is null until vipList succeeds and is then
     * passed on as "voit".
     */
    private String isAuth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_dredge);
        setTopTitle("开通会员");
        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_kaitong = (TextView) findViewById(R.id.tv_kaitong);
    }

    @Override
    protected void initEvent() {
        tv_kaitong.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isvip = getIntent().getStringExtra("isvip");
        vipbalance = getIntent().getStringExtra("vipbalance");
        vipList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kaitong) {
            // xuanze stays -1 until the answer arrives, and also when the answer has no packages.
            if (xuanze < 0) {
                showToast("请选择会员套餐");
                return;
            }
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("type", "0");
            // The id, money and title all come from the same list entry, the one at the chosen
            // index.
            intent.putExtra("packgetypo", list.get(xuanze).getId());
            intent.putExtra("isvip", isvip);
            intent.putExtra("vipmoeney", list.get(xuanze).getMoney());
            intent.putExtra("vipbalance", vipbalance);
            intent.putExtra("huiyuanleixing", list.get(xuanze).getTitle());
            intent.putExtra("voit", isAuth);
            startActivity(intent);
        }
    }

    /** Marks the chosen level. */
    private void xuanze(int position) {
        // Every row gets an image: the selected one where i equals position, the unselected one
        // elsewhere. A position of -1 leaves every row unselected.
        xuanze = position;
        for (int i = 0; i < ll_vip.getChildCount(); i++) {
            ((ImageView) ll_vip.getChildAt(i).findViewById(R.id.im_xuanze)).setImageResource(i == position ? R.mipmap.xuanzhong : R.mipmap.weixuan);
        }
    }

    private void vipList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "vipList", params, new SpotsCallBack<ViplistBean>(mContext) {
            @Override
            public void onSuccess(Response response, ViplistBean resultBean) {
                // the server's balance and state are newer than what the caller passed
                isvip = resultBean.getIsVip();
                vipbalance = resultBean.getBalance();
                isAuth = resultBean.getIsAuth();
                // An isvip of "0" means not a member. Any other value shows the end time from the
                // answer.
                if (isvip.equals("0")) {
                    tv_endTime.setText("您还不是会员");
                } else {
                    tv_endTime.setText("VIP将于" + resultBean.getEndTime() + "到期");
                }
                // `list` and the rows are both cleared before refilling, so a repeated answer
                // neither duplicates rows nor shifts the indexes out of line.
                list.clear();
                list.addAll(resultBean.getDataList());
                ll_vip.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Inflating against ll_vip with attach set to false applies its layout params.
                    // The row is then added exactly once, by addView.
                    View item = getLayoutInflater().inflate(R.layout.item_vip, ll_vip, false);
                    ((TextView) item.findViewById(R.id.tv_title)).setText(list.get(i).getTitle() + "（" + list.get(i).getDays() + "天）");
                    ((TextView) item.findViewById(R.id.tv_money)).setText("￥" + list.get(i).getMoney());
                    // Each listener keeps its own final copy of the index. For example, tapping
                    // the third row calls xuanze(2).
                    final int position = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xuanze(position);
                        }
                    });
                    ll_vip.addView(item);
                }
                // The first package starts selected. An empty answer sets -1 instead, so
                // tv_kaitong shows the prompt to choose.
                xuanze(list.isEmpty() ? -1 : 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
