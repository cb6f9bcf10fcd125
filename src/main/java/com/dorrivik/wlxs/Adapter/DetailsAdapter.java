/*
 * Binds a list of CommentBean.DataListBean entries to rows inflated from item_details, one comment
 * per row. onCreateViewHolder inflates a row, MyHolder looks up its child views once, and
 * onBindViewHolder fills them from the entry at the row's position. Taps on the row, on im_dianzan
 * and on the avatar go to one OnItemClickListener along with that position, so
 * setOnItemClickListener must be called before any row is tapped. Several string flags are
 * compared with "0" to pick visibility or images, so those getters must not return null.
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
import com.dorrivik.wlxs.Bean.CommentBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.MyHolder> {
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so the caller's changes show only
     * after the adapter is notified; getItemCount treats a null list as empty.
     */
    private List<CommentBean.DataListBean> list;


    public DetailsAdapter(Context context, List<CommentBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_details, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The default head image is used both as the placeholder and on error, so the avatar slot
        // shows an image even when the load fails.
        Glide.with(App.context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_figure_head)
                        .placeholder(R.mipmap.ic_figure_head))
                .load(list.get(position).getUserIcon()).into(holder.rou_icon);
        holder.tv_nickName.setText(list.get(position).getNickName());
        // The floor label counts from one: position 0 shows "1楼" and position 4 shows "5楼".
        holder.tv_lou.setText((position + 1) + "楼");
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_adtime.setText(list.get(position).getAdtime());
        // Example: a reply count of "3" is shown as "共3条回复 ", with a trailing space.
        holder.tv_replyNum.setText("共" + list.get(position).getReplyNum() + "条回复 ");

        // Only the exact string "0" hides the badge; any other value, including an empty string,
        // shows it. Both branches set visibility because a recycled holder keeps the state of the
        // last row it showed.
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_icon.setVisibility(View.GONE);
        } else {
            holder.im_icon.setVisibility(View.VISIBLE);
        }

        if (list.get(position).getIsV().equals("0")) {
            holder.im_vip.setVisibility(View.GONE);
        } else {
            holder.im_vip.setVisibility(View.VISIBLE);
        }


        // Both branches set the icon, so a reused row never keeps the like state of a previous
        // comment.
        if (list.get(position).getIsLike().equals("0")) {
            holder.im_dianzan.setImageResource(R.mipmap.dianzai);
        } else {
            holder.im_dianzan.setImageResource(R.mipmap.yidianzan);
        }

        // The callback reports the index captured when this row was bound, so the list must be
        // rebound after inserts or removals for that index to keep matching its comment.
        holder.im_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Ondianzan(position);
            }
        });

        // A like count of exactly "0" is replaced by the word "赞"; any other string, such as "12",
        // is shown as it is.
        if (list.get(position).getLikeNum().equals("0")) {
            holder.tv_likeNum.setText("赞");
        } else {
            holder.tv_likeNum.setText(list.get(position).getLikeNum());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.rou_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.Onhomepage(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be created before any data has arrived.
        return list == null ? 0 : list.size();
    }

    /**
     * Views are looked up once, when the row is created, so binding never repeats findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView rou_icon;//头像
        TextView tv_nickName;//用户名
        TextView tv_lou;//楼层

        ImageView im_icon;//会员
        ImageView im_vip;//大会员

        TextView tv_content;//内容
        TextView tv_adtime;//发表时间
        TextView tv_replyNum;//回复

        ImageView im_dianzan;//点赞
        TextView tv_likeNum;//赞

        public MyHolder(View itemView) {
            super(itemView);

            rou_icon = itemView.findViewById(R.id.rou_icon);
            tv_nickName = itemView.findViewById(R.id.tv_nickName);
            tv_lou = itemView.findViewById(R.id.tv_lou);

            tv_content = itemView.findViewById(R.id.tv_content);
            tv_adtime = itemView.findViewById(R.id.tv_adtime);
            tv_replyNum = itemView.findViewById(R.id.tv_replyNum);

            im_dianzan = itemView.findViewById(R.id.im_dianzan);
            tv_likeNum = itemView.findViewById(R.id.tv_likeNum);

            im_icon = itemView.findViewById(R.id.im_icon);
            im_vip = itemView.findViewById(R.id.im_vip);

        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void Ondianzan(int position);

        void Onhomepage(int position);
    }

    /**
     * One receiver serves all three callbacks, and it is read only inside click handlers, so it
     * may be set after binding as long as that happens before the first tap.
     */
    private DetailsAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(DetailsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
