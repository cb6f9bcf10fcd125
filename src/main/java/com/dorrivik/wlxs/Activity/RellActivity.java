/*
 * Lets the user choose how far back friends may see their supply-and-demand posts or their circle
 * posts. Tapping one of the two rows records the category in type, builds a new bottom popup
 * through state, slides its panel in and shows it. A row in the popup sets limitType, sends it
 * with type through updateLimit, and updates that category's summary label. The popup and its
 * panel field stay null until state first runs, so onClick must call state before touching them.
 * The request callbacks read popupWindow3 and ll_ll when they fire, so they close whichever popup
 * is current at that moment.
 */
package com.dorrivik.wlxs.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.MeBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//隐私设置
public class RellActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows that open the picker for each category; initEvent registers this activity as their
     * click listener.
     */
    private LinearLayout ll_gongqiu, ll_quanzi;
    /**
     * Summary labels for the two categories, changed on a pick and restored by updateLimit when
     * the request fails.
     */
    private TextView tv_gongqiu_fanwei, tv_quanzi_fanwei;

    /**
     * Animated panel of the current popup, reassigned by each call to state.
     */
    private LinearLayout ll_ll;

    /**
     * Replaced by each call to state, so it always refers to the most recently built popup.
     */
    private PopupWindow popupWindow3;
    private String limitType = "0";//0		查看全部     1    半年  2   一月  3    三天
    /**
     * Set by onClick before the popup appears; when choosing a label, any value other than "0" is
     * treated as the circle category.
     */
    private String type;//0  表示供求   1   表示圈子

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_rell);
        setTopTitle("隐私设置");

        ll_gongqiu = (LinearLayout) findViewById(R.id.ll_gongqiu);
        ll_quanzi = (LinearLayout) findViewById(R.id.ll_quanzi);
        tv_gongqiu_fanwei = (TextView) findViewById(R.id.tv_gongqiu_fanwei);
        tv_quanzi_fanwei = (TextView) findViewById(R.id.tv_quanzi_fanwei);


    }

    @Override
    protected void initEvent() {
        ll_gongqiu.setOnClickListener(this);
        ll_quanzi.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The two cases differ only in type and title. The popup's row handlers read type when
        // they are tapped, so it decides which category is sent and which label changes.
        switch (v.getId()) {
            case R.id.ll_gongqiu:
                type = "0";
                state("允许朋友查看供求信息范围");
                // Starts the slide-in on the freshly built panel just before the window is shown.
                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_quanzi:
                type = "1";
                state("允许朋友查看圈子信息范围");
                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * Builds a fresh full-screen range picker with the given title. Its four rows send limitType
     * "0" to "3" for the current type, update the matching summary text at once, and move the
     * selected icon. The popup closes when the request ends, whether it succeeds or fails.
     */
    public void state(String title) {
        // Builds a new window on each call, so the previous popup object is dropped and its
        // handlers are no longer reachable.
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_yinsi, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions. Turning clipping off lets the full-screen window extend past the
        // screen bounds.
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);

        ll_ll = view.findViewById(R.id.ll_ll);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView im_quanbu = view.findViewById(R.id.im_quanbu);
        ImageView im_bannian = view.findViewById(R.id.im_bannian);
        ImageView im_yiyue = view.findViewById(R.id.im_yiyue);
        ImageView im_santian = view.findViewById(R.id.im_santian);
        LinearLayout ll_quanbu = (LinearLayout) view.findViewById(R.id.ll_quanbu);
        LinearLayout ll_bannian = (LinearLayout) view.findViewById(R.id.ll_bannian);
        LinearLayout ll_yiyue = (LinearLayout) view.findViewById(R.id.ll_yiyue);
        LinearLayout ll_santian = (LinearLayout) view.findViewById(R.id.ll_santian);
        tv_title.setText(title);


        ll_quanbu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The summary label and icons change before the request finishes. On an error or
                // a network failure, updateLimit restores the label and closes the popup.
                limitType = "0";
                // Called before setText so that updateLimit saves the label's old text as the
                // value to restore if the request fails.
                updateLimit(type, limitType);
                if (type.equals("0")) {
                    tv_gongqiu_fanwei.setText("全部");
                } else {
                    tv_quanzi_fanwei.setText("全部");
                }
                // Exactly one icon shows the selected image and the other three show the
                // unselected one; each of the other row handlers follows the same pattern for its
                // own row.
                im_quanbu.setImageResource(R.mipmap.xuanzhong);
                im_bannian.setImageResource(R.mipmap.weixuan);
                im_yiyue.setImageResource(R.mipmap.weixuan);
                im_santian.setImageResource(R.mipmap.weixuan);

            }
        });
        ll_bannian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                limitType = "1";
                updateLimit(type, limitType);
                if (type.equals("0")) {
                    tv_gongqiu_fanwei.setText("最近半年");
                } else {
                    tv_quanzi_fanwei.setText("最近半年");
                }


                im_quanbu.setImageResource(R.mipmap.weixuan);
                im_bannian.setImageResource(R.mipmap.xuanzhong);
                im_yiyue.setImageResource(R.mipmap.weixuan);
                im_santian.setImageResource(R.mipmap.weixuan);

            }
        });
        ll_yiyue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                limitType = "2";
                updateLimit(type, limitType);
                if (type.equals("0")) {
                    tv_gongqiu_fanwei.setText("最近一个月");
                } else {
                    tv_quanzi_fanwei.setText("最近一个月");
                }

                im_quanbu.setImageResource(R.mipmap.weixuan);
                im_bannian.setImageResource(R.mipmap.weixuan);
                im_yiyue.setImageResource(R.mipmap.xuanzhong);
                im_santian.setImageResource(R.mipmap.weixuan);

            }
        });
        ll_santian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                limitType = "3";
                updateLimit(type, limitType);
                if (type.equals("0")) {
                    tv_gongqiu_fanwei.setText("最近三天");
                } else {
                    tv_quanzi_fanwei.setText("最近三天");
                }

                im_quanbu.setImageResource(R.mipmap.weixuan);
                im_bannian.setImageResource(R.mipmap.weixuan);
                im_yiyue.setImageResource(R.mipmap.weixuan);
                im_santian.setImageResource(R.mipmap.xuanzhong);

            }
        });
        // Cancel closes the popup without sending a request and leaves both labels as they were.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();


            }
        });

    }

    /**
     * Posts the choice for the signed-in uid. On an error or a network failure the summary label
     * gets its previous text back and the popup closes.
     */
    private void updateLimit(String type, String limitType) {
        // The label is read here, before the caller changes it, so previous holds the text shown
        // before this pick.
        final TextView label = type.equals("0") ? tv_gongqiu_fanwei : tv_quanzi_fanwei;
        final CharSequence previous = label.getText();
        Map<String, String> params = new HashMap<>();
        // The uid comes from the stored session.
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("limitType", limitType);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateLimit", params, new SpotsCallBack<MeBean>(mContext) {
            @Override
            public void onSuccess(Response response, MeBean resultBean) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                label.setText(previous);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Routes a network failure through onError so it gets the same label rollback and
                // popup dismissal.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }
}
