/*
 * Renders a feed of FriendDynamiclistBean.DataListBean posts from item_fresh. Each row holds text,
 * counts, an image grid and a video player, plus a nested grid and player used for forwarded
 * posts. onBindViewHolder first decides which media to show in the row's own area. When the post
 * is a forward, it hides that media, fills the nested forwarded block instead and swaps which text
 * goes into which view. Every image grid gets a new Recycle_one_itemAdapter whose taps are passed
 * on as OnChakan(row, image index); row, like and share taps go to the same OnItemClickListener,
 * which must be set before any tap.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dorrivik.wlxs.Bean.FriendDynamiclistBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.PicassoUtil;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class FreshAdapter extends RecyclerView.Adapter<FreshAdapter.MyHolder> {
    private Context context;

    /**
     * This field is overwritten on every bind, so it holds only the adapter of the row bound most
     * recently; each grid keeps its own adapter through setAdapter.
     */
    private Recycle_one_itemAdapter recycleOneItemAdapter;

    private List<String> item_list = new ArrayList<>();


    /**
     * The list is stored by reference and read at bind time; a null list gives zero rows.
     */
    private List<FriendDynamiclistBean.DataListBean> list;

    public FreshAdapter(Context context, List<FriendDynamiclistBean.DataListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fresh, viewGroup, false);
        return new MyHolder(view);
    }

    private static final String TAG = "FreshAdapter";
    /**
     * A new instance is made on every bind because a layout manager can belong to only one
     * RecyclerView at a time, and each row's grid needs its own.
     */
    private StaggeredGridLayoutManager layoutManager;

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The grid is vertical with three columns; for example, five images fill one row of three
        // and one row of two.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.recycle.setLayoutManager(layoutManager);

        // getDescImages must not be null. An empty list hides the grid and creates no adapter.
        if (list.get(position).getDescImages().size() > 0) {
            holder.recycle.setVisibility(View.VISIBLE);
            recycleOneItemAdapter = new Recycle_one_itemAdapter(context, list.get(position).getDescImages());
            holder.recycle.setAdapter(recycleOneItemAdapter);
            recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    // firstPosition is the index of the tapped image inside the grid, sent
                    // together with this row's position.
                    onItemClickListener.OnChakan(position, firstPosition);
                }
            });
        } else {
            holder.recycle.setVisibility(View.GONE);
        }


        // A video takes precedence over images: when StringUtil_li.isSpace returns false for the
        // video URL, the grid is hidden again even if it was just made visible above.
        if (StringUtil_li.isSpace(list.get(position).getVideo())) {
            holder.videoPlayer.setVisibility(View.GONE);
        } else {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.recycle.setVisibility(View.GONE);

            holder.videoPlayer.setUp(list.get(position).getVideo(), null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setTitle("");
            PicassoUtil.setImag(context, list.get(position).getVideoImage(), controller.imageView());
            //封面取视频第1秒的截图
            Glide.with(context)
                    .load(list.get(position).getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                    .into(holder.videoPlayer.thumbImageView);
        }

        // For a forwarded post, tv_content is overwritten further down with the forwarding text,
        // so this value remains only for original posts.
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_adtime.setText(list.get(position).getAdtime());

        // The counts are shown as raw strings; unlike the view count below, "0" is not replaced
        // with a word here.
        holder.tv_likeNum.setText(list.get(position).getLikeNum());
        holder.tv_commNum.setText(list.get(position).getCommNum());
        holder.tv_forwardNum.setText(list.get(position).getForwardNum());

        if (list.get(position).getIsLike().equals("0")) {
            holder.im_isLike.setImageResource(R.mipmap.dianzai);
        } else {
            holder.im_isLike.setImageResource(R.mipmap.yidianzan);
        }


        // A view count of exactly "0" shows the word "浏览" instead of a number.
        if (list.get(position).getReadNum().equals("0")) {
            holder.tv_liulan.setText("浏览");
        } else {
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }

        // An isForward value of "0" marks an original post; any other value is treated as a
        // forward and switches the row to the nested forwarded block.
        if (list.get(position).getIsForward().equals("0")) {
            holder.ll_zfContent.setVisibility(View.GONE);
        } else {
            holder.ll_zfContent.setVisibility(View.VISIBLE);
            holder.tv_zhuanfamingcheng.setText("@" + list.get(position).getbNickName());
            // The post's own content moves into the forwarded block, while the outer tv_content
            // gets getZfContent instead.
            holder.tv_item_content.setText(list.get(position).getContent());//终
            holder.tv_content.setText(list.get(position).getZfContent());//转发


            // The outer media is hidden so that the images and video of a forward appear only
            // inside the forwarded block.
            holder.videoPlayer.setVisibility(View.GONE);
            holder.recycle.setVisibility(View.GONE);
            // The forwarded grid uses the same getDescImages list and reports taps as the same
            // (row, image) pair as the outer grid.
            recycleOneItemAdapter = new Recycle_one_itemAdapter(context, list.get(position).getDescImages());
            holder.item_recycle.setAdapter(recycleOneItemAdapter);
            recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    onItemClickListener.OnChakan(position, firstPosition);
                }
            });

            // The badge follows the forwarded author's bIsV flag and is hidden only when that flag
            // is "0".
            if (list.get(position).getbIsV().equals("0")) {
                holder.im_zhuanfahuiyuan.setVisibility(View.GONE);
            } else {
                holder.im_zhuanfahuiyuan.setVisibility(View.VISIBLE);
            }

            // The forwarded player follows the same rule as the outer one: it is shown only when
            // StringUtil_li.isSpace returns false for the video URL.
            if (StringUtil_li.isSpace(list.get(position).getVideo())) {
                holder.item_videoPlayer.setVisibility(View.GONE);
            } else {
                holder.item_videoPlayer.setVisibility(View.VISIBLE);
                holder.item_videoPlayer.setUp(list.get(position).getVideo(), null);
                TxVideoPlayerController controller = new TxVideoPlayerController(context);
                controller.setTitle("");
                PicassoUtil.setImag(context, list.get(position).getVideoImage(), controller.imageView());
                //封面取视频第1秒的截图
                Glide.with(context)
                        .load(list.get(position).getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                        .into(holder.item_videoPlayer.thumbImageView);
            }

        }


        // The title is set for every post, whether original or forwarded.
        holder.tv_biaoti.setText(list.get(position).getTitle());

        // A tap anywhere on the row that no child handles is reported as OnItemClickListener with
        // the row's bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnDianzan(position);
            }
        });


        // ll_fenxiang reports OnFenxiang and ll_fenxiang_item reports OnFenxiangItem, so the
        // listener tells the two share targets apart by which callback fires, not by position.
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnFenxiang(position);
            }
        });

        holder.ll_fenxiang_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnFenxiangItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * All child views, including those of the forwarded block, are looked up once when the row is
     * created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle;//九宫格
        JzvdStd videoPlayer;//终端视频

        TextView tv_biaoti;

        TextView tv_content;//转发
        LinearLayout ll_zfContent;//布局


        RecyclerView item_recycle;//转发布局
        JzvdStd item_videoPlayer;//转发视频
        TextView tv_item_content;//终端

        TextView tv_adtime;//时间
        ImageView im_isLike;//是否点赞
        TextView tv_likeNum;//赞
        TextView tv_commNum;//评论

        TextView tv_zhuanfamingcheng;//转发名称
        ImageView im_fenxiang;//分享图片
        TextView tv_forwardNum;//分享
        ImageView im_zhuanfahuiyuan;//大会员


        LinearLayout ll_fenxiang;
        LinearLayout ll_dianzan;
        LinearLayout ll_fenxiang_item;

        TextView tv_liulan;//浏览

        public MyHolder(View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
            videoPlayer = itemView.findViewById(R.id.videoPlayer);

            tv_content = itemView.findViewById(R.id.tv_content);

            ll_zfContent = itemView.findViewById(R.id.ll_zfContent);
            item_recycle = itemView.findViewById(R.id.item_recycle);
            item_videoPlayer = itemView.findViewById(R.id.item_videoPlayer);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);

            tv_adtime = itemView.findViewById(R.id.tv_adtime);
            im_isLike = itemView.findViewById(R.id.im_isLike);
            tv_likeNum = itemView.findViewById(R.id.tv_likeNum);
            tv_commNum = itemView.findViewById(R.id.tv_commNum);


            tv_zhuanfamingcheng = itemView.findViewById(R.id.tv_zhuanfamingcheng);
            im_fenxiang = itemView.findViewById(R.id.im_fenxiang);
            tv_forwardNum = itemView.findViewById(R.id.tv_forwardNum);

            im_zhuanfahuiyuan = itemView.findViewById(R.id.im_zhuanfahuiyuan);

            ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
            ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
            ll_fenxiang_item = itemView.findViewById(R.id.ll_fenxiang_item);

            tv_liulan = itemView.findViewById(R.id.tv_liulan);
            tv_biaoti = itemView.findViewById(R.id.tv_biaoti);
        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnDianzan(int position);

        void OnFenxiang(int position);//分享

        void OnFenxiangItem(int position);//个人的分享

        /**
         * Sends the row position together with the index of the tapped image within that row's
         * grid.
         */
        void OnChakan(int position, int firstPosition);

    }

    /**
     * This one listener receives every row, like, share and image callback, and it must be set
     * before the first tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
