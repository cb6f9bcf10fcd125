/*
 * RecyclerView adapter for rows of members from LookBean, built from item_have: avatar, name, two
 * badges, an optional line of text and a time. It keeps the caller's list, so the owning screen,
 * such as TaActivity, changes that list and calls notifyDataSetChanged. A row tap hands its
 * position to the listener set with setOnItemClickListener, and the caller reads the row from its
 * own list.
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
import com.dorrivik.wlxs.Bean.LookBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Rows of members from LookBean (who viewed me, a member's follows or fans): avatar, name, badges,
 * what they did and when. A row tap goes back by position.
 */
public class HaveAdapter extends RecyclerView.Adapter<HaveAdapter.MyHolder> {
    private Context context;
    private List<LookBean.DataListBean> list;

    public HaveAdapter(Context context, List<LookBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_have, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        LookBean.DataListBean row = list.get(position);
        // The default head image shows while loading and if loading fails; the load is tied to
        // App.context rather than to this view.
        Glide.with(App.context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(row.getUserIcon()).into(holder.rou_im);
        holder.tv_nickname.setText(row.getNickName());
        // "1" shows a badge, and any other value or null hides it; visibility is set on every
        // bind, so a recycled row does not keep a badge from the member it showed before.
        holder.im_isVip.setVisibility("1".equals(row.getIsVip()) ? View.VISIBLE : View.GONE);
        holder.im_dahuiyuan.setVisibility("1".equals(row.getIsV()) ? View.VISIBLE : View.GONE);
        // Blank content hides the line; this too is set on every bind, so a recycled row's
        // visibility is reset.
        holder.tv_content.setVisibility(StringUtil_li.isSpace(row.getContent()) ? View.GONE : View.VISIBLE);
        holder.tv_content.setText(row.getContent());
        holder.tv_time.setText(row.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before rows are tapped; the position bound here is passed
                // on as it is.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView rou_im;//头像
        TextView tv_nickname;//用户名
        ImageView im_isVip;//会员
        ImageView im_dahuiyuan;//大会员
        TextView tv_content;//看了什么
        TextView tv_time;//时间

        public MyHolder(View itemView) {
            super(itemView);
            rou_im = itemView.findViewById(R.id.rou_im);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            im_isVip = itemView.findViewById(R.id.im_isVip);
            im_dahuiyuan = itemView.findViewById(R.id.im_dahuiyuan);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
