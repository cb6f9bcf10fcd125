/*
 * Lists followed users from AttentionBean.DataListBean entries in item_friend rows, each showing
 * an avatar, nickname, fan and follow counts, two badges and a tv_quxiaoguanzhu button.
 * onBindViewHolder fills a MyHolder from the entry at its position. A tap on tv_quxiaoguanzhu
 * reports OnItemClickListener, and a tap elsewhere on the row reports OnHomepage, both with that
 * position. Both go to one listener, which must be set before the first tap.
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
import com.dorrivik.wlxs.Bean.AttentionBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyHolder> {
    private Context context;
    /**
     * The list is stored by reference; a null list gives zero rows.
     */
    private List<AttentionBean.DataListBean> list;

    public FriendAdapter(Context context, List<AttentionBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend, viewGroup, false);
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
        holder.tv_nickname.setText(list.get(position).getNickName());

        // When StringUtil_li.isSpace returns true for the fans count, both counts and the
        // tv_quxiaoguanzhu button are hidden together. The counts' text is still set below, but it
        // stays out of view.
        if (StringUtil_li.isSpace(list.get(position).getFansNum())) {
            holder.tv_fansNum.setVisibility(View.GONE);
            holder.tv_attenNum.setVisibility(View.GONE);
            holder.tv_quxiaoguanzhu.setVisibility(View.GONE);
        } else {
            holder.tv_fansNum.setVisibility(View.VISIBLE);
            holder.tv_attenNum.setVisibility(View.VISIBLE);
            holder.tv_quxiaoguanzhu.setVisibility(View.VISIBLE);
        }

        // Each badge sets visibility in both branches because holders are reused; only "0" hides
        // it.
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

        // Example: a fans count of "12" and a follow count of "3" are shown as "粉丝12" and "关注3".
        holder.tv_fansNum.setText("粉丝" + list.get(position).getFansNum());
        holder.tv_attenNum.setText("关注" + list.get(position).getAttenNum());

        // Because the button has its own click listener, it handles its own taps, so a tap on it
        // reports OnItemClickListener and does not also trigger the row's OnHomepage.
        holder.tv_quxiaoguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnHomepage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView rou_im;//头像
        TextView tv_nickname;//用户名
        TextView tv_fansNum;//粉丝
        TextView tv_attenNum;//关注
        TextView tv_quxiaoguanzhu;//取消关注

        ImageView im_isVip;//会员
        ImageView im_dahuiyuan;//大会员


        public MyHolder(View itemView) {
            super(itemView);
            rou_im = itemView.findViewById(R.id.rou_im);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_fansNum = itemView.findViewById(R.id.tv_fansNum);
            tv_attenNum = itemView.findViewById(R.id.tv_attenNum);
            tv_quxiaoguanzhu = itemView.findViewById(R.id.tv_quxiaoguanzhu);

            im_isVip = itemView.findViewById(R.id.im_isVip);
            im_dahuiyuan = itemView.findViewById(R.id.im_dahuiyuan);
        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        /**
         * Reported for taps on tv_quxiaoguanzhu, not for taps on the whole row.
         */
        void OnItemClickListener(int position);

        void OnGengduo(int position);

        void OnHomepage(int position);
    }

    /**
     * This listener is read only inside click handlers, so it must be set before the first tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
