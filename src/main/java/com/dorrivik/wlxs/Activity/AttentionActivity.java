/*
 * Lets the user subscribe to buy or supply listings for one livestock category and manage the
 * subscriptions already saved on the server. The user picks a type with the two toggle views,
 * picks a category from a bottom popup, fills the optional name, country and factory fields, and
 * submits. Saving, loading and cancelling each post to the server through OkHttpHelper, and each
 * successful save or cancel reloads the list. The shared `list` is the same instance the adapter
 * renders, so every refresh changes it in place. `type` and `category` hold the current choices
 * until submit.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.AttentionAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.Bean.AttentionInfoListBean;
import com.dorrivik.wlxs.Bean.MoneyMingxiListBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 添加关注
 */
public class AttentionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_add_attention;
    private LinearLayout ll_xuanzepinlei;
    private TextView tv_pinlei;
    /**
     * Category picker, rebuilt by more() each time it opens; `ll_all_item` and `ll_all` point into
     * its current content view.
     */
    private PopupWindow popupWindow2;
    /**
     * Shared by attention() and state(): whichever ran last owns this window and `ll_ll`, and the
     * error handler in saveAttentionSupplyBuy shows it right after building it.
     */
    private PopupWindow popupWindow3;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    private LinearLayoutManager layoutManager;
    /**
     * Server category code set only by the picker ("0" cattle, "1" sheep, "2" poultry, "3" pigs,
     * "4" aquatic); null until a first pick.
     */
    private String category;
    private RecyclerView recycle;
    private AttentionAdapter adapter;
    /**
     * Handed to AttentionAdapter in initEvent, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<AttentionInfoListBean.DataListBean> list = new ArrayList<>();
    private TextView tv_qiugou;
    private TextView tv_gongying;
    /**
     * "1" is sent for the buy toggle and "0" for the supply toggle; it starts as "1", so buy is
     * submitted unless supply is tapped.
     */
    private String type = "1";
    private EditText et_name;
    private EditText et_guojia;
    private EditText et_factory;
    private LinearLayout ll_ll;
    private TextView tv_zhanwei;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The lookups below read from the layout set here, and `rightText` is a title-bar view
        // inherited from BaseActivity.
        setContainer(R.layout.activity_attention);
        setTopTitle("添加关注");
        recycle = findViewById(R.id.recycle);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("功能说明");
        tv_add_attention = findViewById(R.id.tv_add_attention);
        ll_xuanzepinlei = findViewById(R.id.ll_xuanzepinlei);
        tv_pinlei = findViewById(R.id.tv_pinlei);
        tv_qiugou = findViewById(R.id.tv_qiugou);
        tv_gongying = findViewById(R.id.tv_gongying);
        et_name = findViewById(R.id.et_name);
        et_guojia = findViewById(R.id.et_guojia);
        et_factory = findViewById(R.id.et_factory);
        tv_zhanwei = findViewById(R.id.tv_zhanwei);

    }

    @Override
    protected void initEvent() {
        tv_add_attention.setOnClickListener(this);
        ll_xuanzepinlei.setOnClickListener(this);
        tv_qiugou.setOnClickListener(this);
        tv_gongying.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // `recycle` must already have been found by initView, since it is used here without a null
        // check.
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        adapter = new AttentionAdapter(this, list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new AttentionAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // The position indexes straight into `list`, and that row's server id is what
                // cancelSupplyBuy posts.
                cancelSupplyBuy(list.get(positiom).getId());
            }
        });
    }

    @Override
    protected void initData() {
        attentionInfoList();//获取关注
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightText:
                findAgreement();
                break;
            //添加关注
            case R.id.tv_add_attention:
                // Two checks are needed: after a successful save the label is cleared but
                // `category` keeps its old code (for example "3"), so the second check blocks a
                // resubmit until a category is chosen again.
                if (StringUtil_li.isSpace(category)) {
                    showToast("请选择品类");
                    return;
                }
                if (StringUtil_li.isSpace(tv_pinlei.getText().toString())) {
                    showToast("请选择品类");
                    return;
                }
                // The three text fields go to the server as typed, so empty strings are sent when
                // left blank.
                saveAttentionSupplyBuy(type, category, et_name.getText().toString(), et_guojia.getText().toString(), et_factory.getText().toString());
                break;
            //选择品类
            case R.id.ll_xuanzepinlei:
                // more() must run first because it creates `popupWindow2` and assigns
                // `ll_all_item`; on the first tap both are still null. `view` is not declared in
                // this class, so it is an inherited member used as the anchor.
                more();
                ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            //求购
            case R.id.tv_qiugou:
                // Only `type` and the two toggles' looks change here; nothing is sent until the
                // add button is tapped.
                type = "1";
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.shangpinlansebiankuang));
                tv_qiugou.setTextColor(getResources().getColor(R.color.appColor));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.shaixuanbiankuang));
                tv_gongying.setTextColor(getResources().getColor(R.color.grey_666));
                break;
            //供应
            case R.id.tv_gongying:
                type = "0";
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.shaixuanbiankuang));
                tv_qiugou.setTextColor(getResources().getColor(R.color.grey_666));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.shangpinlansebiankuang));
                tv_gongying.setTextColor(getResources().getColor(R.color.appColor));
                break;
        }
    }

    /**
     * 提示
     */
    public void attention(String title) {
        // Each call builds a new window and overwrites `popupWindow3` and `ll_ll`, so callers must
        // show it only after this returns.
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_huiyuan, null);
        popupWindow3.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        popupWindow3.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off, the full-size window may extend past the screen bounds, for example
        // over the status bar.
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_content.setText(title);
        ll_ll = view.findViewById(R.id.ll_ll);

        // A tap on the backdrop container or on confirm closes the dialog the same way, and
        // neither action does anything else.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });

    }

    /**
     * 选择品类
     */
    public void more() {
        // Rebuilt on every open, so the listeners below always write into the current `tv_pinlei`
        // and `category` and close this instance.
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_pinlei, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView im_close = view.findViewById(R.id.im_close);
        TextView tv_niu = view.findViewById(R.id.tv_niu);
        TextView tv_zhu = view.findViewById(R.id.tv_zhu);
        TextView tv_yang = view.findViewById(R.id.tv_yang);
        TextView tv_ji = view.findViewById(R.id.tv_ji);
        TextView tv_shuichan = view.findViewById(R.id.tv_shuichan);
        // Each option sets the visible label and the matching server code together, so the two
        // stay in step until a successful save clears only the label.
        tv_niu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("牛");
                category = "0";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_zhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("猪");
                category = "3";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_yang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("羊");
                category = "1";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("禽");
                category = "2";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_shuichan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pinlei.setText("水产");
                category = "4";
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

    }

    /**
     * 提示
     */
    public void state(String title) {
        // Same window setup as attention() but with the popup_jiaji layout; its confirm button
        // acts only for one specific message.
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_jiaji, null);
        popupWindow3.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        popupWindow3.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = view.findViewById(R.id.ll_ll);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_queding = view.findViewById(R.id.tv_queding);
        tv_content.setText(title);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the membership message opens DredgeActivity, with both extras set to "0";
                // for any other title the confirm tap does nothing, and the dialog closes only
                // through the backdrop.
                if (title.equals("会员可享受更多关注次数")) {
                    Intent intent = new Intent(mContext, DredgeActivity.class);
                    intent.putExtra("isvip", "0");
                    intent.putExtra("vipbalance", "0");
                    startActivity(intent);
                    popupWindow3.dismiss();
                    ll_ll.clearAnimation();
                }
            }
        });

        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });

    }


    /**
     * 保存关注
     */
    private void saveAttentionSupplyBuy(String type, String category, String name, String country, String factory) {
        // The uid comes from the stored session, and the other values are posted exactly as passed
        // in.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("category", category);
        params.put("name", name);
        params.put("country", country);
        params.put("factory", factory);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "saveAttentionSupplyBuy ", params, new SpotsCallBack<MoneyMingxiListBean>(mContext) {
            @Override
            public void onSuccess(Response response, MoneyMingxiListBean resultBean) {
                // The list is reloaded from the server instead of the new entry being added
                // locally, so it always shows the server's state.
                attentionInfoList();//获取关注
                tv_pinlei.setText("");
                et_name.setText("");
                et_guojia.setText("");
                et_factory.setText("");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Log.i("1111", "onError: " + code);
                // Error code 2 leads to the membership upsell dialog and code 3 to the
                // limit-reached notice; any other code is only logged.
                if (code == 2) {
                    state("会员可享受更多关注次数");
                    // state() and attention() assign `ll_ll` and `popupWindow3`, so they have to
                    // run before the animation and the show call.
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else if (code == 3) {
                    attention("您的关注已达上限，请取消部分关注后请重新关注");
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * 获取关注列表
     */
    private void attentionInfoList() {
        // Only the session uid is sent; the reply replaces the whole local list.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionInfoList ", params, new SpotsCallBack<AttentionInfoListBean>(mContext) {
            @Override
            public void onSuccess(Response response, AttentionInfoListBean resultBean) {
                // The list is emptied before the empty check, so a reply with no entries leaves
                // the adapter empty while the placeholder text is shown in place of the
                // RecyclerView.
                list.clear();
                if (resultBean.getDataList().size() == 0) {
                    tv_zhanwei.setVisibility(View.VISIBLE);
                    recycle.setVisibility(View.GONE);
                } else {
                    tv_zhanwei.setVisibility(View.GONE);
                    recycle.setVisibility(View.VISIBLE);
                }
                // The list is refilled in place and then the adapter is notified, because the
                // adapter holds this same list object.
                list.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            // Errors leave the current list and placeholder as they were.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelSupplyBuy(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        // On success the list is reloaded and the server's result note is shown, so the removed
        // row vanishes only after the refresh returns.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "cancelSupplyBuy ", params, new SpotsCallBack<AttentionInfoListBean>(mContext) {
            @Override
            public void onSuccess(Response response, AttentionInfoListBean resultBean) {
                attentionInfoList();
                showToast(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取帮助协议
     */
    private void findAgreement() {
        Map<String, String> params = new HashMap<>();
        // The agreement type is fixed here, and the reply supplies the help page shown for the
        // title-bar button.
        params.put("type", "6");
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findAgreement ", params, new SpotsCallBack<AboutBean>(mContext) {
            @Override
            public void onSuccess(Response response, AboutBean resultBean) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webTitle", "功能说明");
                // The content field of the reply is passed on as the page URL for WebViewActivity.
                intent.putExtra("webUrl", resultBean.content());
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

}
