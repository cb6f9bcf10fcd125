/*
 * Binds each AttentionIndexBean.DataListBean in a list to one row inflated from
 * item_commodity_item, turning the bean's string flags into icons, visibilities and fallback
 * texts. RecyclerView drives the calls: getItemCount sizes the list, onCreateViewHolder inflates a
 * row and MyHolder looks up its views once, then onBindViewHolder fills those views for a
 * position. Clicks on five parts of the row are passed, with the bound position, to the single
 * OnItemClickListener stored by setOnItemClickListener. That listener must be set before any row
 * can be clicked.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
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
import com.dorrivik.wlxs.Bean.AttentionIndexBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 商品列表adapter
 */
public class Commodity_itemAdapter extends RecyclerView.Adapter<Commodity_itemAdapter.MyHolder> {

    private Context context;
    private List<AttentionIndexBean.DataListBean> list;
    /**
     * Only one listener is kept, and a later setOnItemClickListener call replaces it. The click
     * handlers call it without a check, so it must be non-null by the time a user can click.
     */
    private Commodity_itemAdapter.OnItemClickListener onItemClickListener;


    public Commodity_itemAdapter(Context context, List<AttentionIndexBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Commodity_itemAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_item, parent, false);
        Commodity_itemAdapter.MyHolder holder = new Commodity_itemAdapter.MyHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(Commodity_itemAdapter.MyHolder holder, final int position) {
        // Glide shows ic_figure_head while the avatar loads and also when loading fails, so a
        // missing or broken getUserIcon value still leaves an image.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);
        // Each flag below is compared with the literal "0", and any other value, e.g. "1" or "2",
        // takes the else branch. Both branches set the state because a recycled holder keeps
        // whatever the previous row left. The flag getters must return non-null strings, since
        // equals is called on them.
        if (list.get(position).getType().equals("0")){
            holder.im_gongqiu.setImageResource(R.mipmap.gong);
        }else {
            holder.im_gongqiu.setImageResource(R.mipmap.qiu);
        }
        if (list.get(position).getIsHasImage().equals("0")){
            holder.im_tupian.setVisibility(View.GONE);

        }else {
            holder.im_tupian.setVisibility(View.VISIBLE);

        }
        // When StringUtil_li.isSpace reports the price as blank, the fixed text "议价" stands in for
        // it.
        if (StringUtil_li.isSpace(list.get(position).getPrice())){
            holder.tv_jiage.setText("议价");
        }else {
            holder.tv_jiage.setText(list.get(position).getPrice());

        }
        // With no place, both tv_cunchudi and its companion label tv_cunchu are removed from the
        // layout together, so no label is left without a value.
        if (StringUtil_li.isSpace(list.get(position).getPlace()) ){
            holder.tv_cunchudi.setVisibility(View.GONE);
            holder.tv_cunchu.setVisibility(View.GONE);
        }else {
            holder.tv_cunchudi.setVisibility(View.VISIBLE);
            holder.tv_cunchu.setVisibility(View.VISIBLE);
            holder.tv_cunchudi.setText(list.get(position).getPlace());
        }
        holder.tv_name.setText(list.get(position).getName());
        // Blank country and factory values both fall back to "不限" instead of an empty text.
        if (StringUtil_li.isSpace(list.get(position).getCountry())){
            holder.tv_country.setText("不限");
        }else {
            holder.tv_country.setText(list.get(position).getCountry());
        }
        if (StringUtil_li.isSpace(list.get(position).getFactory())){
            holder.tv_Factory.setText("不限");
        }else {
            holder.tv_Factory.setText(list.get(position).getFactory());
        }
        // A read count of exactly "0" hides the whole ll_liulan group with INVISIBLE, which keeps
        // its space so the row does not shift. Any other count, e.g. "12", is shown as given.
        if (list.get(position).getReadNum().equals("0")){
            holder.ll_liulan.setVisibility(View.INVISIBLE);
        }else {
            holder.ll_liulan.setVisibility(View.VISIBLE);
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        holder.tv_remark.setText(list.get(position).getRemark());
        holder.tv_adtime.setText(list.get(position).getAdtime());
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

        // Each handler is created on every bind and captures that bind's position, replacing the
        // handler an earlier bind set on the same view.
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
        holder.im_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnShoucang(position);
            }
        });
        // A click anywhere else on the row goes to OnCall. The inner views above have their own
        // handlers, so their clicks reach their own callbacks instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnCall(position);
            }
        });
        holder.im_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onfenxiang(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (list == null)

            return 0;
        else
            return list.size();
    }
    /**
     * Looks up the row's views once per inflated row so that onBindViewHolder does not search the
     * layout on every bind. Each cast must match the view's type in item_commodity_item, or
     * construction throws ClassCastException.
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
        TextView tv_Factory;
        ImageView im_zhuanfa;
        ImageView im_tupian;
        TextView tv_liulan;
        LinearLayout ll_liulan;

        TextView tv_jiage;
        TextView tv_cunchudi;
        TextView tv_cunchu;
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
            this.tv_Factory = (TextView) itemView.findViewById(R.id.tv_Factory);
            this.im_zhuanfa = (ImageView)itemView.findViewById(R.id.im_zhuanfa);
            this.im_tupian =(ImageView) itemView.findViewById(R.id.im_tupian);
            this.tv_liulan = (TextView)itemView.findViewById(R.id.tv_liulan);
            this. ll_liulan = (LinearLayout) itemView.findViewById(R.id.ll_liulan);

            this.tv_jiage = (TextView)itemView.findViewById(R.id.tv_jiage);
            this.tv_cunchudi = (TextView) itemView.findViewById(R.id.tv_cunchudi);
            this.tv_cunchu = (TextView)itemView.findViewById(R.id.tv_cunchu);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * Each method receives the adapter position of the clicked row. The five methods match the
         * clickable areas im_more, ri_usericon, the whole row, im_shoucang and im_zhuanfa.
         */
        void OnItemClickListener(int position);
        void OnHomepage(int position);
        void OnCall(int position);
        void OnShoucang(int position);
        void Onfenxiang(int position);
    }

    /**
     * Can be called at any time, and rows bound earlier still reach the new listener because their
     * handlers read this field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
