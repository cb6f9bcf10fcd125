/*
 * Fills rows of the item_commodity_item layout from supplyBuyIndexBean.DataListBean items, using
 * fewer of its views than Commodity_itemAdapter does. getItemCount sizes the list,
 * onCreateViewHolder inflates a row and wraps it in MyHolder, and onBindViewHolder copies texts
 * and maps "0" or non-"0" flags to images and visibilities. Five click areas pass the bound
 * position to the OnItemClickListener given to setOnItemClickListener, which has to be set before
 * the first click.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.supplyBuyIndexBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 商城买/卖家
 */

public class Commodiy_item2 extends RecyclerView.Adapter<Commodiy_item2.MyHolder> {

    private Context context;
    private List<supplyBuyIndexBean.DataListBean> list;
    /**
     * Every click handler reads this field when clicked, so replacing it through
     * setOnItemClickListener also affects rows that are already bound.
     */
    private OnItemClickListener onItemClickListener;


    public Commodiy_item2(Context context, List<supplyBuyIndexBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Commodiy_item2.MyHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent supplies the layout params while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_item, parent, false);
        Commodiy_item2.MyHolder holder = new Commodiy_item2.MyHolder(view);

        return holder;
    }
     @Override
    public void onBindViewHolder(Commodiy_item2.MyHolder holder, final int position) {
        // The pinpaiqingcang image fills the avatar both while loading and when loading fails,
        // unlike the ic_figure_head image Commodity_itemAdapter uses for the same view.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.pinpaiqingcang)
                .placeholder(R.mipmap.pinpaiqingcang)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);
        if (list.get(position).getType().equals("0")){
            holder.im_gongqiu.setImageResource(R.mipmap.gong);
        }else {
            holder.im_gongqiu.setImageResource(R.mipmap.qiu);
        }

        holder.tv_name.setText(list.get(position).getName());
        // Country is set as given, so a blank value leaves the text empty instead of showing a
        // fallback.
        holder.tv_country.setText(list.get(position).getCountry());
        holder.tv_remark.setText(list.get(position).getRemark());
        holder.tv_adtime.setText(list.get(position).getAdtime());
        // A flag equal to "0" hides the view or picks the first image, and any other value, e.g.
        // "1", does the opposite. Both branches are needed because a reused holder keeps the
        // previous row's state. The getters must not return null, as equals is called on them.
        if (list.get(position).getIsAuth().equals("0")){
            holder.im_isAuth.setVisibility(View.GONE);
        }else {
            holder.im_isAuth.setVisibility(View.VISIBLE);
        }

        if (list.get(position).getIsVip().equals("0")){
            holder.im_isVip.setVisibility(View.GONE);

        }else {
            holder.im_isVip.setVisibility(View.VISIBLE);

        }
        if (list.get(position).getIsExpedited().equals("0")){
            holder.tv_isExpedited.setVisibility(View.GONE);
        }else {
            holder.tv_isExpedited.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsTop().equals("0")){
            holder.tv_isTop.setVisibility(View.GONE);
        }else {
            holder.tv_isTop.setVisibility(View.VISIBLE);

        }
        if (list.get(position).getIsClosing().equals("0")){
            holder.im_caliang.setVisibility(View.GONE);

        }else {
            holder.im_caliang.setVisibility(View.VISIBLE);

        }

        if (list.get(position).getIsCollection().equals("0")){
            holder.im_shoucang.setImageResource(R.mipmap.weishoucang);
        }else {
            holder.im_shoucang.setImageResource(R.mipmap.yishoucang);
        }
        // Each handler captures the position of this bind and replaces the handler an earlier bind
        // set on the same view.
        holder.im_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnHomepage(position);
            }
        });
        // Only tv_call triggers OnCall here, and the row itself gets no click handler.
        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnCall(position);
            }
        });
        holder.im_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onshoucang(position);
            }
        });
        holder.im_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.zhuaunfa(position);
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (list == null)

            return 0;
        else
            return list.size();
    }


    /**
     * Looks up only the views this adapter fills. Views of the shared layout that it does not look
     * up, such as tv_jiage or tv_cunchudi, are never changed by this adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        ImageView im_more;
        RoundedImageView ri_usericon;

        TextView tv_call;
        ImageView im_gongqiu;
        TextView tv_name;
        TextView tv_country;
        TextView tv_remark;
        TextView tv_adtime;
        ImageView im_isAuth;
        ImageView im_isVip;
        TextView tv_isExpedited;
        TextView tv_isTop;
        ImageView im_caliang;
        ImageView im_shoucang;
        ImageView im_zhuanfa;

        public MyHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycle);
            this.im_more = (ImageView) itemView.findViewById(R.id.im_more);
            this.ri_usericon = (RoundedImageView) itemView.findViewById(R.id.ri_usericon);
            this.tv_call = (TextView) itemView.findViewById(R.id.tv_call);
            this.im_gongqiu = (ImageView) itemView.findViewById(R.id.im_gongqiu);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_country = (TextView) itemView.findViewById(R.id.tv_country);
            this.tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            this.tv_adtime = (TextView) itemView.findViewById(R.id.tv_adtime);
            this.im_isAuth = (ImageView) itemView.findViewById(R.id.im_isAuth);
            this.im_isVip = (ImageView) itemView.findViewById(R.id.im_isVip);
            this.tv_isExpedited = (TextView)itemView.findViewById(R.id.tv_isExpedited);
            this.tv_isTop = (TextView) itemView.findViewById(R.id.tv_isTop);
            this.im_caliang = (ImageView) itemView.findViewById(R.id.im_caliang);
            this.im_shoucang = (ImageView) itemView.findViewById(R.id.im_shoucang);
            this.im_zhuanfa = (ImageView)itemView.findViewById(R.id.im_zhuanfa);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * Each callback gets the adapter position of the clicked row. In order, they belong to
         * im_more, ri_usericon, tv_call, im_shoucang and im_zhuanfa.
         */
        void OnItemClickListener(int position);
        void OnHomepage(int position);
        void OnCall(int position);
        void Onshoucang(int position);
        void zhuaunfa(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
