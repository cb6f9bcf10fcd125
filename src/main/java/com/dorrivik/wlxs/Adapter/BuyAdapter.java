/*
 * Renders SearchListBean.DataListBean records as item_buy rows: an avatar loaded with Glide, text
 * fields with fallbacks, and badges whose visibility follows string flags. onCreateViewHolder
 * inflates a row, MyHolder resolves its views once, and onBindViewHolder reads the item at the
 * position and writes every view it uses. Five tap targets forward the position to matching
 * methods of the OnItemClickListener set through setOnItemClickListener, so the host screen
 * decides what each tap does. That listener has to be set before any row is tapped.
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
import com.dorrivik.wlxs.Bean.SearchListBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyHolder> {

    private final Context context;
    private List<SearchListBean.DataListBean> list;

    public BuyAdapter(Context context, List<SearchListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Loads the item's user icon into the rounded avatar using the application context;
        // ic_figure_head is shown while loading and if the load fails, so a reused row does not
        // keep the previous avatar.
        Glide.with( App.context ).applyDefaultRequestOptions( new RequestOptions()
                .error( R.mipmap.ic_figure_head )
                .placeholder( R.mipmap.ic_figure_head ) ).load(list.get(position).getUserIcon()).into( holder.ri_usericon );
        // Flags are compared only against "0": "0" hides the view with GONE and any other string
        // shows it. Every flag writes both states because rows are reused and would otherwise keep
        // the previous item's visibility.
        if(list.get(position).getIsHasImage().equals("0")){ //0没图1有
            holder.im_tupian.setVisibility( View.GONE );
        }else {
            holder.im_tupian.setVisibility( View.VISIBLE );
        }
        // When StringUtil_li.isSpace returns true for the price, 议价 is shown; otherwise the price
        // text is shown as-is, e.g. "120" shows 120.
        if(StringUtil_li.isSpace(list.get(position).getPrice())){
            holder.tv_jiage.setText( "议价" );
        }else {
            holder.tv_jiage.setText(list.get( position ).getPrice());
        }
        // The place value and its label tv_cunchu are hidden or shown together, using GONE so the
        // row closes up when no place is given.
        if (StringUtil_li.isSpace(list.get(position).getPlace())){
            holder.tv_cunchudi.setVisibility( View.GONE );
            holder.tv_cunchu.setVisibility( View.GONE );
        }else {
            holder.tv_cunchudi.setVisibility( View.VISIBLE );
            holder.tv_cunchu.setVisibility( View.VISIBLE );
            holder.tv_cunchudi.setText(list.get( position ).getPlace());
        }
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
        // A read count of "0" uses INVISIBLE rather than GONE, so the block keeps its space and
        // the row layout does not shift; any other value, e.g. "35", is shown as text.
        if(list.get(position).getReadNum().equals("0")){
            holder.ll_liulan.setVisibility( View.INVISIBLE );
        }else {
            holder.ll_liulan.setVisibility( View.VISIBLE );
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        holder.tv_name.setText(list.get( position ).getName());
        if(list.get(position).getIsExpedited().equals("0")){  //0否1是
            holder.tv_isExpedited.setVisibility( View.GONE );
        }else {
            holder.tv_isExpedited.setVisibility( View.VISIBLE );
        }
        if(list.get(position).getIsTop().equals("0")){
            holder.tv_isTop.setVisibility( View.GONE );
        }else {
            holder.tv_isTop.setVisibility( View.VISIBLE );
        }
        //0供1求
        if(list.get(position).getType().equals("0")){
            holder.im_gongqiu.setImageResource( R.mipmap.gong );
        }else {
            holder.im_gongqiu.setImageResource( R.mipmap.qiu  );
        }
        if(StringUtil_li.isSpace(list.get(position).getCountry())){
            holder.tv_country.setText( "不限" );
        }else {
            holder.tv_country.setText( list.get( position ).getCountry() );
        }
        // Collection flag "0" shows weishoucang and any other value shows yishoucang; the same
        // view also carries the OnShoucang tap.
        if(list.get(position).getIsCollection().equals("0")){
            holder.im_shoucang.setImageResource( R.mipmap.weishoucang  );
        }else {
            holder.im_shoucang.setImageResource( R.mipmap.yishoucang   );
        }
        if(StringUtil_li.isSpace(list.get(position).getFactory())){
            holder.tv_factory.setText( "不限" );
        }else {
            holder.tv_factory.setText(list.get( position ).getFactory());
        }
        if(list.get(position).getIsClosing().equals("0")){
            holder.im_caliang.setVisibility( View.GONE );
        }else {
            holder.im_caliang.setVisibility( View.VISIBLE );
        }
        // Remark and time are written straight from the bean without a fallback.
        holder.tv_remark.setText(list.get( position ).getRemark());
        holder.tv_adtime.setText(list.get( position ).getAdtime());

        // Each bind attaches fresh listeners that capture this bind's position, which the callback
        // receives as the index into list.
        holder.im_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.im_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnShoucang(position);
            }
        });

        // Taps on the row outside the avatar, im_more, im_shoucang and im_zhuanfa reach Onlainxi,
        // because those views handle their own taps first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Onlainxi(position);
            }
        });

        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Onhomepage(position);
            }
        });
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
     * Holds the views of one item_buy row, looked up once when the row is inflated rather than on
     * every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView im_more;
        RoundedImageView ri_usericon;
        ImageView im_isVip;
        ImageView im_isAuth;
        TextView tv_name;
        TextView tv_isExpedited;
        TextView tv_isTop;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_remark;
        TextView tv_adtime;
        ImageView im_gongqiu;
        ImageView im_shoucang;
        TextView tv_lianxi;
        ImageView im_zhuanfa;
        ImageView im_tupian;
        ImageView im_caliang;
        LinearLayout ll_liulan;
        TextView tv_liulan;
        TextView tv_jiage;
        TextView tv_cunchudi;
        TextView tv_cunchu;

        public MyHolder(View itemView) {
            super(itemView);

            im_more=(ImageView)itemView.findViewById( R.id.im_more);
            ri_usericon=(RoundedImageView)itemView.findViewById( R.id.ri_usericon);
            im_isVip=(ImageView)itemView.findViewById( R.id.im_isVip);
            im_isAuth=(ImageView)itemView.findViewById( R.id.im_isAuth);
            tv_name=(TextView)itemView.findViewById( R.id.tv_name);
            tv_isExpedited=(TextView)itemView.findViewById( R.id.tv_isExpedited);
            tv_isTop=(TextView)itemView.findViewById( R.id.tv_isTop);
            tv_country=(TextView)itemView.findViewById( R.id.tv_country);
            tv_factory=(TextView)itemView.findViewById( R.id.tv_factory);
            tv_remark=(TextView)itemView.findViewById( R.id.tv_remark);
            tv_adtime=(TextView)itemView.findViewById( R.id.tv_adtime);
            im_gongqiu=(ImageView)itemView.findViewById( R.id.im_gongqiu);
            im_shoucang=(ImageView)itemView.findViewById( R.id.im_shoucang);
            tv_lianxi=(TextView)itemView.findViewById( R.id.tv_lianxi);
            im_zhuanfa=(ImageView)itemView.findViewById( R.id.im_zhuanfa);
            im_tupian=(ImageView)itemView.findViewById( R.id.im_tupian);
            im_caliang=(ImageView)itemView.findViewById( R.id.im_caliang);
            ll_liulan=(LinearLayout)itemView.findViewById( R.id.ll_liulan);
            tv_liulan=(TextView)itemView.findViewById( R.id.tv_liulan);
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
     * Each method gets the position captured at bind: im_more calls OnItemClickListener,
     * im_shoucang OnShoucang, the whole row Onlainxi, the avatar Onhomepage and im_zhuanfa
     * Onfenxiang.
     */
    public interface OnItemClickListener {

        public void OnItemClickListener(int position);
        public void OnShoucang(int position);
        public void Onlainxi(int position);
        public void Onhomepage(int position);
        public void Onfenxiang(int position);

    }

}
