/*
 * Shows a paged feed of supply and buy posts with a banner carousel above it, fetched from the
 * attentionIndex endpoint and filtered by the all/buy/supply tabs, whose choice lives in the type
 * field. Pull-to-refresh, load-more, tab clicks, onResume and a successful follow toggle all go
 * through attentionIndex, which writes pageNoIndex before the request and checks it in the reply
 * so an outdated page is dropped. Row actions open bottom popups built anew on each use: more()
 * and call() both fill popupWindow2, multiterm() fills popupWindow and statezhuanfa1() fills
 * popupWindow3, and each must run before its panel field (ll_all_item, ll_sell_item, ll_ll) is
 * animated. Favourite and followed ids are kept in SQSP.shoucanglist and SQSP.firendidlist, which
 * this code fills from each page and edits after a favourite toggle. Dialling a number asks for
 * CALL_PHONE with request code 1003 and dials in pmsLocationSuccess.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dorrivik.wlxs.Activity.AttentionActivity;
import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MultipleActivity;
import com.dorrivik.wlxs.Activity.ReportActivity;
import com.dorrivik.wlxs.Activity.WebViewActivity;
import com.dorrivik.wlxs.Adapter.Commodity_itemAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.Bean.AttentionIndexBean;
import com.dorrivik.wlxs.Bean.FriendHomepageBean;
import com.dorrivik.wlxs.Bean.MessageNum;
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
import com.dorrivik.wlxs.Utils.Utility2;
import com.dorrivik.wlxs.View.GlideImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注
 **/
public class Home2Fragment extends BaseFragment implements View.OnClickListener {

    private Banner banner; //轮播图
    private TextView tv_attention; //关注
    private TextView tv_all;//全部
    private TextView tv_qiugou; //求购
    private TextView tv_gongying;//供应
    private RecyclerView recycle;
    /**
     * Rows shown by the adapter, which was given this same list instance, so each change here must
     * be followed by notifyDataSetChanged; a first-page reply replaces the contents and later
     * pages append.
     */
    private List<AttentionIndexBean.DataListBean> list = new ArrayList<>();
    private Commodity_itemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView rightText;
    private LinearLayout ll_zhanwei;
    private SmartRefreshLayout smart;
    /**
     * Current tab filter sent as the type parameter: empty for all, "1" for buy, "0" for supply.
     * Refresh and load-more reuse it, so they reload the same tab.
     */
    private String type = "";
    /**
     * Banner image URLs, rebuilt from each successful reply.
     */
    List<String> BanString = new ArrayList<>();
    private static final String TAG = "Home2Fragment";
    /**
     * Page last requested; attentionIndex sets it from its nowPage argument before sending, and
     * the reply handlers compare against it to drop outdated pages.
     */
    private int pageNoIndex = 1;
    /**
     * Page count from the last non-empty reply; load-more stops once pageNoIndex reaches it. It
     * starts at 1, so before any rows arrive load-more never requests.
     */
    private int totalPage = 1;
    /**
     * Favourite label for a row toggled from the list button while the more popup has never been
     * built; collectionOrCancel flips it on success.
     */
    private String shoucang;
    /**
     * Share popup, replaced by a new instance on each multiterm call.
     */
    private PopupWindow popupWindow;
    private TextView tv_popnickName,tv_popupname;
    private RelativeLayout ll_sell;
    private LinearLayout ll_sell_item;
    private TextView tv_popupcountry,tv_popupfactory,tv_popupremark,tv_popupwx,tv_guanzhu,tv_shoucang,tv_popupphone;
    private ImageView im1,im2,im3,im_popuhuiyuan;
    private ArrayList<String> evaluatelist = new ArrayList<>();
    /**
     * Shared by more() and call(): whichever ran last owns it, and the dismiss calls in the
     * follow, favourite and detail handlers close that latest instance.
     */
    private PopupWindow popupWindow2;
    private RelativeLayout ll_all;
    private LinearLayout ll_all_item;
    /**
     * Sent as the type of a favourite request, so it is set from the row before each favourite
     * toggle.
     */
    private String shoucangtype; // 收藏的类型
    /**
     * Dial hint popup, rebuilt by statezhuanfa1 on each dial click.
     */
    private PopupWindow popupWindow3;
    private LinearLayout ll_ll;
    private RoundedImageView ri_usericon;
    /**
     * Number dialled by pmsLocationSuccess; set from the open detail popup just before the hint
     * popup appears. It starts as a single space, so it is non-null unless a null phone is copied
     * in.
     */
    private String phone = " ";
    /**
     * These share text parts are copied from the last tapped row; the share actions of both popups
     * read them at click time, so a later row tap changes what an already open popup shares.
     */
    String beizhu;// 备注
    String fenxiangname;//分享名称
    String guojia;//国家
    String changjia;//厂家
    String gongqiu;// 求购
    String jiage;//价格
    /**
     * Empty when the row has no storage place, otherwise a ready-made suffix appended to the share
     * description.
     */
    private String Place = "";//存储地

    /**
     * Inflates the layout, styles the action bar, then wires views and listeners; no data is
     * requested here, loading is left to onResume, the tabs and the refresh gestures.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        Utility2.setActionBar(getContext());
        initView(view);
        initData();
        return view;
    }

    /**
     * Binds the views, hooks refresh and load-more to attentionIndex, and gives the adapter the
     * same list instance this fragment fills, plus the row click callbacks.
     */
    private void initView(View view) {
        smart = view.findViewById(R.id.smart);
        ll_zhanwei = view.findViewById(R.id.ll_zhanwei);
        rightText = view.findViewById(R.id.rightText);
        // Pull-to-refresh always reloads page 1 of the current tab; the indicator stops when the
        // reply reaches onSuccess or onError.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageNoIndex = 1;
                attentionIndex(type, String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Loads the next page only while pages remain. Example: totalPage 3 and
                // pageNoIndex 2 requests page 3; at pageNoIndex 3 the else branch just ends the
                // gesture.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    attentionIndex(type, String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The load-more indicator is ended at once, before the reply; the new rows
                    // appear when onSuccess appends them.
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // No page left: both indicators are closed, the refresh one after a 2000 ms
                    // delay and reported as successful.
                    smart.finishRefresh(2000, true);//传入false表示刷新失败
                    smart.finishLoadMore();
                }
            }
        });
        recycle = view.findViewById(R.id.recycle);
        tv_attention = view.findViewById(R.id.tv_attention);
        tv_all = view.findViewById(R.id.tv_all);
        tv_qiugou = view.findViewById(R.id.tv_qiugou);
        tv_gongying = view.findViewById(R.id.tv_gongying);
        banner = view.findViewById(R.id.banner);
        tv_attention.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_qiugou.setOnClickListener(this);
        tv_gongying.setOnClickListener(this);
        rightText.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        adapter = new Commodity_itemAdapter(getActivity(), list);
        recycle.setAdapter(adapter);
        //列表的点击
        adapter.setOnItemClickListener(new Commodity_itemAdapter.OnItemClickListener() {
            // Tapping a row copies its share text into the fields, builds the more popup for the
            // row's owner and id, shows it, then sets the favourite and follow labels from the
            // shared id lists.
            @Override
            public void OnItemClickListener(int firstPosition) {
                // Without a session uid the user is sent to login and the row action stops; the
                // other login checks in this class work the same way.
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The text parts built here are read later by the share action of the more
                    // popup.
                    beizhu = list.get(firstPosition).getRemark();// 备注
                    fenxiangname = list.get(firstPosition).getName();//分享名称
                    //判断国家和厂家是否为空
                    if (StringUtil_li.isSpace(list.get(firstPosition).getCountry())) {
                        // A blank country or factory appears as 不限 in the share text.
                        guojia = "不限";
                    } else {
                        guojia = list.get(firstPosition).getCountry();//国家
                    }
                    if (StringUtil_li.isSpace(list.get(firstPosition).getFactory())) {
                        changjia = "不限";
                    } else {
                        changjia = list.get(firstPosition).getFactory();//厂家
                    }
                    //根据返回值判断该条信息是销售还是求购
                    if (list.get(firstPosition).getType().equals("0")) {
                        // Type "0" marks a sale and any other value a buy request; the label
                        // prefixes the share title.
                        gongqiu = "销售：";
                    } else {
                        gongqiu = "求购：";
                    }

                    // A blank price becomes 议价 in the share description.
                    if (StringUtil_li.isSpace(list.get(firstPosition).getPrice())) {
                        jiage = "议价";//价格
                    } else {
                        jiage = list.get(firstPosition).getPrice();//价格
                    }
                    // Example: a place value X yields the suffix ",  存储地：X", while a blank place
                    // adds nothing.
                    if (StringUtil_li.isSpace(list.get(firstPosition).getPlace())) {
                        Place = "";//存储地
                    } else {
                        Place = ",  存储地：" + list.get(firstPosition).getPlace();//存储地
                    }
                    // Kept for collectionOrCancel, which sends it as the favourite type.
                    shoucangtype = list.get(firstPosition).getType();
                    // Both branches do the same thing: build the more popup for this row and slide
                    // it up from the bottom.
                    if (SQSP.firendidlist.size() != 0) {
                        //调取公共部分
                        more(list.get(firstPosition).getUid(), false, list.get(firstPosition).getId());
                        // ll_all_item points at the new popup only after more() has inflated it,
                        // so the animation must follow that call.
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(
                                getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    } else {
                        //调取公共部分
                        more(list.get(firstPosition).getUid(), false, list.get(firstPosition).getId());
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(
                                getActivity(), R.anim.activity_translate_in));
                        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                    // The loop body ignores j, so after it the label reflects whether this row id
                    // is a favourite; if the favourite list is empty the loop never runs and the
                    // label keeps its layout text.
                    for (int j = 0; j < SQSP.shoucanglist.size(); j++) {
                        if (SQSP.shoucanglist.contains(list.get(firstPosition).getId())) {
                            tv_shoucang.setText("取消收藏");
                        } else {
                            tv_shoucang.setText("收藏");
                        }
                    }
                    // Same check for the follow label against the followed-uid list; more() hides
                    // this label, so its text is not visible.
                    for (int j = 0; j < SQSP.firendidlist.size(); j++) {
                        if (SQSP.firendidlist.contains(list.get(firstPosition).getUid())) {
                            tv_guanzhu.setText("取消关注");
                        } else {
                            tv_guanzhu.setText("关注Ta");
                        }
                    }
                }
            }

            // Opens the poster's homepage with the row's uid; this row action does not check the
            // login.
            @Override
            public void OnHomepage(int firstposition) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", list.get(firstposition).getUid());
                startActivity(intent);
            }

            // The call button fetches the full post first; the detail popup is built in
            // supplyBuyDetail's reply, so nothing shows if that request fails.
            @Override
            public void OnCall(int firstposition) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //详细的内容
                    supplyBuyDetail(list.get(firstposition).getId(), list.get(firstposition).getType());
                }
            }

            // Toggles a favourite straight from the list button.
            @Override
            public void OnShoucang(int firstposition) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The type must be set before collectionOrCancel reads it into the request.
                    shoucangtype = list.get(firstposition).getType();
                    //判断该条信息是否收藏
                    if (SQSP.shoucanglist.contains(list.get(firstposition).getId())) {
                        shoucang = "取消收藏";
                    } else {
                        shoucang = "收藏";
                    }
                    // collectionOrCancel decides the direction from tv_shoucang's text once more()
                    // has built that view at least once, so the label is first set to this row's
                    // state; before that it falls back to the shoucang field.
                    if (tv_shoucang != null) {
                        tv_shoucang.setText(shoucang);
                    }
                    // 收藏和取消收藏
                    collectionOrCancel(list.get(firstposition).getId());
                }
            }

            // The share button builds the same text parts as a row tap, without a login check,
            // then opens the share popup built by multiterm.
            @Override
            public void Onfenxiang(int firstposition) {
                beizhu = list.get(firstposition).getRemark();// 备注
                fenxiangname = list.get(firstposition).getName();//分享名称
                //判断国家和厂家是否为空
                if (StringUtil_li.isSpace(list.get(firstposition).getCountry())) {
                    guojia = "不限";
                } else {
                    guojia = list.get(firstposition).getCountry();//国家
                }
                if (StringUtil_li.isSpace(list.get(firstposition).getFactory())) {
                    changjia = "不限";
                } else {
                    changjia = list.get(firstposition).getFactory();//厂家
                }
                //根据返回值判断该条信息是销售还是求购
                if (list.get(firstposition).getType().equals("0")) {
                    gongqiu = "销售：";
                } else {
                    gongqiu = "求购：";
                }

                if (StringUtil_li.isSpace(list.get(firstposition).getPrice())) {
                    jiage = "议价";//价格
                } else {
                    jiage = list.get(firstposition).getPrice();//价格
                }
                if (StringUtil_li.isSpace(list.get(firstposition).getPlace())) {
                    Place = "";//存储地
                } else {
                    Place = ",  存储地：" + list.get(firstposition).getPlace();//存储地
                }
                // multiterm must run first: it creates popupWindow and assigns ll_sell_item, which
                // the next two statements use.
                multiterm(list.get(firstposition).getId(), beizhu, fenxiangname, guojia, changjia, gongqiu,list.get(firstposition).getUid());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.activity_translate_in));
                // view is the fragment root passed to initView, used only as the anchor for the
                // full-screen popup.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

        });
    }

    /**
     * Left empty; data loading is driven by onResume, the tabs and the refresh gestures.
     */
    private void initData() {

    }

    /**
     * 转发公共部分
     */
    public void multiterm(String id, String beizhu, String fenxiangname, String guojia, String changjia, String gongqiu,String uid) {
        //转发
        popupWindow = new PopupWindow(getActivity());
        // Builds a fresh full-screen share popup for one post on each call, replacing popupWindow
        // and ll_sell_item; the caller shows it. Single share goes straight to the share sheet,
        // and the multi-share entry appears only on the user's own posts.
        View view = getLayoutInflater().inflate(R.layout.multiterm, null);
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, with focus on, touches outside the content and the
        // back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_danxuan = view.findViewById(R.id.tv_danxuan);
        TextView tv_duoxuan = view.findViewById(R.id.tv_duoxuan);
        // uid is the post owner's; matching the session uid shows the multi-share button only for
        // the user's own post.
        if (SPTool.getSessionValue("uid").equals(uid)){
            tv_duoxuan.setVisibility(View.VISIBLE);
        }else {
            tv_duoxuan.setVisibility(View.GONE);
        }
        tv_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link carries the post id, type=0 and the user's invite code, and the title
                // is the sale/buy prefix plus the name. Price and place come from the jiage and
                // Place fields read at click time, not from the arguments.
                new ShareUtils(getActivity()).share("https://xcx.trade-app.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
            }
        });
        // Opens the multi-share screen using the application context.
        tv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App.mContext,MultipleActivity.class));
            }
        });
        // Cancel and a tap on the outer layout both close the popup and stop the panel animation.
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
     * 更多公共部分
     */

    public void more(String uid, boolean shifouguanzhu, String id) {
        //                            更多弹出的公共部分

        popupWindow2 = new PopupWindow(getActivity());
        // Builds a fresh full-screen more popup for post id owned by uid, replacing popupWindow2,
        // ll_all_item, ll_all, tv_guanzhu and tv_shoucang; the caller shows it and sets the
        // labels.
        View view = getLayoutInflater().inflate(R.layout.popup_more, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView view1 = view.findViewById(R.id.im_close);
        TextView tv_abnormal = view.findViewById(R.id.tv_abnormal);
        TextView tv_zhaunfa = view.findViewById(R.id.tv_zhaunfa);
        TextView tv_fenxaing = view.findViewById(R.id.tv_fenxaing);
        TextView tv_quxaio = view.findViewById(R.id.tv_quxaio);
        View tv_vierw = view.findViewById(R.id.tv_vierw);
        View view11 = view.findViewById(R.id.view1);
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
        tv_shoucang = view.findViewById(R.id.tv_shoucang);
        // Share from this popup: on the user's own post it stacks the share popup on top,
        // otherwise it goes straight to the share sheet with the text fields last set by a row
        // tap.
        tv_fenxaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPTool.getSessionValue("uid").equals(uid)) {
                    multiterm(id, beizhu, fenxiangname, guojia, changjia, gongqiu,uid);
                    ll_sell_item.startAnimation(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    new ShareUtils(getActivity()).share("https://xcx.trade-app.example/h5/pages/index/needDetail?id=" + id + "&type=0&inviteCode=" + SPTool.getSessionValue("inviteCode"), gongqiu + fenxiangname, "国家:" + guojia + ",  厂家:" + changjia + ",  价格:" + jiage + Place);
                }
            }
        });
        // Hides tv_vierw, tv_zhaunfa, tv_guanzhu and view11, leaving share, report and favourite
        // visible.
        tv_vierw.setVisibility(View.GONE);
        tv_zhaunfa.setVisibility(View.GONE);
        tv_guanzhu.setVisibility(View.GONE);
        view11.setVisibility(View.GONE);
        // Report opens ReportActivity with the post id and closes this popup.
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //异常举报
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        // Sends a follow toggle for the post owner; the view carrying it is hidden above.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    //关注和取消关注
                    attentionOrCancel(uid);
                }
            }
        });
        // Favourite toggle for this post; on success collectionOrCancel flips tv_shoucang's text
        // and closes this popup.
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // 收藏和取消收藏
                    collectionOrCancel(id);
                }
            }
        });
        tv_quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        // Tapping the outer layout closes the popup like the cancel entry.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });

    }

    /**
     * Handles the header and tab clicks. Each tab needs a login, stores its filter in type,
     * reloads page 1 and restyles the three tabs so only the chosen one has the biankuang2
     * background and white text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The help text opens in a web view once findAgreement's reply arrives.
            case R.id.rightText:
                findAgreement();
                break;
            // Opens the follow management screen once logged in.
            case R.id.tv_attention: // 加入关注
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), AttentionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all: //全部
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // An empty type asks for all posts.
                    type = "";
                    attentionIndex(type, "1");
                    tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                    tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_all.setTextColor(getResources().getColor(R.color.white));
                    tv_qiugou.setTextColor(getResources().getColor(R.color.txt_lv2));
                    tv_gongying.setTextColor(getResources().getColor(R.color.txt_lv2));
                }
                break;
            case R.id.tv_qiugou: // 求购
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // "1" asks for buy posts only.
                    type = "1";
                    attentionIndex(type, "1");
                    tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                    tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_all.setTextColor(getResources().getColor(R.color.txt_lv2));
                    tv_gongying.setTextColor(getResources().getColor(R.color.txt_lv2));
                    tv_qiugou.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.tv_gongying: // 供应
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getActivity(), "请先登录").show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // "0" asks for supply posts only.
                    type = "0";
                    attentionIndex(type, "1");
                    tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                    tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                    tv_all.setTextColor(getResources().getColor(R.color.txt_lv2));
                    tv_gongying.setTextColor(getResources().getColor(R.color.white));
                    tv_qiugou.setTextColor(getResources().getColor(R.color.txt_lv2));
                }
                break;

        }
    }

    //关注首页
    private void attentionIndex(String type, final String nowPage) {
        // Loads one page of the feed for a filter. It records the page in pageNoIndex first; the
        // reply then refreshes the shared favourite and followed-id lists, rebuilds the banner,
        // and either replaces the rows (page 1) or appends them.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);//0：供应、1：需求
        params.put("nowPage", nowPage);
        // Setting this before sending is what lets the reply spot itself as outdated; nowPage must
        // be a decimal number or parseInt throws.
        pageNoIndex = Integer.parseInt(nowPage);
        // The reply handlers capture nowPage, so each one knows which page it answers.
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "attentionIndex ", params, new SpotsCallBack<AttentionIndexBean>(getContext()) {
            @Override
            public void onSuccess(Response response, AttentionIndexBean resultBean) {
                // A later page that answers after the list went back to page 1 is outdated and
                // is ignored (as is a page-1 reply once a later page has been asked for).
                if ("1".equals(nowPage) != (pageNoIndex == 1)) {
                    return;
                }

                // Each returned row adds its uid to the followed list, and its id to the
                // favourites when isCollection is "1"; repeats are removed next.
                for (int i = 0; i < resultBean.getDataList().size(); i++) {
                    if (resultBean.getDataList().get(i).getIsCollection().equals("1")) {
                        SQSP.shoucanglist.add(resultBean.getDataList().get(i).getId());
                    }
                    SQSP.firendidlist.add(resultBean.getDataList().get(i).getUid());
                }
                // Passing through a HashSet drops repeated ids but loses their order; the shared
                // field is replaced by the new list.
                ArrayList shouList = new ArrayList(new HashSet(SQSP.shoucanglist));
                SQSP.shoucanglist = shouList;
                ArrayList haoyoulist = new ArrayList(new HashSet(SQSP.firendidlist));
                SQSP.firendidlist = haoyoulist;
                // The banner images are replaced, not appended, on each successful reply, whatever
                // page it was.
                BanString.clear();
                for (int i = 0; i < resultBean.getBannerList().size(); i++) {
                    BanString.add(resultBean.getBannerList().get(i).getImage());
                }
                //轮播的设置
                //设置图片加载器
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                // The banner is reconfigured and restarted on each reply: circle indicator,
                // depth-page transition, 5000 ms per image and autoplay.
                banner.setImageLoader(new GlideImageLoader());
                banner.setBannerAnimation(Transformer.DepthPage);
                //设置指示器的位置（小点点）左中右
                banner.setIndicatorGravity(BannerConfig.CENTER);
                //设置轮播时间
                banner.setDelayTime(5000);
                //设置是否自动轮播（不设置则默认自动）
                banner.isAutoPlay(true);
                //设置指示器的位置，小点点，左中右。
                banner.setIndicatorGravity(BannerConfig.CENTER)
                        .setImages(BanString)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Both banner types open the item's content URL in the web view
                                // with the same title; the click reads resultBean from the reply
                                // that last set this listener.
                                if (resultBean.getBannerList().get(position).getType().equals("0")) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("webTitle", "优品汇");
                                    intent.putExtra("webUrl", resultBean.getBannerList().get(position).getContentUrl());
                                    startActivity(intent);
                                } else {

                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("webTitle", "优品汇");
                                    intent.putExtra("webUrl", resultBean.getBannerList().get(position).getContentUrl());
                                    startActivity(intent);
                                }


                            }
                        })
                        .start();

                // Ends a pull-to-refresh whether or not this page had rows.
                smart.finishRefresh();
                // An empty first page shows the placeholder and hides the list; an empty later
                // page leaves the list shown. The existing rows are kept and totalPage is left
                // unchanged.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanwei.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    // pageNoIndex 1 here means the reply is a first page, since the check above
                    // has passed, so old rows are cleared before adding.
                    if (pageNoIndex == 1) {
                        list.clear();
                    }
                    // Appends in server order; the adapter shares this list, so the notify after
                    // it redraws the rows.
                    list.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else if ("1".equals(nowPage)) {
                    ll_zhanwei.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error the refresh indicator stops and the list is kept; a failed later page
                // is stepped back so the next load-more asks for it again.
                smart.finishRefresh();
                // Example: load-more moves pageNoIndex from 2 to 3 and page 3 fails; pageNoIndex
                // equals nowPage "3", so it drops back to 2. If a refresh has already reset it to
                // 1, nothing changes.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure goes through the same recovery as a server error, with no
                // response and code 0.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    //详情帮助界面
    private void findAgreement() {
        // Fetches the help text (agreement type "6") and opens it in a web view titled 功能说明;
        // errors are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("type", "6");
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "findAgreement ", params, new SpotsCallBack<AboutBean>(getContext()) {
            @Override
            public void onSuccess(Response response, AboutBean resultBean) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle", "功能说明");
                // The content value is passed as the web view's URL extra.
                intent.putExtra("webUrl", resultBean.content());
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //关注和取消关注
    private void attentionOrCancel(String friendId) {
        // Toggles following the given user; on success it reloads the current feed page and closes
        // the more popup, while errors are ignored and leave the popup open.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("friendId", friendId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "attentionOrCancel ", params, new SpotsCallBack<FriendHomepageBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, FriendHomepageBean resultBean) {
                // The reload keeps the current tab and page number: pageNoIndex 1 replaces the
                // rows, any later page number appends.
                attentionIndex(type, String.valueOf(pageNoIndex));
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //收藏和取消收藏
    private void collectionOrCancel(String cid) {
        // Toggles the favourite state of post cid for the session user, sending shoucangtype as
        // the type, so callers must set that field first. On success it flips the label, edits
        // SQSP.shoucanglist and the matching rows' isCollection, redraws the list and closes
        // popupWindow2.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("cid", cid);
        params.put("type", shoucangtype);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "collectionOrCancel ", params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tv_shoucang != null) {
                    // Once the more popup view exists, its label decides the direction: 取消收藏 means
                    // the post was a favourite and is now removed.
                    if (tv_shoucang.getText().toString().equals("取消收藏")) {
                        tv_shoucang.setText("收藏");
                        // Every row with this id is updated, so a post listed twice changes in
                        // both places.
                        SQSP.shoucanglist.remove(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        tv_shoucang.setText("取消收藏");
                        SQSP.shoucanglist.add(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("1");
                            }
                        }
                    }
                    // Closes whatever popupWindow2 holds at this point, which can be the detail
                    // popup if call() ran after more().
                    popupWindow2.dismiss();
                    ll_all.clearAnimation();
                } else {
                    // Without the popup view, the shoucang field set by the list button decides
                    // the direction and is flipped to match.
                    if (shoucang.equals("取消收藏")) {
                        shoucang = "收藏";
                        SQSP.shoucanglist.remove(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("0");
                            }
                        }
                    } else {
                        shoucang = "取消收藏";
                        SQSP.shoucanglist.add(cid);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(cid)) {
                                list.get(i).setIsCollection("1");
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // An id added twice is collapsed here, as after a page load.
                ArrayList shouList = new ArrayList(new HashSet(SQSP.shoucanglist));
                SQSP.shoucanglist = shouList;
                // 列表直接收藏时弹窗可能还未创建
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
                if (ll_all != null) {
                    ll_all.clearAnimation();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //详情
    private void supplyBuyDetail(String SupplyBuyId, String type) {
        // Fetches a post's full details, keeps at most three image URLs, and builds and shows the
        // detail popup. The type argument comes from the row, not the reply, and picks the
        // sale/buy label.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("supplyBuyId", SupplyBuyId);//供应求购id
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "supplyBuyDetail ", params, new SpotsCallBack<supplyBuyDetailBean>(getContext()) {
            @Override
            public void onSuccess(Response response, supplyBuyDetailBean resultBean) {
                //详情图片，最多取三张
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < resultBean.getDescImages().size(); i++) {
                    if (i >= 3) {
                        break;
                    }

                    list.add(resultBean.getDescImages().get(i));

                }
                // call must run before the next two statements: it replaces popupWindow2 and
                // assigns ll_sell_item.
                call(resultBean.getNickName(), resultBean.getUserIcon(), resultBean.getIsVip(),
                        resultBean.getName(), resultBean.getCountry(), resultBean.getFactory(),
                        resultBean.getRemark(), resultBean.getWx(), resultBean.getPhone(), list, resultBean.getUid(), type,
                        resultBean.getIsAuth(),resultBean.getIsTop(),resultBean.getIsExpedited(),resultBean.getAdtime(),resultBean.getIsV()
                ,SupplyBuyId,resultBean.getPrice(),resultBean.getPlace(),resultBean.getCount());
                ll_sell_item.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.activity_translate_in));
                // Anchored to the fragment's root view, since the popup covers the whole screen.
                popupWindow2.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //底部弹出框显示详情
    public void call(String NickName, String UserIcon, String IsVip, String Name, String Country, String Factory,
                     String Remark, String Wx, String Phone, ArrayList<String> list, String id, String gongqiu,
                     String auth, String istop, String isExpedited, String adtime,String getIsV,String supplyBuyId
                    ,String jiage,String cunchudi,String shuliang) {


        // Builds the full-screen detail popup for one post, replacing popupWindow2 and
        // ll_sell_item; the caller shows it. Fields are filled from the arguments, blank values or
        // "0" flags hide their views, and the buttons offer chat, dialling and copying the Wx
        // value. id here is the poster's uid.
        popupWindow2 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.popup_call, null);
        // The field is set here for the caller's animation; a local of the same name further down
        // finds the same view and gets the empty click listener.
        ll_sell_item = view.findViewById(R.id.ll_sell_item);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
        LinearLayout layout = view.findViewById(R.id.ll_wx);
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
        //隐藏空的数量存储地
        if (StringUtil_li.isSpace(shuliang)){
            // Quantity and storage rows are hidden when blank; their text is set either way.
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
        // The avatar loads with the default head image as placeholder and on error.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)//异常时候显示的图片
                .placeholder(R.mipmap.ic_figure_head))//加载成功前显示的图片
                .load(UserIcon)
                .into(ri_usericon);

        // gongqiu carries the post type here: "0" labels a sale and anything else a buy request,
        // with the name shown in both cases.
        if (gongqiu.equals("0")) {
            tv_gongqiu.setText("销售：");
            tv_popupname.setText(Name);
        } else {
            tv_gongqiu.setText("求购：");
            tv_popupname.setText(Name);
        }
        // Each flag below is compared only with "0": "0" hides its badge and any other value shows
        // it.
        if (getIsV.equals("0")){
            im_dav.setVisibility(View.GONE);
        }else {
            im_dav.setVisibility(View.VISIBLE);
        }
        //加急
        if (isExpedited.equals("0")) {
            tv_isExpedited.setVisibility(View.GONE);
        }else {
            tv_isExpedited.setVisibility(View.VISIBLE);
        }
        //0 不置顶 1置顶

        if (istop.equals("0")) {
            tv_isTop.setVisibility(View.GONE);
        } else {
            tv_isTop.setVisibility(View.VISIBLE);
        }
        //0 不认证 1已认证
        if (auth.equals("0")) {
            im_isAuth.setVisibility(View.GONE);
        } else {
            im_isAuth.setVisibility(View.VISIBLE);
        }

        // Tapping the avatar opens the poster's homepage and closes the popup.
        ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomepageActivity.class);
                intent.putExtra("friendId", id);
                startActivity(intent);
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // Consumes taps on the panel itself so they do not reach ll_sell, whose click closes the
        // popup.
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
        // The VIP badge follows the same "0" rule.
        if (IsVip.equals("0")) {
            im_popuhuiyuan.setVisibility(View.GONE);
        } else {
            im_popuhuiyuan.setVisibility(View.VISIBLE);
        }

        // A blank country or factory shows as 不限.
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
        // The chat button is hidden on the user's own post.
        if (id.equals(SPTool.getSessionValue("uid"))) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_popupremark.setText(Remark);
        tv_popupwx.setText(Wx);
        // The phone row is hidden when the number is blank.
        if (StringUtil_li.isSpace(Phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }
        tv_popupphone.setText(Phone);
        Log.i(TAG, "call: " + list.size());
        // Image row by count: none hides it; otherwise im1 to im3 take the first URLs in order,
        // and each unused or blank slot is hidden. Example: two URLs with the second blank shows
        // only im1.
        if (list.size() == 0) {
            ll_image_sell.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                // Images load with the application context and the logo as placeholder and error
                // image.
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(0))
                        .into(im1);

            } else {
                im1.setVisibility(View.GONE);
            }
            im2.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(0))
                        .into(im1);

            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(1))
                        .into(im2);

            } else {
                im2.setVisibility(View.GONE);
            }
            im3.setVisibility(View.GONE);
        } else {
            if (!StringUtil_li.isSpace(list.get(0))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(0))
                        .into(im1);

            } else {
                im1.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(1))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(1))
                        .into(im2);

            } else {
                im2.setVisibility(View.GONE);
            }
            if (!StringUtil_li.isSpace(list.get(2))) {
                Glide.with(App.context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)//异常时候显示的图片
                                .placeholder(R.mipmap.logo))//加载成功前显示的图片
                        .load(list.get(2))
                        .into(im3);

            } else {
                im3.setVisibility(View.GONE);
            }
        }

        // Each image builds a photo-pager config over the whole list starting at its own slot, im1
        // at 0, im2 at 1 and im3 at 2; blank URLs stay in the list, so the index still matches the
        // slot.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: " + list.size());

                PhotoPagerConfig photoPagerConfig = new PhotoPagerConfig.Builder(getActivity())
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

                PhotoPagerConfig photoPagerConfig = new PhotoPagerConfig.Builder(getActivity())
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
                PhotoPagerConfig photoPagerConfig = new PhotoPagerConfig.Builder(getActivity())
                        .setBigImageUrls(list)
                        .setSavaImage(true)
                        .setPosition(2)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        //聊天的公共部分

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            // Starts a private chat with the poster. It needs a login and a stored chat user id;
            // with no chat id it returns without any message.
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                    String nickName = SQSP.nickName;
                    String userHead = SQSP.user_icon;
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // The current user's chat profile is set only when the id, nickname and avatar
                    // are all present, so Uri.parse never gets a null avatar.
                    if (userId != null && nickName != null && userHead != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHead)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // Info1 to Info4 carry the poster's avatar, a fixed title, the poster id and
                    // the nickname to the conversation screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("Info1", UserIcon); //用户头像
                    bundle.putString("Info2", "优品汇");
                    bundle.putString("Info3", id);
                    bundle.putString("Info4", NickName);
                    // The conversation target is the poster's uid.
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, "" + id, NickName, bundle);
                    popupWindow2.dismiss();
                    ll_sell.clearAnimation();
                }
            }
        });
        //播打电话
        tv_boda.setOnClickListener(new View.OnClickListener() {
            // Dial flow: reports a phone click for the post, saves this post's number for the
            // dialler, then shows the hint popup whose confirm button dials.
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Type "1" reports a phone click; the reply is ignored.
                    clickWxAndTel("1", supplyBuyId);
                    phone = Phone;
                    // statezhuanfa1 rebuilds popupWindow3 and ll_ll, so it must run before they
                    // are used below.
                    statezhuanfa1();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(
                            App.mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }

            }
        });
        //复制微信
        tv_fuzhi.setOnClickListener(new View.OnClickListener() {
            // Copy flow: copies the Wx text view's content through CopyButtonLibrary and reports a
            // Wx click with type "0".
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
                    ToastFactory.getToast(getContext(), "请先登录").show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(getContext(), tv_popupwx);
                    copyButtonLibrary.init();
                    clickWxAndTel("0", supplyBuyId);

                }

            }
        });
        // The close icon hides the popup and stops the panel animation.
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ll_sell.clearAnimation();
            }
        });


    }

    //拨打电话前的提示弹窗
    public void statezhuanfa1() {
        // Builds the dial hint popup, created with the application context, with one 知道了 button
        // that dials the saved number and closes the popup.
        popupWindow3 = new PopupWindow(App.mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_call_phone, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        // Clipping is turned off so the full-screen window may extend past the screen bounds.
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = view.findViewById(R.id.tv_context_two);
        tv_context_two.setText("告知对方通过优品汇app联系，成交率可提高30%哦！");
        dialog_action_confirm.setText("知道了");
        // Only the confirm button is shown; the cancel button is hidden and its listener does
        // nothing.
        dialog_action_cancle.setVisibility(View.GONE);
//        立即拨打弹窗内容
        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialling starts before the popup closes; on API 23 and above it first waits for
                // the permission answer.
                callPhone();
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
            }
        });
        //取消的弹窗
        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }

    /**
     * 拨打电话
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Runs when permission request 1003 is granted, through the generated proxy, or directly
        // below API 23, and dials the number last saved in phone.
        TellUtil.tell(getContext(), phone);
    }

    /**
     * Asks for CALL_PHONE at runtime on API 23 and above with request code 1003, which the proxy
     * maps back to pmsLocationSuccess; older versions grant it at install time, so the number is
     * dialled at once.
     */
    private void callPhone() {
        if (phone != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                MPermissions.requestPermissions(Home2Fragment.this,
                        1003, Manifest.permission.CALL_PHONE);
            } else {
                pmsLocationSuccess();
            }
        }

    }

    //点击微信和电话的接口
    private void clickWxAndTel(String type, String id) {
        // Reports a Wx ("0") or phone ("1") click on post id; every callback is empty, so the
        // outcome is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("type", type);//1：电话 0：微信
        params.put("id", id);//供应求购id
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
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ties resume and pause to page visibility, as used in a pager: becoming visible while already
     * resumed reruns onResume, and becoming hidden runs onPause.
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

    /**
     * Reloads page 1 of the current tab whenever the fragment is resumed and visible. If
     * SQSP.getMsgNum is not "0", it also switches to the all tab, triggers a refresh, resets the
     * count and posts a zero MessageNum.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // This first load uses the tab in effect before the reset below.
            attentionIndex(type, "1");
            Log.i(TAG, "onResume: " + SQSP.getMsgNum);
            if (!SQSP.getMsgNum.equals("0")) {
                // The tab is set to all before autoRefresh, whose refresh listener then loads page
                // 1 with the empty filter.
                type = "";
                tv_all.setBackground(getResources().getDrawable(R.drawable.biankuang2));
                tv_qiugou.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_gongying.setBackground(getResources().getDrawable(R.drawable.biankuang4));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_qiugou.setTextColor(getResources().getColor(R.color.txt_lv2));
                tv_gongying.setTextColor(getResources().getColor(R.color.txt_lv2));
                smart.autoRefresh();
                // The count is cleared and a MessageNum("0") event is posted to subscribers, so
                // this branch does not run again on the next resume unless the count changes.
                SQSP.getMsgNum = "0";
                EventBus.getDefault().post(new MessageNum("0"));
            }
        }
    }

    /**
     * Only calls the parent; setUserVisibleHint also calls it when the page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
