/*
 * Shows the supply posts listed for the session uid in a paged, pull-to-refresh list, and lets the
 * user polish, close, delete, share or open each one. Pages come from supplyBuyList, which fills
 * the list shared with MeSupplyAdapter. pageNoIndex and totalPage steer load-more, and every
 * successful change reloads from page 1. Tapping a post fetches its detail and builds a bottom
 * popup through call; its buttons start a RongIM chat, dial through MPermissions and
 * pmsLocationSuccess, or copy the Wx value, and each dial or copy is reported to clickWxAndTel.
 * The two confirm dialogs act on the row index in posi, which is set when they are shown.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MultipleActivity;
import com.dorrivik.wlxs.Adapter.MeSupplyAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.SuppBuyBean;
import com.dorrivik.wlxs.Bean.supplyBuyDetailBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.CopyButtonLibrary;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.TellUtil;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.View.ActionDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的发布供求
 */

public class MeSupplyFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "MeSupplyFragment";
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    LinearLayoutManager layoutManager;
    /**
     * MeSupplyAdapter is built on this same instance, so the rows are cleared and appended in
     * place, followed by notifyDataSetChanged, and the reference is never reassigned.
     */
    List<SuppBuyBean.DataListBean> list = new ArrayList<>();
    MeSupplyAdapter adapter;
    /**
     * Last page requested, counted from 1. Refresh, onResume and each successful polish, closing
     * or delete set it to 1. Load-more raises it, and rollBackPage lowers it when that page fails.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last non-empty response. It stays 1 until then, so a load-more pull
     * before the first page arrives only ends the animation.
     */
    private int totalPage = 1;
    private LinearLayout ll_zhanwei;
    private PopupWindow popupWindow;
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;
    private PopupWindow popupWindow2;
    /**
     * Share title and text parts, filled in by Onzhuanfa just before multiterm builds the share
     * popup.
     */
    String fenxiangname;
    String beizhu;
    String changjia;
    String guojia;
    String gongqiu;
    private ActionDialog actionDialog;


    private TextView tv_popnickName;
    private RoundedImageView ri_usericon;
    private ImageView im_popuhuiyuan;
    private TextView tv_popupname;
    private TextView tv_popupfactory;
    private TextView tv_popupcountry;
    private TextView tv_popupremark;
    private TextView tv_popupwx;
    private TextView tv_popupphone;
    private ImageView im3;
    private ImageView im2;
    private ImageView im1;
    private ArrayList<String> evaluatelist=new ArrayList<>();
    /**
     * Number dialed by pmsLocationSuccess. tv_boda writes it just before callPhone, so a
     * permission result that arrives later still dials that post's number.
     */
    private String phone = " ";
    private ActionDialog actionDialog2;
    /**
     * Storage-place suffix for the share text, including its leading separator, or empty when the
     * post has none. Like jiage, it is read by the share click in multiterm rather than passed in
     * as an argument.
     */
    private String Place="";
    private String jiage="";
    /**
     * Row index for the two confirm dialogs. It is written when OnChengjiao or OnDelate opens a
     * dialog and read when that dialog's right button is tapped.
     */
    private int posi;

    public static Fragment newInstance() {
        MeSupplyFragment meSupplyFragment = new MeSupplyFragment();
        return meSupplyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mesupply, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Delete confirmation. Its right button deletes the row at posi, and the list reloads only
        // after the server reports success.
        actionDialog = new ActionDialog(getContext(), "提示", "", "确定删除？", "取消", "确定");
        actionDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteSupplyBuy(list.get(posi).getId());

            }
        });
        // Same pattern for marking the post at posi as closed through closing.
        actionDialog2 = new ActionDialog(getContext(), "提示", "", "确定设置成交？", "取消", "确定");
        actionDialog2.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                actionDialog2.dismiss();
            }

            @Override
            public void onRightClick() {
                closing(list.get(posi).getId());

            }
        });

        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        ll_zhanwei = view.findViewById(R.id.ll_zhanwei);

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 is set before the request so the success handler clears the old rows
                // instead of appending to them.
                pageNoIndex = 1;
                supplyBuyList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");

            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls from pages 1 and 2 request pages 2 and 3, and
                // at page 3 the else branch only ends the animations. finishLoadMore runs as soon
                // as the request is sent, not when it returns.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    supplyBuyList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        adapter = new MeSupplyAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new MeSupplyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Nothing appears until the detail request succeeds; the popup is built in its
                // success handler.
                supplyBuyDetail(list.get(positiom).getId(),list.get(positiom).getType());
            }

            @Override
            public void OnShuaxin(int position) {
                polish(list.get(position).getId());
            }

            @Override
            public void OnChengjiao(int position) {
                // posi is set right after show(). This works because the dialog reads it only on a
                // later tap.
                actionDialog2.show();
                posi = position;
            }

            @Override
            public void OnDelate(int position) {
                actionDialog.show();
                posi = position;
            }

            //            转发
            @Override
            public void Onzhuanfa(int position) {

                // Blank fields get placeholders so the share text has no empty parts: country and
                // factory fall back to 不限, price to 议价, and a blank place drops the whole storage
                // clause. Type "0" is labelled as a sale and any other value as a purchase.
                beizhu=list.get(position).getRemark();
                fenxiangname=list.get(position).getName();

                if (StringUtil_li.isSpace(list.get(position).getCountry())){
                    guojia="不限";
                }else {
                    guojia=list.get(position).getCountry();
                }

                if (StringUtil_li.isSpace(list.get(position).getFactory())){
                    changjia="不限";
                }else {
                    changjia=list.get(position).getFactory();
                }

//                供求状态
                if (list.get(position).getType().equals("0")){
                    gongqiu="销售：";
                }else{
                    gongqiu="求购：";
                }
                if (StringUtil_li.isSpace(list.get(position).getPrice())){
                    jiage="议价";
                }else {
                    jiage=list.get(position).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(position).getPlace())){
                    Place="";
                }else {
                    Place=",  存储地："+list.get(position).getPlace();
                }

                // multiterm must run first because it creates popupWindow and ll_sell_item, which
                // the next two lines use. view is the fragment root passed to initView and serves
                // as the popup anchor.
                multiterm(list.get(position).getId(),beizhu,fenxiangname,guojia,changjia,gongqiu);
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            }
        });

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }

    }
    public void multiterm(String id, String beizhu,String fenxiangname,String guojia,String changjia,String gongqiu) {
        // A new popup and layout are built on every share tap, so the listeners capture the
        // current post's id and text.
        popupWindow = new android.widget.PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = view.findViewById(R.id.tv_duoxuan);
        tv_duoxuan.setVisibility(View.VISIBLE);


        tv_danxuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares a link for one post, carrying its id, type=0 and the session inviteCode;
                // the title is gongqiu plus the name. Example: blank country, factory X, blank
                // price and blank place give 国家:不限,  厂家:X,  价格:议价.
                ShareUtils shareUtils = new ShareUtils(getActivity());
                //分享网址
                shareUtils.share("https://share.example/h5/pages/index/needDetail?id=" + id + "&type=0" + "&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu+fenxiangname, "国家:"+guojia+",  厂家:"+changjia+",  价格:"+jiage+Place);
            }
        });
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MultipleActivity and leaves the popup open.
                startActivity(new Intent(getContext(), MultipleActivity.class));

            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });

        // ll_sell is the full-screen backdrop. Tapping it closes the popup the same way the cancel
        // button does.
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }
    private void supplyBuyDetail(final String supplyBuyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", supplyBuyId);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {

            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {

               ArrayList<String> stringList = new ArrayList<>();
                stringList.clear();
                // Keeps at most the first three image URLs, one for each popup image slot. With 5
                // images the loop stops at i=3 holding 3 entries; with 0 images the list stays
                // empty.
                for (int i = 0; i < resultBean.getDescImages().size()&&i<3; i++) {
                    stringList.add(resultBean.getDescImages().get(i));
                }

                // The post's uid is passed as call's id, and the row's type as gongqiu. call
                // builds popupWindow2 and sets ll_sell_item, so it must run before the animation
                // and showAtLocation below.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(), resultBean.getName(), resultBean.getCountry(),
                        resultBean.getFactory(), resultBean.getRemark(), resultBean.getWx(), resultBean.getPhone(), stringList,
                        resultBean.getUid(), type,resultBean.getIsAuth(),
                        resultBean.getIsTop(),resultBean.getIsExpedited(),resultBean.getAdtime(),resultBean.getIsV(),supplyBuyId,resultBean.getPrice(),resultBean.getPlace(),resultBean.getCount());

                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            // Errors are not shown, so a failed detail request opens no popup.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Builds a fresh popupWindow2 from popup_call and fills it from the detail. id is the poster's
     * uid: it opens their homepage and is the RongIM chat target, and when it equals the session
     * uid the chat button is hidden. The flags IsVip, istop, isExpedited, auth and getIsV hide
     * their badge when "0" and show it for any other value.
     */
    public void call(String NickName, String UserIcon,String IsVip, String Name, String Country, String Factory, String Remark, String Wx, String Phone, ArrayList<String> list, String id, String gongqiu,String auth,String istop,String isExpedited,String adtime,String getIsV,String supplyBuyId,String jiage,String cunchudi,String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_call, null);

        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        ImageView im_close = view.findViewById(R.id.im_close);
        tv_popnickName = view.findViewById(R.id.tv_popnickName);
        ri_usericon = view.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = view.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = view.findViewById(R.id.tv_popupname);
        tv_popupcountry = view.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = view.findViewById(R.id.tv_popupfactory);
        tv_popupremark = view.findViewById(R.id.tv_popupremark);
        tv_popupwx = view.findViewById(R.id.tv_popupwx);
        tv_popupphone = view.findViewById(R.id.tv_popupphone);
        im3 = view.findViewById(R.id.im3);
        im2 = view.findViewById(R.id.im2);
        im1 = view.findViewById(R.id.im1);
        LinearLayout ll_image_sell = view.findViewById(R.id.ll_image_sell);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx);
        LinearLayout ll_sell_item = view.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = view.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_boda = view.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = view.findViewById(R.id.tv_fuzhi);
        TextView tv_isTop = view.findViewById(R.id.tv_isTop);
        TextView tv_adtime = view.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = view.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = view.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = view.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = view.findViewById(R.id.tv_shuliang);
        ImageView im_isAuth = view.findViewById(R.id.im_isAuth);
        ImageView im_dav = view.findViewById(R.id.im_dav);
        TextView tv_isExpedited = view.findViewById(R.id.tv_isExpedited);

        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);

        // A blank quantity or storage place hides that whole row; its text is set either way.
        if (StringUtil_li.isSpace(shuliang)){
            ll_shuliang.setVisibility(View.GONE);
        }else {
            ll_shuliang.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(cunchudi)){
            ll_cunchudi.setVisibility(View.GONE);
        }else {
            ll_cunchudi.setVisibility(View.VISIBLE);
        }
        tv_shuliang.setText(shuliang);

        // The avatar shows the default head image while loading and on error.
        Glide.with(getActivity())
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(UserIcon)
                .into(ri_usericon);

        if (gongqiu.equals("0")){
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        }else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }

        if (getIsV.equals("0")){
            im_dav.setVisibility(View.GONE);
        }else {
            im_dav.setVisibility(View.VISIBLE);
        }

        if (isExpedited.equals("0")){
           tv_isExpedited.setVisibility(View.GONE);
        }else {
            tv_isExpedited.setVisibility(View.VISIBLE);
        }

        if (istop.equals("0")){
            tv_isTop.setVisibility(View.GONE);
        }else {
            tv_isTop.setVisibility(View.VISIBLE);
        }

        if (auth.equals("0")){
            im_isAuth.setVisibility(View.GONE);
        }else {
            im_isAuth.setVisibility(View.VISIBLE);
        }

        ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId",id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });

        // Giving the card its own listener means taps on it are handled here and close nothing.
        ll_sell_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });

        if (IsVip.equals("0")) {
            im_popuhuiyuan.setVisibility(View.GONE);

        } else {
            im_popuhuiyuan.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(Country)) {
            tv_popupcountry.setText("不限");
        } else {
            tv_popupcountry.setText(Country);
        }

        if (StringUtil_li.isSpace(Factory)) {
            tv_popupfactory.setText("不限");
        } else {
            tv_popupfactory.setText(Factory);
        }
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        if (StringUtil_li.isSpace(Wx)) {
            ll_wx.setVisibility(View.GONE);
        } else {
            ll_wx.setVisibility(View.VISIBLE);
        }
        tv_popupwx.setText(Wx);
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);

        Log.i(TAG, "call: "+list.size());

        // Slots are filled by image count. 0 hides the whole image row; 1 fills im1 and hides im2
        // and im3; 2 fills im1 and im2 and hides im3; 3 or more fills all three. Within a used
        // slot, a blank URL hides just that image.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(2)).into(im3);
            } else {
                im3.setVisibility(View.GONE);
            }
        }

        // Each thumbnail opens the whole list in the photo pager at its own index (0, 1 or 2), so
        // every image can be swiped to from any slot.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i(TAG, "onClick: "+list.size());

                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(0)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(1)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(2)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        // Chat needs a session uid and a stored RongIM user id. Without a uid the user is sent to
        // login; without the RongIM id the tap does nothing and the popup stays open.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    //获取创建聊天界面需要的融云id
                    String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String nickName = SQSP.nickName;
                    String userHead = SQSP.user_icon;
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }

                    // Current user info is set only when id, nickname and avatar are all non-null.
                    // Attached user info on messages is turned on in every case.
                    if (userId != null && nickName != null && userHead != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHead)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // The conversation receives the poster's avatar, a fixed label, the poster's
                    // uid and the poster's nickname under Info1 to Info4.
                    Bundle bundle = new Bundle();
                    bundle.putString("Info1", UserIcon);
                    bundle.putString("Info2", "示例应用");
                    bundle.putString("Info3", id);
                    bundle.putString("Info4", NickName);

                    RongIM.getInstance().startConversation(getContext(),
                            Conversation.ConversationType.PRIVATE,
                            "" + id,
                            NickName,bundle);
                    popupWindow2.dismiss();
                    ll_sell.clearAnimation();
                }
            }
        });
        tv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The dial is reported as type 1 before dialing. phone must be set before
                    // callPhone because the permission path reads it later.
                    clickWxAndTel("1",supplyBuyId);
                    phone = Phone;
                    callPhone();

                }
            }
        });

        tv_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    // Hands tv_popupwx to CopyButtonLibrary, then reports the copy to
                    // clickWxAndTel as type 0.
                    CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    copyButtonLibrary.init();

                    clickWxAndTel("0",supplyBuyId);
                }
            }
        });

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });


    }




    /**
     * Request code shared with the permission proxy; a grant for 1003 calls pmsLocationSuccess.
     */
    private static final int REQUECT_CODE_SDCARD = 1003;

    /**
     * Runs when code 1003 is granted, or directly below Android M, and dials whatever phone holds
     * at that moment.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void pmsLocationSuccess() {

        TellUtil.tell(getContext(), phone);
    }
    private void callPhone() {
        // Below Android M, CALL_PHONE is granted at install time, so dialing starts at once. From
        // M on, the request result decides, and a denial ends silently.
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }
    }

    private void supplyBuyList(String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        // type is always "0" here, and nowPage is the page number as text.
        params.put("type", "0");
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyList", params, new SpotsCallBack<SuppBuyBean>(getContext()) {
            @Override
            public void onSuccess(Response response, SuppBuyBean resultBean) {
                // finishRefresh is called on success, error and failure alike, so the refresh
                // spinner stops whatever the outcome.
                smart.finishRefresh();
                // An empty page swaps the list for the ll_zhanwei placeholder and leaves list and
                // totalPage unchanged.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanwei.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    // Page 1 replaces the rows and later pages are appended. The check reads
                    // pageNoIndex when the response arrives, not the nowPage that was sent.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else {
                    ll_zhanwei.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // The failed page is undone so a later load-more can request it again.
                rollBackPage(nowPage);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                smart.finishRefresh();
                rollBackPage(nowPage);
            }
        });
    }

    /**
     * Steps pageNoIndex back when the failed request was the current load-more page, so the next
     * pull asks for the same page again.
     */
    private void rollBackPage(String nowPage) {
        // Example: load-more moved pageNoIndex from 1 to 2 and page 2 fails, so it goes back to 1.
        // If a refresh has set it to 1 in the meantime, nowPage "2" no longer matches and nothing
        // changes. Page 1 itself is never rolled back.
        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
            pageNoIndex--;
        }
    }

    /**
     * On success, reloads from page 1, which clears the list first. closing and deleteSupplyBuy
     * follow the same rule.
     */
    private void polish(String sid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", sid);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "polish", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The assignment resets pageNoIndex to 1 and passes "1", so the success handler
                // clears the list before filling it. A failed polish leaves the list as it is.
                supplyBuyList(String.valueOf(pageNoIndex = 1));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void closing(String sid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", sid);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "closing", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                supplyBuyList(String.valueOf(pageNoIndex = 1));
            }

            // A failed close shows nothing and does not reload.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void deleteSupplyBuy(String sid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", sid);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "deleteSupplyBuy", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                supplyBuyList(String.valueOf(pageNoIndex = 1));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    // type：1 点击拨打，0 复制；id：详情id
    private void clickWxAndTel(String type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        // Every callback is empty, so the result of this report never affects dialing or copying.
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", params, new BaseCallback<ResultBean>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible while already resumed, onResume is called by hand so
        // the list reloads from page 1. Becoming hidden calls onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads only when the visible hint is set, so a fragment that is resumed but
        // hidden sends no request.
        if (getUserVisibleHint()) {
            supplyBuyList(String.valueOf(pageNoIndex = 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
