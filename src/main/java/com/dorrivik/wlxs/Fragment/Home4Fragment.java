/*
 * Shows the signed-in user's profile page and acts as the hub that opens the app's other personal
 * screens. onCreateView inflates the layout, binds the views, registers this fragment as their
 * click listener, and sends the first profile request. onClick routes each tapped view to an
 * activity, and most routes first require a session "uid". personalCenterInfo fills the views and
 * stores isvip, vipbalance and category, which later clicks pass on as intent extras; it also
 * writes to SQSP statics and the session map. onResume repeats that request and the follower-count
 * request whenever the page is visible.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Activity.DredgeActivity;
import com.dorrivik.wlxs.Activity.FeedbackActivity;
import com.dorrivik.wlxs.Activity.FriendActivity;
import com.dorrivik.wlxs.Activity.HaveActivity;
import com.dorrivik.wlxs.Activity.InviteActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MecollectActivity;
import com.dorrivik.wlxs.Activity.MessageActivity;
import com.dorrivik.wlxs.Activity.MesupplyActivity;
import com.dorrivik.wlxs.Activity.PersonalActivity;
import com.dorrivik.wlxs.Activity.PostActivity;
import com.dorrivik.wlxs.Activity.ServiceActivity;
import com.dorrivik.wlxs.Activity.SetActivity;
import com.dorrivik.wlxs.Activity.SignActivity;
import com.dorrivik.wlxs.Activity.WatchfulActivity;
import com.dorrivik.wlxs.Activity.WebViewActivity;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.Bean.FindCount;
import com.dorrivik.wlxs.Bean.MeBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能: 我的界面
 */

public class Home4Fragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_sign;
    private RoundedImageView ri_icon;//头像
    private LinearLayout ll_wallet;//钱包
    private LinearLayout ll_service;//服务
    private TextView tv_dredge;//开通会员
    private LinearLayout ll_supply;//供应求购
    private LinearLayout ll_have;//我有
    private LinearLayout ll_mecollect;//投票
    private LinearLayout ll_e_post;//发帖
    private LinearLayout ll_friend;//好友
    private LinearLayout ll_feedback;//反馈
    private ImageView im_message;//消息
    private LinearLayout ll_invite;//邀请
    private LinearLayout ll_set;//设置
    private TextView tv_nickName;//昵称
    private ImageView im_v;//认证标识
    private TextView tv_phoneNum;//电话号码
    private ImageView im_huiyuanbeijing;//会员背景
    /**
     * Raw IsVip value from the last successful profile response; it is null until the first one
     * arrives, and it is passed as the "isvip" extra to PersonalActivity and DredgeActivity.
     */
    private String isvip;//会员标识
    private ImageView im_vip;//会员标识
    private TextView tv_endTime;//会员到期
    private TextView tv_kaitong;//开通会员
    private TextView tv_xaingqing;//会员详情
    private LinearLayout ll_guanzhu;//关注
    private LinearLayout ll_about;//关于我们
    /**
     * Balance from the last profile response, passed as the "vipbalance" extra whenever
     * DredgeActivity is opened.
     */
    private String vipbalance;//会员余额
    private ImageView hongdian;//有人关注的红点
    private ImageView im_qiandao;//签到
    private ImageView im_renzheng;//认证
    private String qiandao;//是否签到
    /**
     * Category from the last profile response, passed to WatchfulActivity from the follow entry.
     */
    private String category;//当前品种

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);//绑定布局
        initView(view);//控件
        // Sends the profile request as soon as the view exists; onResume sends it again when the
        // page is visible, so one open can trigger it twice.
        initData();
        return view;
    }

    /**
     * Member-card container; its click shares the DredgeActivity branch with tv_dredge and
     * tv_xaingqing.
     */
    private LinearLayout ll_huiyuan;//会员背景

    //初始化控件
    private void initView(View view) {
        // Each cast must match the widget type declared in fragment_me, or the cast throws
        // ClassCastException here.
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        ri_icon = (RoundedImageView) view.findViewById(R.id.ri_icon);
        ll_wallet = (LinearLayout) view.findViewById(R.id.ll_wallet);
        ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
        tv_dredge = (TextView) view.findViewById(R.id.tv_dredge);
        ll_supply = (LinearLayout) view.findViewById(R.id.ll_supply);
        ll_have = (LinearLayout) view.findViewById(R.id.ll_have);
        ll_mecollect = (LinearLayout) view.findViewById(R.id.ll_mecollect);
        ll_e_post = (LinearLayout) view.findViewById(R.id.ll_e_post);
        ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
        ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        im_message = (ImageView) view.findViewById(R.id.im_message);
        ll_invite = (LinearLayout) view.findViewById(R.id.ll_invite);
        ll_set = (LinearLayout) view.findViewById(R.id.ll_set);
        tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
        im_v = (ImageView) view.findViewById(R.id.im_v);
        tv_phoneNum = (TextView) view.findViewById(R.id.tv_phoneNum);
        im_huiyuanbeijing = (ImageView) view.findViewById(R.id.im_huiyuanbeijing);
        im_vip = (ImageView) view.findViewById(R.id.im_vip);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_kaitong = (TextView) view.findViewById(R.id.tv_kaitong);
        tv_xaingqing = (TextView) view.findViewById(R.id.tv_xaingqing);
        ll_guanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        ll_about = (LinearLayout) view.findViewById(R.id.ll_about);
        hongdian = (ImageView) view.findViewById(R.id.hongdian);
        im_qiandao = (ImageView) view.findViewById(R.id.im_qiandao);
        im_renzheng = (ImageView) view.findViewById(R.id.im_renzheng);
        ll_huiyuan = (LinearLayout) view.findViewById(R.id.ll_huiyuan);

        // im_v, im_vip, im_huiyuanbeijing, tv_phoneNum, tv_nickName, tv_endTime, hongdian,
        // im_qiandao and im_renzheng get no listener, so they only display data; onClick
        // dispatches every other view by its id.
        tv_sign.setOnClickListener(this);
        ri_icon.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        tv_dredge.setOnClickListener(this);
        ll_supply.setOnClickListener(this);
        ll_have.setOnClickListener(this);
        ll_mecollect.setOnClickListener(this);
        ll_e_post.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        im_message.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        tv_kaitong.setOnClickListener(this);
        tv_xaingqing.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_huiyuan.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        personalCenterInfo();
    }


    @Override
    public void onClick(View v) {
        // Most branches first check for a non-empty session "uid"; without one they toast, open
        // LoginActivity and return before their own target starts. The customer-service and
        // feedback branches skip this check.
        switch (v.getId()) {
            case R.id.tv_sign://签到
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), SignActivity.class);
                startActivity(intent);
                break;
            case R.id.ri_icon://头像
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent1 = new Intent(getActivity(), PersonalActivity.class);
                intent1.putExtra("isvip", isvip);
                startActivity(intent1);
                break;
            case R.id.ll_wallet://钱包
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // A signed-in tap on the wallet only shows a toast and opens nothing.
                ToastFactory.getToast(getActivity(), "此功能暂未开放").show();
                break;
            case R.id.ll_service://客服
                Intent intent3 = new Intent(getActivity(), ServiceActivity.class);
                startActivity(intent3);
                break;
            // These three ids fall through to one branch, and tv_kaitong below repeats the same
            // intent. If no profile response has arrived yet, isvip and vipbalance are still null.
            case R.id.tv_dredge://开通会员
            case R.id.tv_xaingqing://会员详情
            case R.id.ll_huiyuan://会员
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent4 = new Intent(getActivity(), DredgeActivity.class);
                intent4.putExtra("isvip", isvip);
                intent4.putExtra("vipbalance", vipbalance);
                startActivity(intent4);
                break;
            case R.id.ll_supply://供需
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent5 = new Intent(getActivity(), MesupplyActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_have://我有
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent6 = new Intent(getActivity(), HaveActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_mecollect://投票
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent7 = new Intent(getActivity(), MecollectActivity.class);
                startActivity(intent7);
                break;
            case R.id.ll_e_post://发帖
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent8 = new Intent(getActivity(), PostActivity.class);
                startActivity(intent8);
                break;
            case R.id.ll_friend://好友
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent9 = new Intent(getActivity(), FriendActivity.class);
                startActivity(intent9);
                break;
            case R.id.ll_feedback://意见反馈
                Intent intent10 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent10);
                break;
            case R.id.im_message://消息
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent11 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent11);
                break;
            case R.id.ll_invite://邀请
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent12 = new Intent(getActivity(), InviteActivity.class);
                startActivity(intent12);
                break;
            case R.id.ll_set://设置
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent13 = new Intent(getActivity(), SetActivity.class);
                startActivity(intent13);
                break;
            case R.id.tv_kaitong://立即续费
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent14 = new Intent(getActivity(), DredgeActivity.class);
                intent14.putExtra("isvip", isvip);
                intent14.putExtra("vipbalance", vipbalance);
                startActivity(intent14);
                break;
            case R.id.ll_guanzhu://关注
                //跳转到观察详情页面
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent15 = new Intent(getActivity(), WatchfulActivity.class);
                // The constant "2" is sent unchanged as the "type" extra, alongside the cached
                // category.
                intent15.putExtra("type", "2");
                intent15.putExtra("category", category);   //当前品种
                startActivity(intent15);
                break;
            case R.id.ll_about:
                //个人资料
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Unlike the avatar branch, this opens PersonalActivity without the "isvip" extra.
                Intent intent16 = new Intent(getActivity(), PersonalActivity.class);
                startActivity(intent16);
                break;
        }
    }

    //我界面请求
    private void personalCenterInfo() {
        // The uid is sent even when it is empty, so a logged-out user still triggers the request.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "personalCenterInfo", params, new SpotsCallBack<MeBean>(getContext()) {
            @Override
            public void onSuccess(Response response, MeBean resultBean) {
                // Each flag below is compared with the string "0" through equals on the returned
                // value, so a null field throws NullPointerException and the rest of onSuccess is
                // skipped. The auth badge shows for any value other than "0".
                if (resultBean.getIsAuth().equals("0")) {
                    im_renzheng.setVisibility(View.GONE);
                } else {
                    im_renzheng.setVisibility(View.VISIBLE);
                }
                tv_nickName.setText(resultBean.getNickName());
                vipbalance = resultBean.getBalance();
                // These SQSP statics are shared across the app, so other screens read whatever the
                // last successful response stored.
                SQSP.user_icon = resultBean.getUserIcon();
                SQSP.huiyuan = resultBean.getIsVip();
                SQSP.nickName = resultBean.getNickName();
                SPTool.addSessionMap("isphone", resultBean.getPhoneNum());//保存电话号码
                // The category is stored under the session key "0"; anything that reads it must
                // use that same key.
                SPTool.addSessionMap("0", resultBean.getCategory());//保存品种
                SPTool.addSessionMap("isVote", resultBean.getIsVote());//是否投过票
                SPTool.addSessionMap("iswx", resultBean.getWx());//是否绑定微信
                SPTool.addSessionMap("inviteCode", resultBean.getInviteCode());//邀请码
                // Glide is bound to App.context rather than this fragment, so the load follows the
                // application's lifetime. The placeholder and the error image are the same default
                // avatar.
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(resultBean.getUserIcon()).into(ri_icon);
                category = resultBean.getCategory();
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.huiyuanka).placeholder(R.mipmap.huiyuanka)).load(resultBean.getVipImage()).into(im_huiyuanbeijing);
                // The logic is inverted here: the sign-in badge shows while IsSign is "0" and
                // hides otherwise.
                if (resultBean.getIsSign().equals("0")) {
                    im_qiandao.setVisibility(View.VISIBLE);
                } else {
                    im_qiandao.setVisibility(View.GONE);
                }
                if (resultBean.getIsV().equals("0")) {
                    im_v.setVisibility(View.GONE);
                } else {
                    im_v.setVisibility(View.VISIBLE);
                }
                tv_phoneNum.setText(StringUtil_li.replacePhone(resultBean.getPhoneNum()));
                // isvip is set only once the statements above finish, so an exception earlier in
                // this callback leaves the previous value in place.
                isvip = resultBean.getIsVip();
                // With "0" the card offers opening, hides the end time and keeps the details slot
                // with INVISIBLE so the layout does not shift. Any other value shows the VIP icon
                // and the end time, and relabels the same button for renewal; both labels open
                // DredgeActivity.
                if (resultBean.getIsVip().equals("0")) {
                    im_vip.setVisibility(View.GONE);
                    tv_dredge.setVisibility(View.VISIBLE);
                    tv_endTime.setVisibility(View.GONE);
                    tv_xaingqing.setVisibility(View.INVISIBLE);
                    tv_kaitong.setText("立即开通");
                } else {
                    im_vip.setVisibility(View.VISIBLE);
                    // Drops the last 8 characters of EndTime; for example, a 19-character value
                    // keeps its first 11. A value shorter than 8 throws
                    // StringIndexOutOfBoundsException.
                    tv_endTime.setText("VIP将于" + resultBean.getEndTime().substring(0, resultBean.getEndTime().length() - 8) + "到期");
                    tv_endTime.setVisibility(View.VISIBLE);
                    tv_xaingqing.setVisibility(View.VISIBLE);
                    tv_dredge.setVisibility(View.GONE);
                    tv_kaitong.setText("立即续费");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //查找关于我们请求
    private void findAgreement(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "findAgreement ", params, new SpotsCallBack<AboutBean>(getContext()) {
            @Override
            public void onSuccess(Response response, AboutBean resultBean) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webTitle", "关于我们");
                intent.putExtra("webUrl", resultBean.content());
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //查看是否有人关注我请求
    private void findCount() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        // Uses the plain BaseCallback rather than SpotsCallBack, so every callback method is
        // overridden here.
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "findCount ", params, new BaseCallback<FindCount>() {
            @Override
            public void onSuccess(Response response, FindCount resultBean) {
                // The red dot stays hidden when LookNum is "0" or is accepted by isSpace; any
                // other value shows it. equals runs first, so a null LookNum throws before isSpace
                // is reached.
                if (resultBean.getLookNum().equals("0") || StringUtil_li.isSpace(resultBean.getLookNum())) {
                    hongdian.setVisibility(View.GONE);
                } else {
                    hongdian.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Under a pager that toggles visibility hints, this calls onResume when the page becomes
        // visible while the fragment is already resumed, which triggers a refresh; hiding the page
        // routes to onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This guard stops pages that are resumed but off-screen from sending the requests. The
        // two calls are independent and can finish in either order.
        if (getUserVisibleHint()) {
            personalCenterInfo();
            findCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
