/*
 * Lets the user choose a preferred meat category, coded "0" to "4", and sends the choice to the
 * server. initData reads the launching intent: the type extra decides whether a skip option is
 * shown and where the screen goes after saving, and the category extra marks the current choice.
 * Each tap calls updateCategory. Its success callback stores the code in the session, then closes
 * this screen for type "2" or opens MainActivity otherwise.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/*
* 换肉类目类
* */
public class WatchfulActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_skip;

    private LinearLayout ll_niu;
    private LinearLayout ll_yang;
    private LinearLayout ll_ji;
    private LinearLayout ll_zhu;
    private LinearLayout ll_shuichan;

    private TextView tv_niu;
    private TextView tv_yang;
    private TextView tv_ji;
    private TextView tv_zhu;
    private TextView tv_shuichan;
    /**
     * The launching intent's type extra; "2" hides skip and makes a successful save return to the
     * caller by finishing.
     */
    private String type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_watchful);
        setTopTitle("选择默认首选的类目");
        view.setVisibility(View.GONE);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        ll_niu = (LinearLayout) findViewById(R.id.ll_niu);
        ll_yang = (LinearLayout) findViewById(R.id.ll_yang);
        ll_ji = (LinearLayout) findViewById(R.id.ll_ji);
        ll_zhu = (LinearLayout) findViewById(R.id.ll_zhu);
        ll_shuichan = (LinearLayout) findViewById(R.id.ll_shuichan);
        tv_niu = (TextView) findViewById(R.id.tv_niu);
        tv_yang = (TextView) findViewById(R.id.tv_yang);
        tv_ji = (TextView) findViewById(R.id.tv_ji);
        tv_zhu = (TextView) findViewById(R.id.tv_zhu);
        tv_shuichan = (TextView) findViewById(R.id.tv_shuichan);
    }

    @Override
    protected void initEvent() {
        tv_skip.setOnClickListener(this);
        ll_niu.setOnClickListener(this);
        ll_yang.setOnClickListener(this);
        ll_ji.setOnClickListener(this);
        ll_zhu.setOnClickListener(this);
        ll_shuichan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The intent must carry a type extra, since equals is called on it here and again in the
        // save callback.
        type = getIntent().getStringExtra("type");
        if (type.equals("2")) {
            tv_skip.setVisibility(View.GONE);
        }
        // Only the view matching the code gets the main color; a code outside 0 to 4 leaves every
        // item in its default color.
        if (!StringUtil_li.isSpace(getIntent().getStringExtra("category"))) {
            String category = getIntent().getStringExtra("category"); //需要修改的类目
            if (category.equals("0")) {        //牛，默认选择
                tv_niu.setTextColor(getResources().getColor(R.color.mainColor));
            } else if (category.equals("1")) {   //羊
                tv_yang.setTextColor(getResources().getColor(R.color.mainColor));
            } else if (category.equals("2")) {   //鸡
                tv_ji.setTextColor(getResources().getColor(R.color.mainColor));
            } else if (category.equals("3")) {    //猪
                tv_zhu.setTextColor(getResources().getColor(R.color.mainColor));
            } else if (category.equals("4")) {   //水产
                tv_shuichan.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skipping saves "0", the same code as the first item, so skip still sends a request
            // and navigates on success.
            case R.id.tv_skip:
                updateCategory("0");
                break;
            case R.id.ll_niu:
                updateCategory("0");
                break;
            case R.id.ll_yang:
                updateCategory("1");
                break;
            case R.id.ll_ji:
                updateCategory("2");
                break;
            case R.id.ll_zhu:
                updateCategory("3");
                break;
            case R.id.ll_shuichan:
                updateCategory("4");
                break;
        }
    }

    /**
     * category is final so the callback can store it after the request completes.
     */
    private void updateCategory(final String category) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SPTool.getSessionValue("uid"));
        map.put("category", category);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateCategory", map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The code goes under the session key "0" only after the server accepts it, so a
                // failed request leaves the stored value unchanged.
                SPTool.addSessionMap("0", category);
                if (type.equals("2")) {
                    finish();
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
            }

            // Errors are ignored: nothing is stored, no navigation happens, and the user stays on
            // this screen to pick again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
