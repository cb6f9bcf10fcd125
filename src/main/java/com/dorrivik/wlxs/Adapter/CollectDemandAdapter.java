/*
 * Shows CollectionSupplyBuyListBean.DataListBean records as item_collectdemand rows, with the same
 * avatar, price, place, badge and type-image logic as the BuyAdapter rows plus the poster's
 * nickname. onCreateViewHolder inflates a row, MyHolder caches its views, and onBindViewHolder
 * fills them from the item at the position. Taps on im_shanchu, the avatar, the whole row and
 * im_zhuanfa go to the four methods of the OnItemClickListener given to setOnItemClickListener,
 * which must be registered before the first tap.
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
import com.dorrivik.wlxs.Bean.CollectionSupplyBuyListBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CollectDemandAdapter extends RecyclerView.Adapter<CollectDemandAdapter.MyHolder> {

    private final Context context;
    private List<CollectionSupplyBuyListBean.DataListBean> list;

    public CollectDemandAdapter(Context context, List<CollectionSupplyBuyListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collectdemand, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Loads the user icon with the application context; ic_figure_head stands in while loading
        // and when loading fails, so a reused row does not show the last avatar.
        Glide.with( App.context ).applyDefaultRequestOptions( new RequestOptions()
                .error( R.mipmap.ic_figure_head )
                .placeholder( R.mipmap.ic_figure_head ) ).load(list.get(position).getUserIcon()).into( holder.ri_usericon );
        // Only "0" hides the view with GONE; any other string shows it. Both states are always
        // written because the holder may carry a previous item's visibility.
        if(list.get(position).getIsHasImage().equals("0")){ //0没图1有
            holder.im_tupian.setVisibility( View.GONE );
        }else {
            holder.im_tupian.setVisibility( View.VISIBLE );
        }
        // When StringUtil_li.isSpace returns true for the price, 议价 replaces it; otherwise the raw
        // price text is shown.
        if(StringUtil_li.isSpace(list.get(position).getPrice())){
            holder.tv_jiage.setText( "议价" );
        }else {
            holder.tv_jiage.setText(list.get( position ).getPrice());
        }
        // Place and its label tv_cunchu are hidden or shown together; GONE removes them from the
        // layout when no place is given.
        if (StringUtil_li.isSpace(list.get(position).getPlace())){
            holder.tv_cunchudi.setVisibility( View.GONE );
            holder.tv_cunchu.setVisibility( View.GONE );
        }else {
            holder.tv_cunchudi.setVisibility( View.VISIBLE );
            holder.tv_cunchu.setVisibility( View.VISIBLE );
            holder.tv_cunchudi.setText(list.get( position ).getPlace());
        }
        // Nickname and name are written without a fallback, unlike country and factory.
        holder.tv_nickName.setText(list.get( position ).getNickName()); //昵称
        holder.tv_name.setText(list.get( position ).getName()); //名称
        if(StringUtil_li.isSpace(list.get(position).getCountry())){ //国家
            holder.tv_country.setText( "不限" );
        }else {
            holder.tv_country.setText( list.get( position ).getCountry() );
        }
        // A read count of "0" uses INVISIBLE so the block still takes its space; any other value,
        // such as "7", is shown as text.
        if(list.get(position).getReadNum().equals("0")){
            holder.ll_liulan.setVisibility( View.INVISIBLE );
        }else {
            holder.ll_liulan.setVisibility( View.VISIBLE );
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        //0供1求
        if(list.get(position).getType().equals("0")){

            holder.im_qiu.setImageResource( R.mipmap.gong );

        }else {

            holder.im_qiu.setImageResource( R.mipmap.qiu  );
        }
        // The VIP and auth badges follow the same rule: "0" hides with GONE, anything else shows.
        if(list.get(position).getIsVip().equals("0")){ //0否1是
            holder.im_isVip.setVisibility( View.GONE );
        }else {
            holder.im_isVip.setVisibility( View.VISIBLE );
        }
        if(list.get(position).getIsAuth().equals("0")){
            holder.im_isAuth.setVisibility( View.GONE );
        }else {
            holder.im_isAuth.setVisibility( View.VISIBLE );
        }
        // The expedited and top labels also hide only on "0", so an unexpected value like "2"
        // still shows them.
        if(list.get(position).getIsExpedited().equals("0")){
            holder.tv_isExpedited.setVisibility( View.GONE );
        }else {
            holder.tv_isExpedited.setVisibility( View.VISIBLE );
        }
        if(list.get(position).getIsTop().equals("0")){
            holder.tv_isTop.setVisibility( View.GONE );
        }else {
            holder.tv_isTop.setVisibility( View.VISIBLE );
        }
        if(StringUtil_li.isSpace(list.get(position).getFactory())){
            holder.tv_factory.setText( "不限" );
        }else {
            holder.tv_factory.setText(list.get( position ).getFactory());
        }
        holder.tv_remark.setText(list.get( position ).getRemark());
        holder.tv_adtime.setText(list.get( position ).getAdtime());

        // im_shanchu reports through OnItemClickListener with the position fixed at this bind,
        // which stays the same until the row is bound again.
        holder.im_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        // Avatar taps go to OnHomepage.
        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnHomepage(position);
            }
        });
        // Taps on the row outside views that handle their own clicks reach Onlianxi.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Onlianxi(position);
            }
        });
        // im_zhuanfa taps go to Onfenxiang.
        holder.im_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Onfenxiang(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Views of one item_collectdemand row, resolved once per inflated row and reused across binds.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView ri_usericon; //头像
        TextView tv_nickName; //昵称
        TextView tv_name; //名称
        TextView tv_country; //国家
        TextView tv_factory; //厂家
        TextView tv_remark; //信息
        ImageView im_shanchu; //删除
        ImageView im_qiu;    //供求
        TextView tv_adtime; //时间
        ImageView im_isVip; //是否vip
        ImageView im_isAuth; //是否实名
        TextView tv_isTop; //置顶
        TextView tv_isExpedited; //加急
        ImageView im_zhuanfa; //转发
        ImageView im_tupian;  //图片
        TextView tv_liulan; //浏览
        LinearLayout ll_liulan;
        TextView tv_jiage;
        TextView tv_cunchudi;
        TextView tv_cunchu;

        public MyHolder(View itemView) {
            super(itemView);
            ri_usericon=(RoundedImageView)itemView.findViewById( R.id.ri_usericon);
            tv_nickName=(TextView)itemView.findViewById( R.id.tv_nickName);
            tv_name=(TextView)itemView.findViewById( R.id.tv_name);
            tv_country=(TextView)itemView.findViewById( R.id.tv_country);
            tv_factory=(TextView)itemView.findViewById( R.id.tv_factory);
            tv_remark=(TextView)itemView.findViewById( R.id.tv_remark);
            im_shanchu=(ImageView)itemView.findViewById( R.id.im_shanchu);
            im_qiu=(ImageView)itemView.findViewById( R.id.im_qiu);
            tv_adtime=(TextView)itemView.findViewById( R.id.tv_adtime);
            im_isVip=(ImageView)itemView.findViewById( R.id.im_isVip);
            im_isAuth=(ImageView)itemView.findViewById( R.id.im_isAuth);
            tv_isTop=(TextView)itemView.findViewById( R.id.tv_isTop);
            tv_isExpedited=(TextView)itemView.findViewById( R.id.tv_isExpedited);
            im_zhuanfa=(ImageView)itemView.findViewById( R.id.im_zhuanfa);
            im_tupian=(ImageView)itemView.findViewById( R.id.im_tupian);
            tv_liulan=(TextView)itemView.findViewById( R.id.tv_liulan);
            ll_liulan=(LinearLayout)itemView.findViewById( R.id.ll_liulan);
            tv_jiage=(TextView)itemView.findViewById( R.id.tv_jiage);
            tv_cunchudi=(TextView)itemView.findViewById( R.id.tv_cunchudi);
            tv_cunchu=(TextView)itemView.findViewById( R.id.tv_cunchu);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Each method takes the adapter position captured at bind time of the tapped row.
     */
    public interface OnItemClickListener {

        public void OnItemClickListener(int position);

        public void Onfenxiang(int position);

        public void Onlianxi(int position);

        public void OnHomepage(int position);



    }

}
