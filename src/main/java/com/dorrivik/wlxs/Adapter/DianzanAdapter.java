/*
 * Shows the users in a zanlistBean.DataListBean list as item_dianzan rows, each with an avatar,
 * nickname, signature and three badges. onBindViewHolder fills a MyHolder from the entry at its
 * position and sends a tap on the row to the OnItemClickListener with that position; the listener
 * must be set before the first tap. Each badge is hidden when its flag string equals "0" and shown
 * otherwise, so none of the flag getters may return null.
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
import com.dorrivik.wlxs.Bean.zanlistBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DianzanAdapter extends RecyclerView.Adapter<DianzanAdapter.MyHolder> {
    private Context context;
    /**
     * The list is stored by reference; a null list gives zero rows.
     */
    private List<zanlistBean.DataListBean> list;

    public DianzanAdapter(Context context, List<zanlistBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dianzan, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The default head image is shown while the avatar loads and also if the load fails.
        Glide.with(App.context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(list.get(position).getUserIcon()).into(holder.rou_im);

        // Each of the three flags sets visibility in both branches because holders are reused. Any
        // value other than "0", such as "1", shows the badge.
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_isVip.setVisibility(View.GONE);
        } else {
            holder.im_isVip.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsV().equals("0")) {
            holder.im_dahuiyuan.setVisibility(View.GONE);
        } else {
            holder.im_dahuiyuan.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsAuth().equals("0")) {
            holder.im_auth.setVisibility(View.GONE);
        } else {
            holder.im_auth.setVisibility(View.VISIBLE);
        }

        holder.tv_nickname.setText(list.get(position).getNickName());
        // tv_time is the view that displays the user's signature text.
        holder.tv_time.setText(list.get(position).getSignature());
        // The position captured here is the one from bind time, so the list must be rebound after
        // it changes for the reported index to stay correct.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than causing a crash.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView rou_im;//头像
        ImageView im_isVip;//会员
        TextView tv_nickname;//用户名
        ImageView im_dahuiyuan;//大会员
        TextView tv_time;//个性签名
        ImageView im_auth;//认证


        public MyHolder(View itemView) {
            super(itemView);
            rou_im = itemView.findViewById(R.id.rou_im);
            im_isVip = itemView.findViewById(R.id.im_isVip);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            im_dahuiyuan = itemView.findViewById(R.id.im_dahuiyuan);
            tv_time = itemView.findViewById(R.id.tv_time);
            im_auth = itemView.findViewById(R.id.im_auth);
        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

    }

    /**
     * This listener is read only when a row is tapped, so it must be set before the first tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
