/*
 * Shows the current user's entries in a paged, pull-to-refresh list loaded from the supplyBuyList
 * endpoint with type "1". Each row can be opened, polished, marked as a deal, deleted or shared.
 * The rows and the adapter share one list, pageNoIndex and totalPage drive paging, and every
 * successful change to an entry reloads page 1. Tapping a row fetches supplyBuyDetail and builds a
 * detail popup whose buttons start a chat, copy the WeChat text or place a call. The call goes
 * through a CALL_PHONE request answered by pmsLocationSuccess. Loading starts in onResume while
 * the fragment is visible.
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

public class MedemandFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "MeSupplyFragment";
    private SmartRefreshLayout smart;
    private LinearLayout ll_zhanwei;
    private ActionDialog actionDialog;
    private ActionDialog actionDialog2;
    private RecyclerView recycle;
    MeSupplyAdapter adapter;
    /**
     * Handed to MeSupplyAdapter by reference, so supplyBuyList changes it in place and then
     * notifies the adapter. Item callbacks and both dialogs index into it by adapter position.
     */
    List<SuppBuyBean.DataListBean> list = new ArrayList<>();
    /**
     * The 1-based page last requested. Refresh, onResume and every successful polish, closing or
     * delete reset it to 1. Load-more raises it, and rollBackPage lowers it again when that page
     * fails.
     */
    private int pageNoIndex = 1;
    /**
     * The page count last reported by the server. Only a non-empty response updates it, and
     * load-more stops asking once pageNoIndex reaches it.
     */
    private int totalPage = 1;
    LinearLayoutManager layoutManager;

    /**
     * Takes no arguments, because the fragment gets its data from the session and the server.
     */
    public static Fragment newInstance() {
        MedemandFragment fragment = new MedemandFragment();
        return fragment;
    }

    /**
     * Inflates the layout and wires the views but sends no request. The first page is fetched by
     * onResume once the fragment is visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mesupply, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * The row picked for the delete or deal dialog. It is set when a dialog opens and read only
     * when that dialog's confirm button is tapped, so both dialogs act on the row picked last.
     */
    private int posi;

    private void initView(View view) {
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        ll_zhanwei = (LinearLayout) view.findViewById(R.id.ll_zhanwei);
        // Both dialogs are built once per view creation and reused for every row, so the row they
        // act on comes only from posi.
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
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the success handler clear list rather
                // than append, so a pull-down replaces all rows.
                pageNoIndex = 1;
                supplyBuyList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, a pageNoIndex of 2 requests page 3, while a
                // pageNoIndex of 3 sends no request and only closes the footer. The index is
                // raised before the request, and rollBackPage lowers it again if that page fails.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    supplyBuyList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer closes as soon as the request is sent, not when its response
                    // arrives.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // When there are no more pages, any running refresh is also closed, after a
                    // 2000 ms delay.
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }

            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        adapter = new MeSupplyAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        // Every callback gets the adapter position and reads the entry from list, so list must
        // match what the adapter shows.
        adapter.setOnItemClickListener(new MeSupplyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // The row's own type is passed along, and call uses it to label the detail popup
                // as a sale or a purchase request.
                supplyBuyDetail(list.get(positiom).getId(), list.get(positiom).getType());

            }

            @Override
            public void OnShuaxin(int positiom) {
                polish(list.get(positiom).getId());

            }

            @Override
            public void OnChengjiao(int positiom) {
                actionDialog2.show();
                posi = positiom;
            }

            @Override
            public void OnDelate(int positiom) {
                actionDialog.show();
                posi = positiom;
            }

            @Override
            public void Onzhuanfa(int positiom) {
                // Gathers the share text. A blank country or factory becomes "不限", a blank price
                // becomes "议价", and a blank place adds nothing. jiage and Place go into fields
                // that the share button reads, and the other values are passed to multiterm as
                // parameters.
                beizhu = list.get(positiom).getRemark();
                fenxiangname = list.get(positiom).getName();
                if (StringUtil_li.isSpace(list.get(positiom).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(positiom).getCountry();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(positiom).getFactory();
                }
                // Type "0" labels the entry as a sale, and any other value labels it as a purchase
                // request.
                if (list.get(positiom).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }
                if (StringUtil_li.isSpace(list.get(positiom).getPrice())) {
                    jiage = "议价";
                } else {
                    jiage = list.get(positiom).getPrice();
                }
                if (StringUtil_li.isSpace(list.get(positiom).getPlace())) {
                    Place = "";
                } else {
                    Place = ",  存储地：" + list.get(positiom).getPlace();
                }
                // multiterm must run first, because it creates popupWindow and points ll_sell_item
                // at the new popup's panel, which the next two lines animate and show. view is the
                // root view passed to initView and serves as the parent for showAtLocation.
                multiterm(list.get(positiom).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu);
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

        }
    }

    /**
     * The share popup, replaced with a new instance on every share tap.
     */
    private PopupWindow popupWindow;
    /**
     * The detail popup, replaced with a new instance each time a row's detail arrives.
     */
    private PopupWindow popupWindow2;
    /**
     * Both popups share ll_sell and ll_sell_item, which point into whichever popup was built last.
     * The close handlers clear the animation on ll_sell.
     */
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;


    String beizhu;
    String fenxiangname;
    String changjia;
    String guojia;
    String gongqiu;
    /**
     * The number to dial. The call button sets it just before callPhone, so pmsLocationSuccess,
     * which may run only after the permission prompt, dials the number that popup showed.
     */
    private String phone = " ";
    /**
     * Price and place text for the share button. Onzhuanfa sets them before the share popup is
     * built.
     */
    private String jiage = " ";
    private String Place = " ";

    /**
     * Builds a full-screen, focusable share popup without showing it, and the caller then animates
     * and shows it. The single-share button gives ShareUtils a link made from the entry id, type=0
     * and the session inviteCode. Its title is gongqiu plus the name, and its text lists country,
     * factory, price and place. The multi-share button opens MultipleActivity. The cancel button,
     * or a tap on ll_sell, dismisses the popup.
     */
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu) {
        popupWindow = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable, outside-touchable popup can be dismissed
        // by outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = (RelativeLayout) view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = (TextView) view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = (TextView) view.findViewById(R.id.tv_duoxuan);
        tv_duoxuan.setVisibility(View.VISIBLE);
        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(getActivity()).share("https://share.example/h5/pages/index/needDetail?id=" + id + "&type=0" + "&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
            }
        });
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }

    /**
     * Fetches one entry's detail for the current user and shows it in the detail popup. Errors are
     * ignored, and then no popup appears.
     */
    private void supplyBuyDetail(String id, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(okhttp3.Response response, supplyBuyDetailBean resultBean) {
                // Only the first three description images are kept, one per image slot. Example:
                // five URLs give a list of three, at indexes 0 to 2.
                ArrayList<String> list = new ArrayList<String>();
                list.clear();
                for (int i = 0; i < resultBean.getDescImages().size(); i++) {
                    if (i < 3) {
                        list.add(resultBean.getDescImages().get(i));
                    }
                }
                // call creates popupWindow2 and sets ll_sell_item, so it must run before the
                // animation and showAtLocation below.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(), resultBean.getName(), resultBean.getCountry(),
                        resultBean.getFactory(), resultBean.getRemark(), resultBean.getWx(), resultBean.getPhone(), list, resultBean.getUid(),
                        type, resultBean.getIsAuth(), resultBean.getIsTop(), resultBean.getIsExpedited(), resultBean.getAdtime(),
                        resultBean.getIsV(), id, resultBean.getPrice(), resultBean.getPlace(), resultBean.getCount());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Builds the detail popup from the detail fields but does not show it, since supplyBuyDetail
     * shows it afterwards. Here gongqiu carries the row's type and getuid the owner's uid. A flag
     * parameter hides its badge when it is "0" and shows it for any other value. Blank optional
     * fields hide their rows, and tapping an image opens a pager over list at that image's index.
     */
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory, String Remark,
                     String Wx, String Phone, ArrayList<String> list, String getuid, String gongqiu, String isauth, String istop,
                     String isExpedited, String adtime, String getIsV, String id, String jiage, String cunchudi, String shuliang) {
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_sell = (RelativeLayout) view.findViewById(R.id.ll_sell);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);
        // These popup views are kept in fields and overwritten on each call, so they always point
        // at the latest detail popup.
        tv_popnickName = (TextView) view.findViewById(R.id.tv_popnickName);
        ri_usericon = (RoundedImageView) view.findViewById(R.id.ri_usericon);
        im_popuhuiyuan = (ImageView) view.findViewById(R.id.im_popuhuiyuan);
        tv_popupname = (TextView) view.findViewById(R.id.tv_popupname);
        tv_popupcountry = (TextView) view.findViewById(R.id.tv_popupcountry);
        tv_popupfactory = (TextView) view.findViewById(R.id.tv_popupfactory);
        tv_popupremark = (TextView) view.findViewById(R.id.tv_popupremark);
        tv_popupwx = (TextView) view.findViewById(R.id.tv_popupwx);
        tv_popupphone = (TextView) view.findViewById(R.id.tv_popupphone);
        im3 = (ImageView) view.findViewById(R.id.im3);
        im2 = (ImageView) view.findViewById(R.id.im2);
        im1 = (ImageView) view.findViewById(R.id.im1);
        LinearLayout ll_image_sell = (LinearLayout) view.findViewById(R.id.ll_image_sell);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        // This local hides the field set above, but both look up the same id in the same view, so
        // they name the same panel.
        LinearLayout ll_sell_item = (LinearLayout) view.findViewById(R.id.ll_sell_item);
        LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        LinearLayout ll_shuliang = (LinearLayout) view.findViewById(R.id.ll_shuliang);
        LinearLayout ll_cunchudi = (LinearLayout) view.findViewById(R.id.ll_cunchudi);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_boda = (TextView) view.findViewById(R.id.tv_boda);
        TextView tv_fuzhi = (TextView) view.findViewById(R.id.tv_fuzhi);

        TextView tv_isTop = (TextView) view.findViewById(R.id.tv_isTop);
        TextView tv_adtime = (TextView) view.findViewById(R.id.tv_adtime);
        TextView tv_gongqiu = (TextView) view.findViewById(R.id.tv_gongqiu);
        TextView tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
        TextView tv_cunchudi = (TextView) view.findViewById(R.id.tv_cunchudi);
        TextView tv_shuliang = (TextView) view.findViewById(R.id.tv_shuliang);
        ImageView im_isAuth = (ImageView) view.findViewById(R.id.im_isAuth);
        ImageView im_dav = (ImageView) view.findViewById(R.id.im_dav);
        TextView tv_isExpedited = (TextView) view.findViewById(R.id.tv_isExpedited);
        tv_popnickName.setText(NickName);
        tv_adtime.setText(adtime);
        tv_jiage.setText(jiage);
        tv_cunchudi.setText(cunchudi);
        // The quantity and storage rows appear only when their values are not blank, though their
        // text is set either way.
        if (StringUtil_li.isSpace(shuliang)) {
            ll_shuliang.setVisibility(View.GONE);
        } else {
            ll_shuliang.setVisibility(View.VISIBLE);
        }
        if (StringUtil_li.isSpace(cunchudi)) {
            ll_cunchudi.setVisibility(View.GONE);
        } else {
            ll_cunchudi.setVisibility(View.VISIBLE);
        }
        tv_shuliang.setText(shuliang);
        // The avatar shows the default head icon while loading and if loading fails.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(UserIcon).into(ri_usericon);
        // The label reads "销售：" for type "0" and "求购：" otherwise, and the name text is the same in
        // both cases.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
        if (getIsV.equals("0")) {
            im_dav.setVisibility(View.GONE);
        } else {
            im_dav.setVisibility(View.VISIBLE);
        }
        if (isExpedited.equals("0")) {
            tv_isExpedited.setVisibility(View.GONE);
        } else {
            tv_isExpedited.setVisibility(View.VISIBLE);
        }
        if (istop.equals("0")) {
            tv_isTop.setVisibility(View.GONE);
        } else {
            tv_isTop.setVisibility(View.VISIBLE);
        }
        if (isauth.equals("0")) {
            im_isAuth.setVisibility(View.GONE);
        } else {
            im_isAuth.setVisibility(View.VISIBLE);
        }
        ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", getuid);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // An empty listener keeps taps on the panel from reaching ll_sell, whose listener below
        // closes the popup.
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
        // The chat button is hidden when the entry belongs to the logged-in user.
        if (getuid.equals(SPTool.getSessionValue("uid"))) {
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
        Log.i(TAG, "call: " + list.size());
        // Zero images hides the whole strip. One or two images load only those slots and hide the
        // rest, and three load all of them. A blank URL hides just its own slot.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(0)).into(im1);
            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(1)).into(im2);
            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(2)).into(im3);
            } else {
                im3.setVisibility(View.GONE);
            }
        }
        // Each image opens the full-size pager over the whole kept list, starting at its own slot:
        // im1 at 0, im2 at 1 and im3 at 2.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: " + list.size());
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
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session uid the user gets a toast and is sent to login instead.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The current user's chat id comes from the session. If it is empty the
                    // handler returns and the popup stays open. Otherwise the chat profile is
                    // refreshed with the saved nickname and icon, and then a private conversation
                    // with the entry owner opens.
                    String friendUserId = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String userName = SQSP.nickName;
                    String userHead = SQSP.user_icon;
                    String userID = getuid;
                    if (TextUtils.isEmpty(friendUserId)) {
                        return;
                    }
                    if (friendUserId != null && userName != null && userHead != null) {
                        // 这里刷新当前登录用户的名字头像
                        RongIM
                                .getInstance()
                                .setCurrentUserInfo(
                                        new UserInfo(friendUserId, userName,
                                                Uri.parse(userHead)));
                    }

                    // User info is attached to messages. The bundle passes the owner's icon, a
                    // fixed store name, the owner's uid and the owner's nickname to the
                    // conversation screen.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("Info1", UserIcon);
                    bundle.putString("Info2", "示例商城");
                    bundle.putString("Info3", getuid);
                    bundle.putString("Info4", NickName);
                    RongIM.getInstance().startConversation(getContext(),
                            Conversation.ConversationType.PRIVATE, "" + userID, NickName, bundle);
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
                    // Reports the click with type "1", then stores this popup's phone number
                    // before asking to dial.
                    clickWxAndTel("1", id);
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
                    // Copies the WeChat text shown in tv_popupwx and reports the click with type
                    // "0".
                    CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    copyButtonLibrary.init();

                    clickWxAndTel("0", id);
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

    private TextView tv_popnickName;
    private TextView tv_popupname;
    private ImageView im_popuhuiyuan;
    private RoundedImageView ri_usericon;
    private TextView tv_popupfactory;
    private TextView tv_popupcountry;
    private TextView tv_popupwx;
    private TextView tv_popupremark;
    private TextView tv_popupphone;
    private ImageView im1;
    private ImageView im2;
    private ImageView im3;

    /**
     * Runs when CALL_PHONE is granted for request 1003, through the permission proxy, or is called
     * directly below API 23. It dials the stored phone.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * On API 23 and above the dial waits for the runtime CALL_PHONE grant. On older versions the
     * install-time permission is enough, so it dials at once.
     */
    private void callPhone() {
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);

            } else {
                pmsLocationSuccess();
            }
        }
    }

    /**
     * Loads one page of the current user's entries with type "1". Page 1 replaces list, later
     * pages are appended, and a non-empty response updates totalPage. On an error or a network
     * failure, a failed load-more page is rolled back.
     */
    private void supplyBuyList(final String nowPage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", "1");
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyList", params, new SpotsCallBack<SuppBuyBean>(getContext()) {
            @Override
            public void onSuccess(Response response, SuppBuyBean resultBean) {
                // The refresh indicator is stopped on success, error and network failure, so it
                // never keeps spinning.
                smart.finishRefresh();
                // An empty dataList, on any page, shows the ll_zhanwei placeholder and hides the
                // refresh layout, leaving list and totalPage unchanged.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanwei.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    // Example: a refresh has set pageNoIndex to 1, so its response clears list.
                    // Load-more has raised it to 2 or more, so that page's data is appended.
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
                rollBackPage(nowPage);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The base failure handling runs first, then the indicator stops and the page
                // rolls back.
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
        // Example: load-more raised pageNoIndex to 3 and page "3" failed, so it drops to 2. If a
        // refresh has since set it to 1, nothing changes.
        if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
            pageNoIndex--;
        }
    }

    /**
     * Polishes one entry. On success the list reloads from page 1, and errors are ignored.
     */
    private void polish(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "polish", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Assigning inside the call resets paging and sends "1" in one step, so the reload
                // replaces the list. closing and deleteSupplyBuy reload the same way.
                supplyBuyList(String.valueOf(pageNoIndex = 1));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Marks one entry as a deal. On success the list reloads from page 1, and errors are
     * ignored.
     */
    private void closing(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "closing", params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                supplyBuyList(String.valueOf(pageNoIndex = 1));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Deletes one entry. On success the list reloads from page 1, and errors are ignored.
     */
    private void deleteSupplyBuy(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("sid", id);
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

    /**
     * Reports a contact action for entry id, with "0" from the copy button and "1" from the call
     * button. Every callback is empty, so the outcome never affects the popup.
     */
    private void clickWxAndTel(String type, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);
        params.put("id", id);
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "clickWxAndTel ", params, new BaseCallback<ResultBean>() {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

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

    /**
     * Keeps visibility in step with resume state. Becoming visible while resumed runs onResume and
     * its reload, and becoming hidden runs onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reloads, and each such resume fetches page 1 and replaces the
        // list.
        if (getUserVisibleHint()) {
            supplyBuyList(String.valueOf(pageNoIndex = 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
