/*
 * Binds a list of feed posts into rows showing a title, text, counters and one media area: a
 * nested three-column image grid or a video player, or, for a forwarded post, an embedded box with
 * its own grid and player. onCreateViewHolder inflates item_post and MyHolder caches its views.
 * onBindViewHolder then sets visibility on each branch, because holders are reused for other
 * posts. Taps on the delete icon, the row and any nested image go out through the one
 * OnItemClickListener set by setOnItemClickListener, each carrying the post position captured at
 * bind time.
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

public class PostAdaper extends RecyclerView.Adapter<PostAdaper.MyHolder>{
    private Context context;

    private List<String> item_list = new ArrayList<>();
    private Recycle_one_itemAdapter recycleOneItemAdapter;
    private List<FriendDynamiclistBean.DataListBean> list;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Keeps the caller's list by reference, so changes the caller makes to that list are what
     * later binds read.
     */
    public PostAdaper(Context context, List<FriendDynamiclistBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_biaoti.setText(list.get(position).getTitle());


        // A fresh StaggeredGridLayoutManager is made for each nested list because one layout
        // manager can be attached to only one RecyclerView; both grids lay images out in three
        // vertical columns.
        layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        holder.recycle.setLayoutManager(layoutManager);
        layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        holder.item_recycle.setLayoutManager(layoutManager);


                // The outer grid starts visible and later branches hide it when the post has no
                // images, has a video or is a forward.
                holder.recycle.setVisibility(View.VISIBLE);
                    if (list.get(position).getDescImages().size()>0){
                 // A new nested adapter is built on every bind; its image clicks report the index
                 // given by the nested adapter together with this post's position, so a tap in
                 // post 4 calls im_showimage(index, 4).
                 recycleOneItemAdapter = new Recycle_one_itemAdapter(context,list.get(position).getDescImages());
                holder.recycle.setAdapter(recycleOneItemAdapter);
                recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int firstPosition) {
                        onItemClickListener.im_showimage(firstPosition,position);
                    }
                });
            }else {
            holder.recycle.setVisibility(View.GONE);
        }
        // When isSpace reports the video URL blank, the player is hidden; otherwise the video
        // takes the media slot and the image grid is hidden even if the post also has images.
        if (StringUtil_li.isSpace(list.get(position).getVideo())){
            holder.videoPlayer.setVisibility(View.GONE);
        }else {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.recycle.setVisibility(View.GONE);
            holder.videoPlayer.setUp(list.get(position).getVideo() , null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setTitle("");
            PicassoUtil.setImag(context,list.get(position).getVideoImage(),controller.imageView());
            // The player's thumbnail is loaded from the video URL itself with a snapshot
            // processing query appended, so it shows a still frame of that video.
            Glide.with(context).load(list.get(position).getVideo() +"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(holder.videoPlayer.thumbImageView);
        }


        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_adtime.setText(list.get(position).getAdtime());
        holder.tv_likeNum.setText(list.get(position).getLikeNum());
        holder.tv_commNum.setText(list.get(position).getCommNum());
        holder.tv_liulan.setText(list.get(position).getReadNum());


        // Only the exact string "0" counts as an ordinary post; any other isForward value takes
        // the forward branch.
        if (list.get(position).getIsForward().equals("0")){
            //不是转发内容
            holder.ll_zfContent.setVisibility(View.GONE);
        }else {
            // For a forward the texts swap roles: the top tv_content is overwritten with
            // getZfContent, while the embedded box shows the original getContent set above.
            holder.tv_zhuanfamingcheng.setText("@"+list.get(position).getbNickName());
            holder.tv_item_content.setText(list.get(position).getContent());
            holder.tv_content.setText(list.get(position).getZfContent());

            holder.ll_zfContent.setVisibility(View.VISIBLE);
            // The outer player and grid are hidden so a forward's media appears only inside the
            // embedded box, through item_recycle and item_videoPlayer.
            holder.videoPlayer.setVisibility(View.GONE);
            holder.recycle.setVisibility(View.GONE);
            // The badge in the embedded box is hidden only for "0"; visibility is set both ways
            // because the holder may carry the previous post's state.
            if (list.get(position).getbIsV().equals("0")){
                holder.im_zhuanfahuiyuan.setVisibility(View.GONE);
            }else {
                holder.im_zhuanfahuiyuan.setVisibility(View.VISIBLE);
            }
            // Unlike the outer grid, the embedded grid gets an adapter even when the image list is
            // empty, and its image taps use the same im_showimage callback.
            recycleOneItemAdapter = new Recycle_one_itemAdapter(context,list.get(position).getDescImages());
            holder.item_recycle.setAdapter(recycleOneItemAdapter);
            recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    onItemClickListener.im_showimage(firstPosition,position);
                }
            });



            // The same blank-URL rule as the outer player, applied to the embedded player.
            if (StringUtil_li.isSpace(list.get(position).getVideo())){
                holder.item_videoPlayer.setVisibility(View.GONE);
            }else {

                holder.item_videoPlayer.setVisibility(View.VISIBLE);
                holder.item_videoPlayer.setUp(list.get(position).getVideo() , null);
                TxVideoPlayerController controller = new TxVideoPlayerController(context);
                controller.setTitle("");
                PicassoUtil.setImag(context,list.get(position).getVideoImage(),controller.imageView());
                Glide.with(context).load(list.get(position).getVideo() +"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(holder.item_videoPlayer.thumbImageView);
            }


        }



            // Handlers are replaced on every bind so a reused holder reports the current post's
            // position, not the one it was first bound to.
            holder.im_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onItemClickListener.im_shanchu(position);
                }
            });
            holder.ll_itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClickListener(position);
                }
            });



    }

    @Override
    public int getItemCount() {
      // A null list counts as empty, so no rows are created.
      if (list == null){
          return 0;
      }else {
          return list.size() ;
      }
    }

    /**
     * Caches the views of one inflated item_post row so each bind can reach them without further
     * lookups.
     */
    public  class MyHolder extends RecyclerView.ViewHolder{
        RecyclerView recycle,item_recycle;
        JzvdStd videoPlayer,item_videoPlayer;
        TextView tv_content,tv_adtime,tv_item_content,tv_liulan,tv_biaoti
                ,tv_likeNum,tv_commNum,tv_zhuanfamingcheng;
        ImageView im_isLike,im_shanchu,im_zhuanfahuiyuan;
        LinearLayout ll_zfContent,ll_itemview,ll_dianzan;

        public MyHolder(View itemView) {
            super(itemView);
            recycle = (RecyclerView)itemView.findViewById(R.id.recycle);
            videoPlayer = (JzvdStd) itemView.findViewById(R.id.videoPlayer);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_zfContent = (LinearLayout) itemView.findViewById(R.id.ll_zfContent);
            item_recycle =(RecyclerView) itemView.findViewById(R.id.item_recycle);
            item_videoPlayer = (JzvdStd) itemView.findViewById(R.id.item_videoPlayer);
            tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
            tv_adtime = (TextView) itemView.findViewById(R.id.tv_adtime);
            im_isLike = (ImageView) itemView.findViewById(R.id.im_isLike);
            tv_likeNum = (TextView) itemView.findViewById(R.id.tv_likeNum);
            tv_commNum = (TextView) itemView.findViewById(R.id.tv_commNum);
            tv_zhuanfamingcheng = (TextView) itemView.findViewById(R.id.tv_zhuanfamingcheng);
            im_shanchu = (ImageView) itemView.findViewById(R.id.im_shanchu);
            ll_itemview = (LinearLayout) itemView.findViewById(R.id.ll_itemview);
            im_zhuanfahuiyuan = (ImageView) itemView.findViewById(R.id.im_zhuanfahuiyuan);
            ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
            tv_liulan = (TextView) itemView.findViewById(R.id.tv_liulan);
            tv_biaoti = (TextView)itemView.findViewById(R.id.tv_biaoti);
        }
    }
    /**
     * Must be set before the user taps a row, image or delete icon, since the click handlers call
     * it without a null check.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row tap, delete tap and image tap; im_showimage takes the image index first and the post
     * position second.
     */
    public interface OnItemClickListener{
        public void OnItemClickListener(int position);
        public void  im_shanchu(int Position);
        public void im_showimage(int fisitionxiao,int position);
    }
}
