/*
 * Binds each supplyBuyIndexBean.DataListBean in the given list to a card inflated from
 * item_commodity, setting the avatar, a type icon, price, place, country and factory with fallback
 * text, and several badges. Flags follow one rule: the exact string "0" means off and any other
 * value means on. When the entry carries an AdListBean, an ad image is shown. Taps on the card and
 * its controls go to the single OnItemClickListener with the position captured at bind time.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.supplyBuyIndexBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Describe:我收藏的商品
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.MyHolder> {


    private LinearLayoutManager layoutManager;
    Commodiy_item2 adapter;
    /**
     * Kept by reference, not copied, so the adapter always reads the caller's current list.
     */
    private List<supplyBuyIndexBean.DataListBean> list;
    private Context context;

    /**
     * The single receiver of every tap; the handlers read it when clicked, so it has to be set
     * before the user can tap.
     */
    private OnItemClickListener onItemClickListener;

    public CommodityAdapter(Context context, List<supplyBuyIndexBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is
        // passed only so that layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }


    /**
     * Each check sets the view's state in both branches, so a recycled holder keeps nothing from
     * the row it showed before.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        //头像
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);

        //求购或供给
        if (list.get(position).getType().equals("0")) {
            //供给
            holder.im_gongqiu.setImageResource(R.mipmap.gong);
        } else {
            // Any type other than "0" shows the second icon, including unexpected values; getType
            // must not be null, because equals is called on it.
            holder.im_gongqiu.setImageResource(R.mipmap.qiu);
        }

        //是否有图
        if (list.get(position).getIsHasImage().equals("0")) {
            // Only "0" hides the picture marker; any other value shows it.
            holder.im_tupian.setVisibility(View.GONE);

        } else {
            holder.im_tupian.setVisibility(View.VISIBLE);
        }

        //价格
        if (StringUtil_li.isSpace(list.get(position).getPrice())) {
            // A blank price shows a fixed text instead of a number.
            holder.tv_jiage.setText("议价");
        } else {
            holder.tv_jiage.setText(list.get(position).getPrice());
        }

        //地点
        if (StringUtil_li.isSpace(list.get(position).getPlace())) {
            // The place label and its value are hidden and shown together, so the label never
            // appears without a place.
            holder.tv_cunchudi.setVisibility(View.GONE);
            holder.tv_cunchu.setVisibility(View.GONE);
        } else {
            holder.tv_cunchudi.setVisibility(View.VISIBLE);
            holder.tv_cunchu.setVisibility(View.VISIBLE);

            // Text is only set when the place is present; when it is absent the view is hidden, so
            // leftover text from recycling is not visible.
            holder.tv_cunchudi.setText(list.get(position).getPlace());
        }

        //品名
        holder.tv_name.setText(list.get(position).getName());

        //国籍
        if (StringUtil_li.isSpace(list.get(position).getCountry())) {
            // A blank country falls back to a fixed text; the factory field below uses the same
            // fallback.
            holder.tv_country.setText("不限");
        } else {
            holder.tv_country.setText(list.get(position).getCountry());
        }

        //浏览量
        if (list.get(position).getReadNum().equals("0")) {
            // INVISIBLE keeps the read-count row's space, so cards with and without a count keep
            // the same layout.
            holder.ll_liulan.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_liulan.setVisibility(View.VISIBLE);

            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        //原产地
        if (StringUtil_li.isSpace(list.get(position).getFactory())) {
            holder.tv_factory.setText("不限");
        } else {
            holder.tv_factory.setText(list.get(position).getFactory());
        }

        //用处
        holder.tv_remark.setText(list.get(position).getRemark());

        //发布时间
        holder.tv_adtime.setText(list.get(position).getAdtime());


        //是否认证
        if (list.get(position).getIsAuth().equals("0")) {
            // Only "0" hides the badge; the VIP, expedited, top and closing flags below follow the
            // same rule.
            holder.im_isAuth.setVisibility(View.GONE);
        } else {
            holder.im_isAuth.setVisibility(View.VISIBLE);
        }

        //是否认证会员
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_isVip.setVisibility(View.GONE);
        } else {
            holder.im_isVip.setVisibility(View.VISIBLE);
        }

        //是否加急
        if (list.get(position).getIsExpedited().equals("0")) {
            holder.tv_isExpedited.setVisibility(View.GONE);
        } else {
            holder.tv_isExpedited.setVisibility(View.VISIBLE);
        }

        //是否置顶
        if (list.get(position).getIsTop().equals("0")) {
            holder.tv_isTop.setVisibility(View.GONE);
        } else {
            holder.tv_isTop.setVisibility(View.VISIBLE);
        }

        //是否量大
        if (list.get(position).getIsClosing().equals("0")) {
            holder.im_caliang.setVisibility(View.GONE);
        } else {
            holder.im_caliang.setVisibility(View.VISIBLE);
        }

        //是否收藏
        if (list.get(position).getIsCollection().equals("0")) {
            // Picks between two icons instead of hiding the view, so the collect control stays
            // tappable in both states.
            holder.im_shoucang.setImageResource(R.mipmap.weishoucang);
        } else {
            holder.im_shoucang.setImageResource(R.mipmap.yishoucang);
        }

        // Every handler below passes the position captured as final at bind time, which is the
        // entry's index in list as of the last bind.
        holder.im_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the avatar goes to OnHomepage instead of the card handler, because the
                // avatar has its own click listener.
                onItemClickListener.OnHomepage(position);
            }
        });

        holder.im_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnShoucnag(position);
            }
        });

        holder.im_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享转发
                onItemClickListener.OnFenxiang(position);
            }
        });


        // A null AdListBean hides the ad view entirely; otherwise its image is loaded with a fixed
        // placeholder.
        if (list.get(position).getAdListBean() != null) {
            holder.rou_guanggao.setVisibility(View.VISIBLE);
            Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                    .error(R.mipmap.pinpaiqingcang)
                    .placeholder(R.mipmap.pinpaiqingcang)).load(list.get(position).getAdListBean().getImage()).into(holder.rou_guanggao);
        } else {
            holder.rou_guanggao.setVisibility(View.GONE);
        }


        //点击条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fires only for taps that no child view with its own listener has taken,
                // such as the avatar or the collect icon.
                onItemClickListener.Oncal(position);

            }
        });

        //认证点击
        holder.im_isAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the auth badge is reported only while it is visible, which is when the
                // auth flag is not "0".
                onItemClickListener.Onrenzheng(position);
            }
        });
    }

    /**
     * Each callback receives the row's index in list.
     */
    public interface OnItemClickListener {

        void OnItemClickListener(int i);

        void OnHomepage(int i);

        void OnShoucnag(int i);

        void OnFenxiang(int i);

        void Oncal(int i);

        void Onrenzheng(int i);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; rows that are already bound use the new one on their next
        // tap.
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Caches each view reference once per inflated item so that binds do not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        RoundedImageView rou_guanggao;
        ImageView im_more;
        RoundedImageView ri_usericon;
        TextView tv_call;
        ImageView im_gongqiu;
        TextView tv_name;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_remark;
        TextView tv_adtime;
        ImageView im_isAuth;
        ImageView im_isVip;
        TextView tv_isExpedited;
        TextView tv_isTop;
        ImageView im_caliang;
        ImageView im_shoucang;
        ImageView im_zhuanfa;
        LinearLayout ll_xiangqing;
        ImageView im_tupian;
        TextView tv_liulan;
        LinearLayout ll_liulan;
        TextView tv_jiage;
        TextView tv_cunchudi;
        TextView tv_cunchu;

        public MyHolder(View itemView) {
            super(itemView);

            // Every ID has to exist in item_commodity, because findViewById returns null for a
            // missing ID and the bind uses these fields directly.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle);
            rou_guanggao = (RoundedImageView) itemView.findViewById(R.id.rou_guanggao);
            im_more = (ImageView) itemView.findViewById(R.id.im_more);
            ri_usericon = (RoundedImageView) itemView.findViewById(R.id.ri_usericon);
            tv_call = (TextView) itemView.findViewById(R.id.tv_call);
            im_gongqiu = (ImageView) itemView.findViewById(R.id.im_gongqiu);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_country = (TextView) itemView.findViewById(R.id.tv_country);
            tv_factory = (TextView) itemView.findViewById(R.id.tv_factory);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_adtime = (TextView) itemView.findViewById(R.id.tv_adtime);
            im_isAuth = (ImageView) itemView.findViewById(R.id.im_isAuth);
            im_isVip = (ImageView) itemView.findViewById(R.id.im_isVip);
            tv_isExpedited = (TextView) itemView.findViewById(R.id.tv_isExpedited);
            tv_isTop = (TextView) itemView.findViewById(R.id.tv_isTop);
            im_caliang = (ImageView) itemView.findViewById(R.id.im_caliang);
            im_shoucang = (ImageView) itemView.findViewById(R.id.im_shoucang);
            im_zhuanfa = (ImageView) itemView.findViewById(R.id.im_zhuanfa);
            ll_xiangqing = (LinearLayout) itemView.findViewById(R.id.ll_xiangqing);
            im_tupian = (ImageView) itemView.findViewById(R.id.im_tupian);
            tv_liulan = (TextView) itemView.findViewById(R.id.tv_liulan);
            ll_liulan = (LinearLayout) itemView.findViewById(R.id.ll_liulan);
            tv_jiage = (TextView) itemView.findViewById(R.id.tv_jiage);
            tv_cunchudi = (TextView) itemView.findViewById(R.id.tv_cunchudi);
            tv_cunchu = (TextView) itemView.findViewById(R.id.tv_cunchu);

        }
    }
}
