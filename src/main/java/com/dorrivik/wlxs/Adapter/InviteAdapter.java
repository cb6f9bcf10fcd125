/*
 * Binds one invited friend per row. Glide loads the avatar from the user icon URL into a rounded
 * image view, and the nickname and creation time go into text views exactly as the bean holds
 * them, with no formatting. Two separate taps reach one listener: the whole row calls
 * OnItemClickListener, and tv_gengduo calls OnGengduo. Both pass the position the row was bound
 * at. The list is held by reference, a null list shows no rows, and setOnItemClickListener must
 * run before any tap.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.Bean.InviteBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我邀请的好友: avatar, name and when they joined; the row opens the friend, tv_gengduo is "more".
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.MyHolder> {
    private Context context;
    private List<InviteBean.DataListBean> list;

    public InviteAdapter(Context context, List<InviteBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The same head image serves as the placeholder while the icon loads and as the error
        // image. A missing or unloadable URL therefore leaves the default head rather than an
        // empty view.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head).placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_icon);
        holder.tv_nickName.setText(list.get(position).getNickName());
        holder.tv_time.setText(list.get(position).getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        // tv_gengduo has its own click listener, so it consumes its own tap. That tap reports
        // OnGengduo and not the row's OnItemClickListener as well.
        holder.tv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnGengduo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView ri_icon;
        TextView tv_nickName, tv_time, tv_gengduo;

        public MyHolder(View itemView) {
            super(itemView);
            ri_icon = (RoundedImageView) itemView.findViewById(R.id.ri_icon);
            tv_nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_gengduo = (TextView) itemView.findViewById(R.id.tv_gengduo);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive an index into the list given to the constructor.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnGengduo(int position);
    }
}
