/*
 * Shows the user's wallet balance and three recharge packages, and opens the billing screen or the
 * payment screen from them. Each time the screen resumes, myWallet posts the session uid to the
 * myWallet endpoint. Its success callback fills the balance and package views and caches each
 * package's recharge and gift amounts in the chong and song fields. onClick later reads those
 * cached fields to build the PayActivity intent for the tapped package, so the fields carry data
 * from the network response to the click handling.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.WalletBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/*
* 我的钱包
* */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_billing;
    private ImageView im_return;
    private TextView tv_zongjie;   //总结


    private TextView tv_title1;    //套餐标题
    private TextView tv_title2;
    private TextView tv_title3;

    private TextView tv_chong3;   //充值
    private TextView tv_chong2;
    private TextView tv_chong1;

    private TextView tv1;          //赠送
    private TextView tv2;
    private TextView tv3;

    private TextView tv_song1;   //送
    private TextView tv_song2;
    private TextView tv_song3;

    private LinearLayout tv_zidingyi;   //自定义金额
    private LinearLayout ll_taocan1;   //套餐1
    private LinearLayout ll_taocan2;   //套餐2
    private LinearLayout ll_taocan3;   //套餐3

    /**
     * Recharge amounts of packages 1 to 3, copied from response entries 0 to 2; they stay null
     * until the first successful response, so a package tapped earlier sends null money.
     */
    private String chong1;
    private String chong2;
    private String chong3;

    /**
     * Gift amounts for the same three packages, filled in the same callback and null under the
     * same conditions as the recharge amounts.
     */
    private String song1;
    private String song2;
    private String song3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_wallet);
        baseTop.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        ll_billing = (LinearLayout) findViewById(R.id.ll_billing);
        im_return = (ImageView) findViewById(R.id.im_return);
        tv_zongjie = (TextView) findViewById(R.id.tv_zongjie);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_chong3 = (TextView) findViewById(R.id.tv_chong3);
        tv_chong2 = (TextView) findViewById(R.id.tv_chong2);
        tv_chong1 = (TextView) findViewById(R.id.tv_chong1);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv_song1 = (TextView) findViewById(R.id.tv_song1);
        tv_song2 = (TextView) findViewById(R.id.tv_song2);
        tv_song3 = (TextView) findViewById(R.id.tv_song3);
        tv_zidingyi = (LinearLayout) findViewById(R.id.tv_zidingyi);
        ll_taocan1 = (LinearLayout) findViewById(R.id.ll_taocan1);
        ll_taocan2 = (LinearLayout) findViewById(R.id.ll_taocan2);
        ll_taocan3 = (LinearLayout) findViewById(R.id.ll_taocan3);
    }

    @Override
    protected void initEvent() {
        ll_billing.setOnClickListener(this);
        im_return.setOnClickListener(this);
        tv_zidingyi.setOnClickListener(this);
        ll_taocan1.setOnClickListener(this);
        ll_taocan2.setOnClickListener(this);
        ll_taocan3.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_billing:
                Intent intent = new Intent(this, BillingActivity.class);
                startActivity(intent);
                break;
            case R.id.im_return:
                finish();
                break;
            // Type "2" carries no money or gift extras, so PayActivity gets only the type when the
            // user picks a custom amount.
            case R.id.tv_zidingyi:
                Intent zidingyi = new Intent(mContext, PayActivity.class);
                zidingyi.putExtra("type", "2");
                startActivity(zidingyi);
                break;          //自定义
            // Type "3" sends the cached recharge and gift strings of the first package; the next
            // two cases differ only in which pair they send.
            case R.id.ll_taocan1:
                Intent intent2 = new Intent(mContext, PayActivity.class);
                intent2.putExtra("type", "3");
                intent2.putExtra("money", chong1);
                intent2.putExtra("song", song1);
                startActivity(intent2);
                break;        //套餐1
            case R.id.ll_taocan2:
                Intent intent3 = new Intent(mContext, PayActivity.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("money", chong2);
                intent3.putExtra("song", song2);
                startActivity(intent3);
                break;        //套餐2
            case R.id.ll_taocan3:
                Intent intent4 = new Intent(mContext, PayActivity.class);
                intent4.putExtra("type", "3");
                intent4.putExtra("money", chong3);
                intent4.putExtra("song", song3);
                startActivity(intent4);
                break;        //套餐3
        }
    }

    private void myWallet() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        // onSuccess gets the response as a WalletBean and runs after the request completes, so the
        // views and cached fields change only once the response arrives.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "myWallet", map, new SpotsCallBack<WalletBean>(mContext) {

            @Override
            public void onSuccess(Response response, WalletBean resultBean) {
                // Reads entries 0, 1 and 2 of the data list, so the response must hold at least
                // three entries; entry i fills the views numbered i+1.
                tv_zongjie.setText(resultBean.getBalance());
                tv_title1.setText(resultBean.getDataList().get(0).getTitle());
                tv_title2.setText(resultBean.getDataList().get(1).getTitle());
                tv_title3.setText(resultBean.getDataList().get(2).getTitle());
                // For a package whose money is "100", tv_chong1 shows "充￥100" and tv1 shows
                // "￥100", both built from the same value.
                tv_chong3.setText("充￥" + resultBean.getDataList().get(2).getMoney());
                tv_chong2.setText("充￥" + resultBean.getDataList().get(1).getMoney());
                tv_chong1.setText("充￥" + resultBean.getDataList().get(0).getMoney());

                tv3.setText("￥" + resultBean.getDataList().get(2).getMoney());
                tv2.setText("￥" + resultBean.getDataList().get(1).getMoney());
                tv1.setText("￥" + resultBean.getDataList().get(0).getMoney());

                // Cached as raw strings without the currency prefix, which is the form onClick
                // passes on as the money extra.
                chong1 = resultBean.getDataList().get(0).getMoney();
                chong2 = resultBean.getDataList().get(1).getMoney();
                chong3 = resultBean.getDataList().get(2).getMoney();

                // A gift value of "20" shows as "送￥20", while the raw "20" is cached below as the
                // song extra.
                tv_song1.setText("送￥" + resultBean.getDataList().get(0).getGiftMoney());
                tv_song2.setText("送￥" + resultBean.getDataList().get(1).getGiftMoney());
                tv_song3.setText("送￥" + resultBean.getDataList().get(2).getGiftMoney());


                song1 = resultBean.getDataList().get(0).getGiftMoney();
                song2 = resultBean.getDataList().get(1).getGiftMoney();
                song3 = resultBean.getDataList().get(2).getGiftMoney();

            }

            // Failures are ignored: the views and cached amounts keep whatever the last successful
            // response set, or stay unfilled and null on first load.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fetching here rather than in the empty initData reloads the wallet each time the screen
     * returns to the foreground, such as after coming back from PayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myWallet();
    }
}
