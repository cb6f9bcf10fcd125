/*
 * Shows the membership purchase result: the member type and end time passed in the launching
 * Intent, plus a button that leaves the screen. When the "voit" extra is "0", that button first
 * opens a full-screen popup, built by state(), that suggests verification; its buttons open
 * AuthActivity or return to MainActivity. Otherwise the button goes straight to MainActivity and
 * finishes this activity.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;

public class Payok2Activity extends BaseActivity implements View.OnClickListener {

    private TextView logout;
    private String huiyuanleixing;
    private String voit;
    private TextView tv_huiyuanleixing;
    private TextView tv_daoqi;
    private String endTime;
    /**
     * Built afresh by state() on each tap of the button while voit is "0"; it stays null until the
     * first such tap.
     */
    private PopupWindow popupWindow3;
    /**
     * Panel inside the popup, assigned by state(); onClick animates it in, so state() must run
     * before it is used.
     */
    private LinearLayout ll_ll;
    private LinearLayout ll_fabu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_payok2);
        logout = findViewById(R.id.logout);
        tv_huiyuanleixing = findViewById(R.id.tv_huiyuanleixing);
        tv_daoqi = findViewById(R.id.tv_daoqi);
        setTopTitle("开通会员");
    }

    @Override
    protected void initEvent() {
        logout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        huiyuanleixing = getIntent().getStringExtra("huiyuanleixing");
        voit = getIntent().getStringExtra("voit");
        endTime = getIntent().getStringExtra("endTime");

        tv_huiyuanleixing.setText(huiyuanleixing);
        // Drops the last 8 characters of endTime, so a 19-character value shows its first 11;
        // endTime must be non-null and at least 8 characters long, or substring throws.
        tv_daoqi.setText(endTime.substring(0, endTime.length() - 8));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                // voit must be present in the Intent, because equals is called on it; any value
                // other than "0" skips the popup.
                if (voit.equals("0")) {
                    state("会员可免费认证，是否前往");
                    // state() has just assigned ll_ll and popupWindow3, which is why it is called
                    // first.
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    public void state(String text) {
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_jiaji, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);

        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText(text);
        tv_queding.setText("去认证");


        // A no-op listener makes the panel consume its own taps.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens verification with auth "0" but leaves the popup open and this activity
                // running.
                Intent intent = new Intent(mContext, AuthActivity.class);
                intent.putExtra("auth", "0");
                startActivity(intent);

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ends the flow the same way as the non-"0" branch of onClick, after
                // dismissing the popup.
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                popupWindow3.dismiss();
                finish();
            }
        });
    }
}
