/*
 * Lists the online agents from the customer centre response. Each row loads the agent's icon with
 * Glide into a rounded image view and shows the nickname. The same head image is used while
 * loading and when the load fails, so an agent with no icon still shows a default head. A tap on
 * the row calls the listener with the bind-time index into the constructor's list. The listener
 * must be set first, and a null list gives no rows.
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
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.CustomerCenterBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The agents online for chat: avatar and name; a tap starts the chat.
 */
public class zaixiankefuAdapter extends RecyclerView.Adapter<zaixiankefuAdapter.MyHolder> {
    private Context context;
    /**
     * This holds the online-agent entries of CustomerCenterBean, while ServiceAdapter takes that
     * bean's DataListBean entries.
     */
    private List<CustomerCenterBean.OnlineListBean> list;

    public zaixiankefuAdapter(Context context, List<CustomerCenterBean.OnlineListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zaixiankefu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Loads go through App.context, so they follow the application's lifecycle rather than
        // that of the screen showing the list. InviteAdapter uses the adapter's own context for
        // the same kind of avatar.
        Glide.with(App.context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(list.get(position).getUserIcon()).into(holder.im_icon);
        holder.tv_name.setText(list.get(position).getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView im_icon;
        TextView tv_name;

        public MyHolder(View itemView) {
            super(itemView);
            im_icon = (RoundedImageView) itemView.findViewById(R.id.im_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
