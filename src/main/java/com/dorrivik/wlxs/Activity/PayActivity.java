/*
 * Runs one checkout screen for four kinds of payment, chosen by the "type" intent extra: "0" buys
 * a VIP package, "1" pays an existing order, "2" recharges a typed amount and "3" recharges a
 * preset amount with a gift amount. initData reads the extras for that type and shapes the layout.
 * onClick then picks a POST request from the type and the selected method. WeChat requests get
 * their order data from the server and hand it to the WeChat SDK, Alipay ones run PayTask on a
 * worker thread and report through mHandler, and wallet payments finish on the server response
 * alone. Success screens open from the HTTP callback, from mHandler, or from an EventBus
 * Messagepay event.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.Messagepay;
import com.dorrivik.wlxs.Bean.ViplistBean;
import com.dorrivik.wlxs.Bean.WXbean;
import com.dorrivik.wlxs.Bean.alipaybena;
import com.dorrivik.wlxs.Bean.openvipWX;
import com.dorrivik.wlxs.Bean.openvipalipay;
import com.dorrivik.wlxs.Bean.saveSupplyBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.PayResult;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Order amount for type "1", read from the "money" extra; it is parsed as a double in onClick,
     * so it must be a numeric string.
     */
    private String money;
    /**
     * 支付
     */
    private TextView tv_pay;
    /**
     * 微信
     */
    private ImageView wexin;
    /**
     * 支付宝
     */
    private ImageView alipay;
    /**
     * 0是微信1是支付宝3是钱包支付
     */
    private String payMethod = "0";
    /**
     * Method code sent to the "pay" endpoint for type "1" orders. It uses 0/1/2, while payMethod
     * uses 0/1/3 for the same three icons, so both are set together on every icon tap. Both start
     * at "0", so WeChat is the method used if the user never taps an icon.
     */
    private String payMethodfabu="0";
    /**
     * Type extra read in initData. onClick, onEvent and mHandler all call equals on it, so the
     * launching intent must include "type" or those calls fail with a null reference.
     */
    private String type;
    private TextView tv_money;
    private String huiyuanleixing;
    private String voit;
    /**
     * Expiry returned by the openVip request for the WeChat and Alipay paths. It is kept here
     * because the success screen for those paths opens later, from onEvent or mHandler, and no
     * longer has the response.
     */
    private String endTime;
    //余额
    private String balance;
    /**
     * Order number for type "1", sent as orderNum to the "pay" endpoint for all three methods.
     */
    private String orderNum;

    private TextView tv_zhekou;
    private String isvip;
    private String vipmoeney;
    private String packgetypo;
    private String vipbalance;
    private TextView tv_blanece;
    private LinearLayout ll_qianbao;

    private LinearLayout ll_jine;
    private TextView tv_xuzhifu;

    private LinearLayout ll_zidingyi;
    private EditText et_chongzhi;
    private String qianbaomoney;
    private String song;
    private ImageView qianbao;
    private LinearLayout ll_kefu;
    private LinearLayout ll_ll;
    /**
     * Inflates the content layout before any findViewById call, since those lookups need it. It
     * also registers for EventBus here, which is paired with unregistering in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_pay);
        setTopTitle("支付");
        tv_pay=(TextView)findViewById(R.id.tv_pay);
        tv_zhekou=(TextView)findViewById(R.id.tv_zhekou);

        ll_qianbao=(LinearLayout)findViewById(R.id.ll_qianbao);
        tv_blanece=(TextView)findViewById(R.id.tv_blanece);

        ll_jine=(LinearLayout)findViewById(R.id.ll_jine);
        tv_xuzhifu=(TextView)findViewById(R.id.tv_xuzhifu);

        ll_zidingyi=(LinearLayout)findViewById(R.id.ll_zidingyi);
        wexin=(ImageView) findViewById(R.id.wexin);
        alipay=(ImageView) findViewById(R.id.alipay);
        qianbao=(ImageView) findViewById(R.id.qianbao);
        tv_money=(TextView) findViewById(R.id.tv_money);
        ll_kefu=(LinearLayout) findViewById(R.id.ll_kefu);
        et_chongzhi=(EditText) findViewById(R.id.et_chongzhi);
        EventBus.getDefault().register(this);
    }

    /**
     * Wires the pay button, the three method icons and the service row to the single onClick
     * below.
     */
    @Override
    protected void initEvent() {
        tv_pay.setOnClickListener(this);
        wexin.setOnClickListener(this);
        alipay.setOnClickListener(this);
        qianbao.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
    }

    /**
     * Reads the extras that belong to the current type and adjusts visibility. Type "0" fills the
     * VIP fields and shows the VIP balance. Type "1" fills the order fields and hides the discount
     * text. Type "2" hides the wallet row, the amount row and its label and shows the custom
     * amount input. Type "3" shows the preset amount and hides the wallet row. Any other type
     * leaves every field unset.
     */
    @Override
    protected void initData() {
            type = getIntent().getStringExtra("type");
            if(type.equals("0")) {
                tv_zhekou.setVisibility(View.VISIBLE);
                packgetypo = getIntent().getStringExtra("packgetypo");
                isvip = getIntent().getStringExtra("isvip");
                vipmoeney = getIntent().getStringExtra("vipmoeney");
                vipbalance=getIntent().getStringExtra("vipbalance");
                huiyuanleixing=getIntent().getStringExtra("huiyuanleixing");
                voit=getIntent().getStringExtra("voit");
                tv_blanece.setText("(￥"+vipbalance+")");
                tv_money.setText(vipmoeney);
            }else if(type.equals("1")) {
                money = getIntent().getStringExtra("money");
                tv_money.setText(money);
                balance = getIntent().getStringExtra("balance");
                orderNum = getIntent().getStringExtra("orderNum");
                tv_blanece.setText("(￥"+balance+")");
                tv_zhekou.setVisibility(View.GONE);
            }else   if(type.equals("2")) {
                ll_qianbao.setVisibility(View.GONE);
                ll_jine.setVisibility(View.GONE);
                tv_xuzhifu.setVisibility(View.GONE);
                ll_zidingyi.setVisibility(View.VISIBLE);
            }else   if(type.equals("3")) {
                song=getIntent().getStringExtra("song");
                qianbaomoney=getIntent().getStringExtra("money");
                tv_money.setText(qianbaomoney);
                ll_qianbao.setVisibility(View.GONE);
            }

    }

    /**
     * Called on the main thread when a Messagepay is posted on the default bus; the WeChat paths
     * here depend on it to move on. Only types "1" and "0" navigate. Type "0" forwards endTime,
     * which openVipwx stored from its response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Messagepay msg) {
       if(type.equals("1")) {
        Intent intent = new Intent(mContext, PayokActivity.class);
        startActivity(intent);
    }else if(type.equals("0")){
        Intent intent = new Intent(mContext, Payok2Activity.class);
        intent.putExtra("huiyuanleixing",huiyuanleixing);
        intent.putExtra("voit",voit);
        intent.putExtra("endTime",endTime);
        startActivity(intent);
    }

    }

    /**
     * Routes the pay button by type, then by method. Icon taps only record the method and update
     * the three check images, and the service row opens ServiceActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pay:
                // VIP purchase. With the wallet selected, the price is checked against the wallet
                // balance first. For example, vipmoeney "30" against vipbalance "20" shows the
                // insufficient-balance popup, and "20" against "20" calls openVip.
                if(type.equals("0")){
                    if(payMethod.equals("0")) {
                        openVipwx(packgetypo, payMethod);
                    }else if(payMethod.equals("1")){
                        openVipalipy(packgetypo, payMethod);
                    }
                    else {
                        if(Double.parseDouble(vipmoeney)>Double.parseDouble(vipbalance)){
                            // state2 must run before the next two lines, because it creates
                            // popupWindow3 and assigns ll_ll, which they use.
                            state2();
                            ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                            popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }else{
                            openVip(packgetypo, payMethod);
                        }

                    }
                }else if(type.equals("1")){
                    // An order amount of zero or below falls through this check, and a tap then
                    // does nothing.
                    if (Double.parseDouble(money) > 0) {
                        if (payMethodfabu.equals("0")) {
                            paywx(orderNum, payMethodfabu);
                        } else if (payMethodfabu.equals("1")) {
                            payalipay(orderNum, payMethodfabu);
                        } else {

                            // Same balance check as the VIP branch, this time with the order
                            // amount and the general balance; equal values proceed to pay.
                            if(Double.parseDouble(money)>Double.parseDouble(balance)){
                                state2();
                                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                                popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                            }else{
                                pay(orderNum, payMethodfabu);
                            }

                        }
                    }
                }else if(type.equals("2")){
                    // Type "2" only sends a request for WeChat ("0") or Alipay ("1"). The blank
                    // check on the typed amount runs only in the WeChat branch, and the gift
                    // amount is always "0".
                    if(payMethod.equals("0")) {
                        if(StringUtil_li.isSpace(et_chongzhi.getText().toString())){
                            showToast("请输入充值金额");
                            return;
                        }
                        chongzxhi(et_chongzhi.getText().toString(), "0", payMethod);
                    }else if(payMethod.equals("1")){
                        chongzxhialipay(et_chongzhi.getText().toString(), "0", payMethod);
                    }

                }else if(type.equals("3")){
                    // Type "3" sends the preset amount, with the song extra as the gift amount,
                    // through the same recharge calls as type "2".
                    if(payMethod.equals("0")) {
                        chongzxhi(qianbaomoney, song, payMethod);
                    }else if(payMethod.equals("1")){
                        chongzxhialipay(qianbaomoney, song, payMethod);
                    }
                }

                break;
            case R.id.wexin:
                // Each icon sets both method codes and marks only itself as selected, so the two
                // codes always refer to the same payment choice.
                payMethodfabu="0";
                payMethod = "0";
                wexin.setImageResource(R.mipmap.xuanzhong);
                alipay.setImageResource(R.mipmap.weixuan);
                qianbao.setImageResource(R.mipmap.weixuan);
                break;
            case R.id.alipay:
                payMethodfabu="1";
                payMethod = "1";
                wexin.setImageResource(R.mipmap.weixuan);
                alipay.setImageResource(R.mipmap.xuanzhong);
                qianbao.setImageResource(R.mipmap.weixuan);
                break;
            case R.id.qianbao:
                payMethodfabu="2";
                payMethod = "3";
                wexin.setImageResource(R.mipmap.weixuan);
                alipay.setImageResource(R.mipmap.weixuan);
                qianbao.setImageResource(R.mipmap.xuanzhong);
                break;
            case R.id.ll_kefu:
                Intent intent3 = new Intent(mContext, ServiceActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Built again by every state2 call, so each insufficient-balance prompt gets a fresh window.
     */
    private PopupWindow popupWindow3;
    /**
     * Builds the full-screen insufficient-balance popup. Cancel dismisses it, and confirm opens
     * WalletActivity and then dismisses it. Both clear the entry animation that onClick starts on
     * ll_ll.
     */
    public void state2() {
        popupWindow3 = new PopupWindow(mContext);
        View view = this.getLayoutInflater().inflate(R.layout.popup_jiaji, null);
        // 设置PopupWindow的宽和高
        popupWindow3.setWidth(  ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow3.setHeight(  ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow的背景
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // Turning clipping off lets the window extend past the screen bounds, so the full-screen
        // popup can cover the whole display.
        popupWindow3.setClippingEnabled(false);
        // 设置PopupWindow是否获取焦点
        popupWindow3.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow3.setOutsideTouchable(true);
        // 设置PopupWindow的视图内容
        popupWindow3.setContentView(view);
        ll_ll=(LinearLayout) view.findViewById(R.id.ll_ll);
        TextView tv_quxiao=(TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding=(TextView) view.findViewById(R.id.tv_queding);
        TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("余额不足");
        tv_queding.setText("去充值");
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WalletActivity.class);
                startActivity(intent);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

            }
        });
        // An empty listener makes the panel clickable, so taps on it are consumed by the panel
        // itself.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
//微信支付
    private void paywx(String orderNum, String payMethod) {
        // Order payment through WeChat. It posts uid, orderNum and method to "pay", builds a
        // PayReq from the returned body and passes it to the WeChat SDK. The API object is created
        // without an app id and registered with the id from the server. This method only starts
        // the request; any exception while building it is printed and no payment starts.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("orderNum", orderNum);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "pay ", params, new SpotsCallBack<WXbean>(mContext) {

            @Override
            public void onSuccess(Response response, WXbean resultBean) {
                try{
                    IWXAPI api =  WXAPIFactory.createWXAPI(PayActivity.this, null);
                    api.registerApp(resultBean.getBody().getAppid());
                    PayReq request = new PayReq();
                    request.appId=resultBean.getBody().getAppid();
                    request.partnerId=resultBean.getBody().getPartnerid();
                    request.prepayId=resultBean.getBody().getPrepayid();
                    request.packageValue=resultBean.getBody().getPackageX();
                    request.nonceStr=resultBean.getBody().getNoncestr();
                    request.timeStamp=resultBean.getBody().getTimestamp();
                    request.sign=resultBean.getBody().getSign();
                    api.sendReq(request);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
//支付宝支付
    private void payalipay(String orderNum, String payMethod) {
        // Order payment through Alipay. The server returns the order string, and payV2 runs on a
        // new thread with the result posted to mHandler under SDK_PAY_FLAG. The second argument to
        // payV2 makes the SDK show its loading indicator.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("orderNum", orderNum);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "pay ", params, new SpotsCallBack<alipaybena>(mContext) {

            @Override
            public void onSuccess(Response response, alipaybena resultBean) {
                try{
                    // The runnable reads resultBean directly; that works because onSuccess's
                    // parameter is effectively final.
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(resultBean.getBody(), true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }catch (Exception e){
                    e.printStackTrace();
                }



            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Wallet payment for an order. The server settles it, so PayokActivity opens as soon as the
     * request succeeds, with no SDK involved.
     */
    private void pay(String orderNum, String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("orderNum", orderNum);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "pay ", params, new SpotsCallBack<ViplistBean>(mContext) {

            @Override
            public void onSuccess(Response response, ViplistBean resultBean) {

                Intent intent = new Intent(mContext, PayokActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Like paywx, but it posts packageId to "openVip" and first stores the response's endTime for
     * the screen that onEvent opens.
     */
    private void openVipwx(String packageId,String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("packageId", packageId);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "openVip ", params, new SpotsCallBack<openvipWX>(mContext) {

            @Override
            public void onSuccess(Response response, openvipWX resultBean) {
                endTime = resultBean.getEndTime()
                ;
                try{
                    IWXAPI api =  WXAPIFactory.createWXAPI(PayActivity.this, null);
                    api.registerApp(resultBean.getBody().getAppid());
                    PayReq request = new PayReq();
                    request.appId=resultBean.getBody().getAppid();
                    request.partnerId=resultBean.getBody().getPartnerid();
                    request.prepayId=resultBean.getBody().getPrepayid();
                    request.packageValue=resultBean.getBody().getPackageX();
                    request.nonceStr=resultBean.getBody().getNoncestr();
                    request.timeStamp=resultBean.getBody().getTimestamp();
                    request.sign=resultBean.getBody().getSign();
                    api.sendReq(request);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



    /**
     * Alipay version of the VIP purchase. endTime is assigned after the pay thread starts, while
     * the result only reaches the UI later through mHandler.
     */
    private void openVipalipy(String packageId,String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("packageId", packageId);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "openVip ", params, new SpotsCallBack<openvipalipay>(mContext) {

            @Override
            public void onSuccess(Response response, openvipalipay resultBean) {

                try{
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(resultBean.getBody(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
                endTime = resultBean.getEndTime()
                ;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Wallet VIP purchase. The server response alone completes it, and the success screen gets its
     * expiry straight from that response, not from the endTime field.
     */
    private void openVip(String packageId,String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("packageId", packageId);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "openVip ", params, new SpotsCallBack<saveSupplyBean>(mContext) {

            @Override
            public void onSuccess(Response response, saveSupplyBean resultBean) {
                Intent intent = new Intent(mContext, Payok2Activity.class);
                intent.putExtra("huiyuanleixing",huiyuanleixing);
                intent.putExtra("voit",voit);
                intent.putExtra("endTime",resultBean.getEndTime());
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



    /**
     * WeChat recharge for types "2" and "3". It posts amount, gift amount and method to "recharge"
     * and launches the SDK the same way as paywx. No endTime is involved.
     */
    private void chongzxhi(String money,String giftMoney, String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("money", money);
        params.put("giftMoney", giftMoney);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "recharge ", params, new SpotsCallBack<WXbean>(mContext) {

            @Override
            public void onSuccess(Response response, WXbean resultBean) {
                try{
                    IWXAPI api =  WXAPIFactory.createWXAPI(PayActivity.this, null);
                    api.registerApp(resultBean.getBody().getAppid());
                    PayReq request = new PayReq();
                    request.appId=resultBean.getBody().getAppid();
                    request.partnerId=resultBean.getBody().getPartnerid();
                    request.prepayId=resultBean.getBody().getPrepayid();
                    request.packageValue=resultBean.getBody().getPackageX();
                    request.nonceStr=resultBean.getBody().getNoncestr();
                    request.timeStamp=resultBean.getBody().getTimestamp();
                    request.sign=resultBean.getBody().getSign();
                    api.sendReq(request);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Alipay recharge. It reads the order string from the same response type as the VIP Alipay
     * path and reports through mHandler in the same way.
     */
    private void chongzxhialipay(String money,String giftMoney, String payMethod) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("money", money);
        params.put("giftMoney", giftMoney);
        params.put("payMethod", payMethod);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "recharge ", params, new SpotsCallBack<openvipalipay>(mContext) {

            @Override
            public void onSuccess(Response response, openvipalipay resultBean) {
                try{
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(resultBean.getBody(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    /**
     * Tag shared by the three Alipay runnables and mHandler, so that handler case only handles
     * Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper. That lets the Alipay worker threads hand results back for the toasts
     * and navigation. On the success status, types "1", "2" and "3" open PayokActivity and type
     * "0" opens Payok2Activity with endTime. Every other status only shows a failure toast and
     * stays on this screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if(type.equals("1")) {
                            Intent intent = new Intent(mContext, PayokActivity.class);
                            startActivity(intent);
                        }else if(type.equals("0")){
                            Intent intent = new Intent(mContext, Payok2Activity.class);
                            intent.putExtra("huiyuanleixing",huiyuanleixing);
                            intent.putExtra("voit",voit);
                            intent.putExtra("endTime",endTime);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, PayokActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();


                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Unregisters from EventBus so a later Messagepay is no longer delivered to this destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
