/*
 * Binds AttentionInfoListBean.DataListBean records to item_attention rows in a RecyclerView,
 * turning coded fields into an image or fixed labels. onCreateViewHolder inflates a row and
 * MyHolder looks up its views once; onBindViewHolder then fills them from the item at the given
 * position. A tap on tv_quxiaoguanzhu passes that position to the callback given to
 * setOnItemClickListener, which has to be registered before any row is tapped.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.AttentionInfoListBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.MyHolder> {

    private final Context context;
    /**
     * Stored by reference, so later changes the caller makes to this list show up on the next
     * count or bind once the RecyclerView is notified.
     */
    private List<AttentionInfoListBean.DataListBean> list;

    public AttentionAdapter(Context context, List<AttentionInfoListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        //0供1求
        if(list.get(position).getType().equals("0")){
            holder.tv_leixing.setImageResource(R.mipmap.gong);
        }else {
            holder.tv_leixing.setImageResource(R.mipmap.qiu);
        }
        //品类
        if(list.get(position).getCategory().equals("0")){
            holder.tv_pinlei.setText("牛");
        }else if(list.get(position).getCategory().equals("1")) {
            holder.tv_pinlei.setText("羊");
        }else if(list.get(position).getCategory().equals("2")) {
            holder.tv_pinlei.setText("禽");
        }else if(list.get(position).getCategory().equals("3")) {
            holder.tv_pinlei.setText("猪");
        }else if(list.get(position).getCategory().equals("4")) {
            holder.tv_pinlei.setText("水产");
        }
        // When StringUtil_li.isSpace returns true for name, country or factory, 不限 is written
        // instead; both branches write text so a reused row is overwritten.
        if(StringUtil_li.isSpace(list.get(position).getName())){
            holder.tv_name.setText("不限");
        }else {
            holder.tv_name.setText(list.get(position).getName());
        }
        if(StringUtil_li.isSpace(list.get(position).getCountry())){
            holder.tv_country.setText("不限");
        }else {
            holder.tv_country.setText(list.get(position).getCountry());
        }
        if(StringUtil_li.isSpace(list.get(position).getFactory())){
            holder.tv_factory.setText("不限");
        }else {
            holder.tv_factory.setText(list.get(position).getFactory());
        }
        // A new listener is attached on every bind and keeps the position passed to this bind.
        holder.tv_quxiaoguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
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


    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView tv_leixing;
        TextView tv_pinlei;
        TextView tv_name;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_quxiaoguanzhu;

        public MyHolder(View itemView) {
            super(itemView);

            tv_leixing=(ImageView)itemView.findViewById( R.id.tv_leixing );
            tv_pinlei=(TextView)itemView.findViewById( R.id.tv_pinlei );
            tv_name=(TextView)itemView.findViewById( R.id.tv_name );
            tv_country=(TextView)itemView.findViewById( R.id.tv_country );
            tv_factory=(TextView)itemView.findViewById( R.id.tv_factory );
            tv_quxiaoguanzhu=(TextView)itemView.findViewById( R.id.tv_quxiaoguanzhu );
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The int is the adapter position captured when the tapped row was last bound.
     */
    public interface OnItemClickListener {

        public void OnItemClickListener(int position);

    }

}
