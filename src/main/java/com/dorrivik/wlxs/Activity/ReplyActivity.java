/*
 * Shows one comment passed in through Intent extras, loads its replies page by page from the
 * replyList endpoint, and lets the user post a reply or like the comment. The reply target is kept
 * in huifurenid and pinglunid. It starts as the main comment's author, switches to a reply's
 * author when that reply is tapped in the list, and switches back when the main comment is tapped;
 * the comment id stays commId throughout. Paging state lives in pageNoIndex and totalPage, which
 * the refresh and load-more listeners and the replyList callbacks share. After a reply is posted,
 * the list reloads from page 1.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Adapter.ReplyAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.HuifuBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.makeramen.roundedimageview.RoundedImageView;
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

//回复
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReplyActivity";
    private com.scwang.smartrefresh.layout.SmartRefreshLayout smart;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ReplyAdapter adapter;
    private List<HuifuBean.DataListBean> list = new ArrayList<>();


    //下拉加载上拉刷新的标志
    private int pageNoIndex = 1;//页码
    /**
     * Last page reported by the server. It stays 1 until a response with a non-null data list
     * arrives, so load more fetches nothing before that.
     */
    private int totalPage = 1;
    private String commId;

    private TextView tv_nickName;
    private RoundedImageView rou_icon;
    private TextView tv_positiom;
    private TextView tv_content;
    private TextView tv_adtime;
    private TextView tv_replyNum;
    private ImageView im_isLike;
    private TextView tv_likeNum;
    private TextView tv_huifu;
    /**
     * IsLike tracks the current like state and flips on each successful like call; isLike only
     * holds the extra that state starts from.
     */
    private String IsLike, isLike;
    //接收过来的数据
    private String nickName, userIcon, content, adtime, replyNum, likeNum, positiom, friendId, string_icon, isV;
    private ImageView im_icon, im_vip;
    /**
     * Reply target: the user being answered and the comment the reply is attached to.
     */
    private String huifurenid, pinglunid;
    private EditText et_huifu;
    private TextView tv_fasong;
    private LinearLayout ll_zhu;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_reply);
        setTopTitle("回复");

        recyclerView = findViewById(R.id.recycle);
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        rou_icon = (RoundedImageView) findViewById(R.id.rou_icon);
        tv_positiom = (TextView) findViewById(R.id.tv_positiom);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_adtime = (TextView) findViewById(R.id.tv_adtime);
        tv_replyNum = (TextView) findViewById(R.id.tv_replyNum);
        im_isLike = (ImageView) findViewById(R.id.im_isLike);
        tv_likeNum = (TextView) findViewById(R.id.tv_likeNum);

        tv_huifu = (TextView) findViewById(R.id.tv_huifu);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        et_huifu = (EditText) findViewById(R.id.et_huifu);
        tv_fasong = (TextView) findViewById(R.id.tv_fasong);
        ll_zhu = (LinearLayout) findViewById(R.id.ll_zhu);

        im_icon = (ImageView) findViewById(R.id.im_icon);
        im_vip = (ImageView) findViewById(R.id.im_vip);

    }

    @Override
    protected void initEvent() {
        ll_zhu.setOnClickListener(this);
        tv_fasong.setOnClickListener(this);
        im_isLike.setOnClickListener(this);
        rou_icon.setOnClickListener(this);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so its success callback clears the list instead of
                // appending to it.
                pageNoIndex = 1;
                replyList(commId, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }


        });


        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNoIndex 2, this requests page 3. At
                // pageNoIndex 3 the else branch only ends the indicators.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    replyList(commId, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The load-more indicator ends at once, not when the response arrives.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Ends any running refresh after a 2000 ms delay, marked as successful.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }

        });

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplyAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReplyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                // Opens the profile of the tapped reply's author.
                intent1.putExtra("friendId", list.get(positiom).getFriendId());
                startActivity(intent1);
            }

            @Override
            public void OnHuifu(int position) {
                // Only the user being answered changes; pinglunid stays commId, so replies to
                // replies are posted under the same main comment.
                et_huifu.setHint("回复@" + list.get(position).getNickName());
                huifurenid = list.get(position).getFriendId();
                pinglunid = commId;
            }
        });
    }

    @Override
    protected void initData() {
        commId = getIntent().getStringExtra("commId");
        nickName = getIntent().getStringExtra("nickName");
        userIcon = getIntent().getStringExtra("userIcon");
        content = getIntent().getStringExtra("content");
        adtime = getIntent().getStringExtra("adtime");
        replyNum = getIntent().getStringExtra("replyNum");
        likeNum = getIntent().getStringExtra("likeNum");
        isLike = getIntent().getStringExtra("isLike");
        positiom = getIntent().getStringExtra("positiom");
        friendId = getIntent().getStringExtra("friendId");
        string_icon = getIntent().getStringExtra("im_icon");
        isV = getIntent().getStringExtra("isV");//0 代表普通用户   1  代表会员

        // These checks and the one on isLike need the isV, im_icon and isLike extras to be
        // present, because equals on a missing (null) extra throws.
        if (isV.equals("0")) {
            im_vip.setVisibility(View.GONE);
        } else {
            im_vip.setVisibility(View.VISIBLE);
        }
        // An "im_icon" extra of "0" hides the icon; any other value shows it.
        if (string_icon.equals("0")) {
            im_icon.setVisibility(View.GONE);
        } else {
            im_icon.setVisibility(View.VISIBLE);
        }

        // The main comment's author is the default reply target.
        et_huifu.setHint("回复@" + nickName);
        huifurenid = friendId;
        pinglunid = commId;

        // The logo shows while the avatar loads and stays if loading fails.
        Glide.with(App.context).
                applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)
                ).load(userIcon).into(rou_icon);//加载网络上的图片
        tv_nickName.setText(nickName);
        tv_positiom.setText(positiom + "楼");
        tv_content.setText(content);
        tv_adtime.setText(adtime);
        tv_replyNum.setText("共" + replyNum + "条回复 ");
        // Any value other than "0" counts as liked.
        if (isLike.equals("0")) {
            IsLike = "0";
            im_isLike.setImageResource(R.mipmap.dianzai);
        } else {
            IsLike = "1";
            im_isLike.setImageResource(R.mipmap.yidianzan);
        }
        tv_likeNum.setText(likeNum);


        // Requested while pageNoIndex is still at its initial 1, so the result replaces the list.
        replyList(commId, "1");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_fasong://发送回复
                // Posts to whoever was picked last: the main author by default, or a reply's
                // author after that reply was tapped.
                replyComment(huifurenid, pinglunid, et_huifu.getText().toString());
                break;
            case R.id.rou_icon://头像
                // Opens the profile of the main comment's author, whose avatar this is.
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                intent1.putExtra("friendId", friendId);
                startActivity(intent1);
                break;
            case R.id.ll_zhu://主评论
                // Restores the main comment's author as the target after a reply in the list was
                // chosen.
                et_huifu.setHint("回复@" + nickName);
                huifurenid = friendId;
                pinglunid = commId;
                break;
            case R.id.im_isLike://赞一下
                // The like icon and count change only after the server accepts the toggle.
                likeOrCancel(commId);
                break;
        }
    }

    /**
     * nowPage is the requested page as text, while pageNoIndex decides whether the result replaces
     * or extends the list.
     */
    private void replyList(String commId, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("commId", commId);
        params.put("nowPage", nowPage);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "replyList ", params, new SpotsCallBack<HuifuBean>(mContext) {
            @Override
            public void onSuccess(Response response, HuifuBean resultBean) {
                // Both counters take the server's total on every page, replacing the replyNum
                // extra shown at start.
                tv_huifu.setText("回复 (" + resultBean.getReplyNum() + ")");
                tv_replyNum.setText("共" + resultBean.getReplyNum() + "条回复 ");
                smart.finishRefresh();//完成刷新

                // A null data list leaves both the list and totalPage unchanged.
                if (resultBean.getDataList() != null) {

                    totalPage = resultBean.getTotalPage();
                    // Page 1 replaces the list; later pages are appended.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();//完成刷新
                // Undoes the load-more step only if pageNoIndex still equals the failed page, so
                // the next load more retries it. Example: pageNoIndex is 3, page "3" fails, the
                // index goes back to 2, and the next load more requests 3 again. A failed page 1
                // changes nothing.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A network failure takes the same path as a server error.
                onError(null, 0, e);
            }
        });
    }

    /**
     * Here friendId is the parameter, which carries the chosen reply target, not the field with
     * the same name.
     */
    private void replyComment(String friendId, String commId1, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        params.put("commId", commId1);
        params.put("content", content);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "replyComment ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The input is cleared only after the post succeeds, so a failed post keeps the
                // typed text.
                et_huifu.setText("");
                // Reloads from page 1, which replaces the list instead of appending to it.
                pageNoIndex = 1;
                replyList(commId, String.valueOf(pageNoIndex));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void likeOrCancel(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "likeOrCancel ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Flips the local state to match the toggle the server just applied. Example: a
                // count of "5" while not liked becomes "6" with the liked icon, and a second
                // success turns it back to "5". parseInt needs the label text to be a plain
                // integer.
                if (IsLike.equals("0")) {  //赞一下
                    IsLike = "1";
                    int count = Integer.parseInt(tv_likeNum.getText().toString());
                    tv_likeNum.setText(count + 1 + "");
                    im_isLike.setImageResource(R.mipmap.yidianzan);

                } else if (IsLike.equals("1")) { //取消赞一下
                    IsLike = "0";
                    int count = Integer.parseInt(tv_likeNum.getText().toString());
                    tv_likeNum.setText(count - 1 + "");
                    im_isLike.setImageResource(R.mipmap.dianzai);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
