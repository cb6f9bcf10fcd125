/*
 * Shows another user's profile, chosen by the "friendId" intent extra, above two tabs of fragments
 * (供求 and 生鲜圈) that get the same friendId in their arguments. initData hides the follow and chat
 * controls when friendId is the logged-in uid, then friendHomepage fetches the profile and fills
 * the header. That response also sets icon_url, mingpianUrl and the friend icon and name in SQSP.
 * onClick routes the header actions: back, chat through RongIM, the follow lists in TaActivity,
 * and the follow toggle in attentionOrCancel, which then fetches the profile again. It also
 * handles enlarging the avatar or card and the certification popup that authInfo shows after state
 * builds it.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AuthBean;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Fragment.DemandFragment;
import com.dorrivik.wlxs.Fragment.FreshFragment;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.View.ActionDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Response;

/**
 * 用户主页
 */
public class HomepageActivity extends BaseActivity implements View.OnClickListener {

    private String friendId;
    private ImageView im_shenfen;
    private ImageView im_returnback;
    private LinearLayout l_liaotian;
    /**
     * Read by position alongside mFragmentArrays in MyViewPagerAdapter, so both arrays must keep
     * the same length.
     */
    private String[] mTabTitles = new String[2];
    private LinearLayout ll_friend;
    private TabLayout tabLayout;
    private Fragment[] mFragmentArrays = new Fragment[2];
    private ViewPager viewPager;
    private RoundedImageView ic_figure_head;
    private TextView me_name;
    private ImageView im_dahuiyuan;
    private TextView tv_isAttention;
    /**
     * Avatar URL from the profile response. It is null until then, and tapping the avatar does
     * nothing while it is blank.
     */
    private String icon_url;
    private TextView tv_attenNum;
    private TextView tv_fansNum;
    private TextView tv_province;
    private LinearLayout ll_cite;
    private TextView tv_company;
    private LinearLayout ll_gongsi;
    private TextView tv_signature;
    private ImageView im_isVip;
    private LinearLayout ll_sex;
    private ImageView im_sex;
    private TextView tv_lex;
    private ActionDialog actionDialog;
    private ImageView renzheng;
    /**
     * Business card URL from the profile response. The card button is visible only when it is
     * non-blank.
     */
    private String mingpianUrl;

    /**
     * Rebuilt by every state call. ll_ll keeps that popup's root so the dismiss handler and
     * authInfo can animate it.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_ll;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_homepage);
        setTopTitle("用户主页");
        // Hides the BaseActivity top bar and its inherited view field. Back navigation comes from
        // im_returnback instead.
        baseTop.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ic_figure_head = (RoundedImageView) findViewById(R.id.ic_figure_head);
        me_name = (TextView) findViewById(R.id.me_name);
        im_dahuiyuan = (ImageView) findViewById(R.id.im_dahuiyuan);
        tv_isAttention = (TextView) findViewById(R.id.tv_isAttention);
        tv_attenNum = (TextView) findViewById(R.id.tv_attenNum);
        tv_fansNum = (TextView) findViewById(R.id.tv_fansNum);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_company = (TextView) findViewById(R.id.tv_company);  // 公司
        tv_signature = (TextView) findViewById(R.id.tv_signature);  // 签名
        im_returnback = (ImageView) findViewById(R.id.im_returnback);
        l_liaotian = (LinearLayout) findViewById(R.id.l_liaotian);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_cite = (LinearLayout) findViewById(R.id.ll_cite);
        ll_gongsi = (LinearLayout) findViewById(R.id.ll_gongsi);
        im_isVip = (ImageView) findViewById(R.id.im_isVip);   // 红钻
        renzheng = (ImageView) findViewById(R.id.renzheng);  // 认证
        im_shenfen = (ImageView) findViewById(R.id.im_shenfen); // 名片
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        im_sex = (ImageView) findViewById(R.id.im_sex);  // 性别
        tv_lex = (TextView) findViewById(R.id.tv_lex);

        // Read once here and used by both fragments, every request and the chat and follow-list
        // actions.
        friendId = getIntent().getStringExtra("friendId");

        mTabTitles[0] = "供求";
        mTabTitles[1] = "生鲜圈";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by both fragments.
        bundle.putString("friendId", friendId);

        Fragment demandFragment = DemandFragment.newInstance();
        demandFragment.setArguments(bundle);
        Fragment freshFragment = FreshFragment.newInstance();
        freshFragment.setArguments(bundle);

        mFragmentArrays[0] = demandFragment;
        mFragmentArrays[1] = freshFragment;

        PagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Tab labels come from MyViewPagerAdapter.getPageTitle, i.e. mTabTitles.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initEvent() {
        tv_isAttention.setOnClickListener(this);   // 关注或者取消
        im_returnback.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        l_liaotian.setOnClickListener(this);
        im_shenfen.setOnClickListener(this); // 名片
        ic_figure_head.setOnClickListener(this);  // 点击头像放大
        renzheng.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // On your own profile the follow and chat controls are hidden.
        if (friendId.equals(SPTool.getSessionValue("uid"))) {
            tv_isAttention.setVisibility(View.GONE);
            l_liaotian.setVisibility(View.GONE);
        } else {
            tv_isAttention.setVisibility(View.VISIBLE);
            l_liaotian.setVisibility(View.VISIBLE);
        }

        /**
         * 获取用户主页的数据
         */
        friendHomepage(friendId);

    }

    // 用户主页
    private void friendHomepage(String friendId) {
        Map<String, String> params = new HashMap<>();
        // "uid" is the viewer and "friendId" is the profile owner. The response's isAttention is
        // relative to the viewer.
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "friendHomepage ", params, new SpotsCallBack<FriendHomepageBean>(mContext) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {

                // Loads through App.context, with the default head image as both placeholder and
                // error image.
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().
                        error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head))
                        .load(resultBean.getUserIcon()).into(ic_figure_head);

                icon_url = resultBean.getUserIcon();

                // 0 男 1 女 判断是否为空，否则隐藏
                if (StringUtil_li.isSpace(resultBean.getSex())) {
                    ll_sex.setVisibility(View.GONE);
                } else {
                    ll_sex.setVisibility(View.VISIBLE);
                    if (resultBean.getSex().equals("0")) {
                        im_sex.setImageResource(R.mipmap.nan);
                        tv_lex.setText("男");
                    } else {
                        im_sex.setImageResource(R.mipmap.nv);
                        tv_lex.setText("女");
                    }
                }

                // 名片
                mingpianUrl = resultBean.getBusinessCard();
                if (StringUtil_li.isSpace(resultBean.getBusinessCard())) {
                    im_shenfen.setVisibility(View.GONE);
                } else {
                    im_shenfen.setVisibility(View.VISIBLE);
                }

                // 判断是否认证 如果认证就显示
                if (resultBean.getIsAuth().equals("0")) {
                    renzheng.setVisibility(View.INVISIBLE);
                } else  {
                    renzheng.setVisibility(View.VISIBLE);
                }

                me_name.setText(resultBean.getNickName());

                // 判断是否红钻   0表示未开通  隐藏， 1 红钻
                if (resultBean.getIsVip().equals("0")) {
                    im_isVip.setVisibility(View.GONE);
                } else {
                    im_isVip.setVisibility(View.VISIBLE);
                }

                // 判断是否大会员：0表示未开通    隐藏
                if (resultBean.getIsV().equals("0")) {
                    im_dahuiyuan.setVisibility(View.GONE);
                } else {
                    im_dahuiyuan.setVisibility(View.VISIBLE);
                }

                // This label is later the only input to the toggle in attentionOrCancel.
                if (resultBean.getIsAttention().equals("0")) {
                    tv_isAttention.setText("+关注");
                } else {
                    tv_isAttention.setText("取消关注");
                }
                // friend_icon is read back by the chat action as "Info1".
                SQSP.friend_icon = resultBean.getUserIcon();
                SQSP.friend_name = resultBean.getNickName();
                // The count texts are later read back from these views and passed to TaActivity.
                tv_attenNum.setText(resultBean.getAttenNum());
                tv_fansNum.setText(resultBean.getFansNum());

                // The row is shown only when the location fields are non-blank, and only the city
                // text is displayed.
                if (StringUtil_li.isSpace(resultBean.getProvince()) || StringUtil_li.isSpace(resultBean.getCity()) || StringUtil_li.isSpace(resultBean.getCity())) {
                    ll_cite.setVisibility(View.INVISIBLE);
                } else {
                    ll_cite.setVisibility(View.VISIBLE);
                }
                tv_province.setText(resultBean.getCity());

                // 公司字段为空就隐藏整个linearlayout
                if (StringUtil_li.isSpace(resultBean.getCompany())) {
                    ll_gongsi.setVisibility(View.GONE);
                } else {
                    ll_gongsi.setVisibility(View.VISIBLE);
                    tv_company.setText(resultBean.getCompany());
                }

                if (StringUtil_li.isSpace(resultBean.getSignature())) {
                    tv_signature.setText("该用户暂未设置签名");
                } else {
                    tv_signature.setText(resultBean.getSignature());
                }
            }

            // Failures are ignored, so the header keeps its layout defaults.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_returnback:
                finish();
                break;
            case R.id.l_liaotian:
                //聊天
                String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SQSP.nickName;
                String userHead = SQSP.user_icon;

                if (TextUtils.isEmpty(userId))
                    return;
                // The current chat identity is set only when id, nickname and avatar are all
                // non-null. The avatar string is parsed as a Uri.
                if (null != userId && null != nickName && null != userHead) {
                    UserInfo userInfo = new UserInfo(userId, nickName, Uri.parse(userHead));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                //参数一上下文对象
                //参数二标识ConversationType.Private，此宏为单聊会话
                //参数三为对方用户Id
                //参数四为标题内容
                //传递聊天所需的信息
                Bundle bundle = new Bundle();
                bundle.putString("Info1", SQSP.friend_icon);
                bundle.putString("Info2", "往来先生");
                bundle.putString("Info3", friendId);
                bundle.putString("Info4", me_name.getText().toString());
                // The target id is friendId as a string, and the conversation title is the
                // displayed nickname.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, "" + friendId, me_name.getText().toString(), bundle);
                break;
            case R.id.ll_friend:
                //关注和粉丝列表
                Intent intent = new Intent(mContext, TaActivity.class);
                intent.putExtra("friendId", friendId);
                intent.putExtra("guanzhu", tv_attenNum.getText().toString());
                intent.putExtra("fensi", tv_fansNum.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_isAttention:
                attentionOrCancel(friendId);
                break;
            case R.id.ic_figure_head:
                // The avatar is only enlarged once a non-blank URL has arrived.
                if (!StringUtil_li.isSpace(icon_url)) {
                    new PhotoPagerConfig.Builder(this)
                            .addSingleBigImageUrl(icon_url)
                            .setSavaImage(true).setPosition(0).setOpenDownAnimate(false).build();
                }
                break;
            case R.id.im_shenfen:

                //初始化，如果想自定义，可以使用Builder类
                new PhotoPagerConfig.Builder(this)
                        .addSingleBigImageUrl(mingpianUrl)
                        .setSavaImage(true).setPosition(0).setOpenDownAnimate(false).build();
                break;
            case R.id.renzheng:
                // Certification details need a session uid; without one, the user is sent to
                // LoginActivity.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(mContext, "请先登录").show();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                // When SQSP.huiyuan is "0", a dialog is shown whose two buttons both just dismiss
                // it. Any other value fetches the details.
                if (SQSP.huiyuan.equals("0")) {
                    actionDialog = new ActionDialog(mContext, "", "", "只有会员用户可以查看，快去成为会员吧", "取消", "确定");
                    actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
                        @Override
                        public void onLeftClick() {
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            actionDialog.dismiss();
                        }
                    });
                    actionDialog.show();
                } else {
                    authInfo(friendId);
                }

                break;
        }
    }

    // 公司信息
    public void state(String name, String mingceng, String yingyezhizhao) {
        // Builds a full-screen popup showing name, company and a license image but does not show
        // it. authInfo animates and displays it, so this must run before ll_ll or popupWindow are
        // used.
        popupWindow = new PopupWindow(App.getContext());
        View v = getLayoutInflater().inflate(R.layout.popup_renzheng, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);//可以超过屏幕
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(v);
        ll_ll = (LinearLayout) v.findViewById(R.id.ll_ll);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);//姓名
        TextView tv_gongsimingcheng = (TextView) v.findViewById(R.id.tv_gongsimingcheng);//公司名称
        ImageView im_zhizhao = (ImageView) v.findViewById(R.id.im_zhizhao);//公司执照

        // 设置数据
        tv_name.setText("姓名：" + name);
        tv_gongsimingcheng.setText("公司：" + mingceng);
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().
                error(R.mipmap.logo).placeholder(R.mipmap.logo))
                .load(yingyezhizhao).into(im_zhizhao);

        im_zhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the popup root closes it and clears the entry animation.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_ll.clearAnimation();
            }
        });
    }

    private void authInfo(String id) {
        Map<String, String> params = new HashMap<>();
        // Sends the viewed user's id, not the session uid.
        params.put("uid", id);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "authInfo", params, new SpotsCallBack<AuthBean>(mContext) {
            @Override
            public void onSuccess(Response response, AuthBean resultBean) {
                // state comes first because it creates the popupWindow and ll_ll used on the next
                // two lines.
                state(resultBean.getRealName(), resultBean.getCompany(), resultBean.getYyImage());
                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                // Anchored to the inherited view field and centred on screen.
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void attentionOrCancel(String friendId) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(mContext) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {

                // The toggle follows the button's current label, not a field from the response.
                // When the label was "取消关注", it becomes "+关注" and friendId is removed from
                // firendidlist; otherwise the reverse happens.
                if (tv_isAttention.getText().toString().equals("取消关注")) {
                    tv_isAttention.setText("+关注");

                    SQSP.firendidlist.remove(friendId);
                    // Passing through a HashSet removes duplicates, but the list order is not
                    // kept.
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;

                } else {
                    tv_isAttention.setText("取消关注");

                    SQSP.firendidlist.add(friendId);
                    ArrayList<String> afterList = new ArrayList<String>(new HashSet<String>(SQSP.firendidlist));
                    SQSP.firendidlist = afterList;
                }

                /**
                 * 刷新好友主页数据
                 */
                friendHomepage(friendId);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments from mFragmentArrays instead of creating new ones.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is DemandFragment and 1 is FreshFragment, matching mTabTitles.
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
