/*
 * Binds each CollectFreshBean.DataListBean in the given list to a card inflated from item_data,
 * setting text, counters, badges and a media area for that entry. Most flags follow one rule: the
 * string "0" means off and any other value means on. When the content is not blank, a check
 * deferred until after layout shows a marker if the text wraps past five lines. Entries whose
 * forward flag is not "0" take a second layout with an extra text block and another frame. Every
 * tap goes to the single OnItemClickListener with the position captured at bind time, so
 * setOnItemClickListener has to run before the user can tap.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.CollectFreshBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我收藏的供求
 */
public class CollectFreshAdapter extends RecyclerView.Adapter<CollectFreshAdapter.MyHolder> {

    /**
     * Only the adapter for the most recently bound multi-image entry is kept here, because each
     * such bind replaces it.
     */
    Recycle_one_itemAdapter recycleOneItemAdapter;

    /**
     * Reassigned on every bind, so each row's inner RecyclerView gets its own three-column
     * vertical staggered grid and no manager is shared between rows.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Kept by reference, not copied, so getItemCount and every bind read the caller's current list
     * and changes need a notify call on this adapter.
     */
    private List<CollectFreshBean.DataListBean> list;
    private Context context;

    private static final String TAG = "CollectFreshAdapter";
    private List<String> item_list = new ArrayList<>();
    /**
     * The single receiver of every row tap; the click handlers read this field when a tap happens,
     * not when the row is bound.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * The context is used both for inflation and for drawable lookups during binding; a null list
     * yields zero rows.
     */
    public CollectFreshAdapter(Context context, List<CollectFreshBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_data, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // These two lines run on every bind, so a recycled holder never keeps a different icon or
        // a visible tv_tuijian.
        holder.im_gengduo.setImageResource(R.mipmap.shanchu);
        holder.tv_tuijian.setVisibility(View.GONE);

        // Placeholder and error use the same head image, so a missing or failing icon URL still
        // leaves a filled avatar.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);

        //瀑布流布局管理器
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Set on every bind, even for rows whose grid stays hidden.
        holder.recycle.setLayoutManager(layoutManager);

        //昵称
        holder.tv_nickName.setText(list.get(position).getNickName());
        //喜欢数量
        holder.tv_likeNum.setText(list.get(position).getLikeNum());
        //评论数量
        holder.tv_commNum.setText(list.get(position).getCommNum());
        //是否点赞
        if (list.get(position).getIsLike().equals("0")) {
            //未点赞
            holder.im_isLike.setImageResource(R.mipmap.dianzai);
        } else {
            // Any value other than "0" shows the liked icon, including unexpected values;
            // getIsLike must not return null, because equals is called on it.
            holder.im_isLike.setImageResource(R.mipmap.yidianzan);
        }
        //是否认证
        if (list.get(position).getIsV().equals("0")) {
            //未认证
            holder.im_vip.setVisibility(View.GONE);
        } else {
            // Same rule as above: only the exact string "0" hides the badge.
            holder.im_vip.setVisibility(View.VISIBLE);
        }

        //是否是会员
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_icon.setVisibility(View.GONE);
        } else {
            holder.im_icon.setVisibility(View.VISIBLE);
        }

        //浏览量
        if (list.get(position).getReadNum().equals("0")) {
            // Only the exact string "0" is replaced by the fixed label; "00" or " 0" would be
            // shown as they are.
            holder.tv_liulan.setText("浏览");
        } else {
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }

        // Unlike the other flags, this one first goes through StringUtil_li.isSpace, so the badge
        // also stays hidden for any value that isSpace accepts, not only "0".
        if (StringUtil_li.isSpace(list.get(position).getbIsV()) || list.get(position).getbIsV().equals("0")) {
            //未认证
            holder.im_zhuanfahuiyuan.setVisibility(View.GONE);
        } else {
            holder.im_zhuanfahuiyuan.setVisibility(View.VISIBLE);
        }

        if (StringUtil_li.isSpace(list.get(position).getContent())) {
            //内容为空
            holder.tv_content.setVisibility(View.GONE);
        } else {
            // The text is set before the layout listener is added, so the line count it reads
            // belongs to this entry.
            holder.tv_content.setVisibility(View.VISIBLE);
            //内容
            holder.tv_content.setText(list.get(position).getContent());

            //是否显示“全文”
            final ViewTreeObserver observer = holder.tv_content.getViewTreeObserver();
            // getLineCount is only meaningful after the TextView has been laid out, so the check
            // waits for the next global layout pass.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = holder.tv_content.getViewTreeObserver();
                    // The observer is fetched again instead of using the captured one, because a
                    // ViewTreeObserver can stop being alive; removing the listener makes the check
                    // run once per registration.
                    obs.removeGlobalOnLayoutListener(this);

                    // Example: text that wraps to six lines shows tv_quanwen, while exactly five
                    // lines hides it.
                    if (holder.tv_content.getLineCount() > 5) {
                        //行数超过5行，显示“全文”
                        holder.tv_quanwen.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_quanwen.setVisibility(View.GONE);
                    }
                }
            });
        }
        //视频图片展示
        if (list.get(position).getDescImages().size() == 1) {
            // Exactly one image goes into the single center-cropped ImageView, and the grid is
            // hidden.
            holder.recycle.setVisibility(View.GONE);
            holder.im_descImages.setVisibility(View.VISIBLE);

            Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.logo)
                    .placeholder(R.mipmap.logo)).load(list.get(position).getDescImages().get(0)).into(holder.im_descImages);
        } else if (list.get(position).getDescImages().size() < 1) {
            // With no images, both media views are hidden; getDescImages must not return null,
            // because size() is called on it.
            holder.recycle.setVisibility(View.GONE);
            holder.im_descImages.setVisibility(View.GONE);
        } else if (list.get(position).getDescImages().size() > 1) {
            holder.recycle.setVisibility(View.VISIBLE);
            holder.im_descImages.setVisibility(View.GONE);
            // A new inner adapter is built over this entry's image list on every bind, so recycled
            // rows never show another entry's images.
            recycleOneItemAdapter = new Recycle_one_itemAdapter(context, list.get(position).getDescImages());
            holder.recycle.setAdapter(recycleOneItemAdapter);

            //点击图片方法
            recycleOneItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    // Reports the outer row position captured at bind time together with the value
                    // that Recycle_one_itemAdapter passes for the tapped image.
                    onItemClickListener.Onchakandatu(position, firstPosition);
                }
            });
        }

        //视频封面
        if (StringUtil_li.isSpace(list.get(position).getVideo())) {
            // A blank video value hides the whole video block, including its cover.
            holder.re_video.setVisibility(View.GONE);
        } else {
            holder.re_video.setVisibility(View.VISIBLE);
            // The cover image comes from the video URL with a fixed query string appended; it is
            // loaded center-cropped.
            Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.ic_figure_head)
                    .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(holder.im_video);
        }


        // The address icon is hidden and the title is set for every entry, whether forwarded or
        // not.
        holder.im_dizhi.setVisibility(View.GONE);
        holder.tv_biaoti.setText(list.get(position).getTitle());


        // Only "0" counts as an original post; any other value takes the forwarded layout in the
        // else branch.
        if (list.get(position).getIsForward().equals("0")) {
            holder.tv_zhuanfamingcheng.setVisibility(View.GONE);
            holder.tv_zhaunfaquanwen.setVisibility(View.GONE);
            holder.tv_zhuanfa.setVisibility(View.GONE);
            holder.ll_dizhi.setVisibility(View.VISIBLE);
            // Both branches set the frame, so a recycled holder never keeps the other style.
            holder.ll_se.setBackground(context.getResources().getDrawable(R.drawable.biankuang4));
            // Clearing the handler keeps a holder that was last bound as a forwarded entry from
            // still reporting Onshoucang for this plain one.
            holder.im_video.setOnClickListener(null);
            holder.im_video.setClickable(false);

        } else {
            // INVISIBLE hides ll_dizhi but still reserves its space, unlike GONE.
            holder.ll_dizhi.setVisibility(View.INVISIBLE);

            holder.tv_zhuanfamingcheng.setVisibility(View.VISIBLE);
            holder.tv_zhaunfaquanwen.setVisibility(View.VISIBLE);
            holder.tv_zhuanfa.setVisibility(View.VISIBLE);

            //转发名称
            holder.tv_zhuanfamingcheng.setText("@" + list.get(position).getBNickName());
            // In a forwarded entry the texts swap roles: getContent goes to tv_zhuanfa, and
            // getZfContent overwrites what was put in tv_content above.
            holder.tv_zhuanfa.setText(list.get(position).getContent());
            holder.tv_content.setText(list.get(position).getZfContent());
            // If ZfContent is blank, tv_content keeps the visibility that the content check gave
            // it above, but now with blank text.
            if (!StringUtil_li.isSpace(list.get(position).getZfContent())) {
                holder.tv_content.setVisibility(View.VISIBLE);
                // Runs the five-line check again for the replaced text. Any listener still pending
                // from above reads the same final line count, so both set the same visibility.
                holder.tv_content.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                holder.tv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (holder.tv_content.getLineCount() > 5) {
                                    holder.tv_quanwen.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tv_quanwen.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            //转发是否显示“全文”
            final ViewTreeObserver observer = holder.tv_zhuanfa.getViewTreeObserver();
            // Same deferred, one-shot check for tv_zhuanfa, which controls tv_zhaunfaquanwen
            // instead of tv_quanwen.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = holder.tv_zhuanfa.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);

                    if (holder.tv_zhuanfa.getLineCount() > 5) {
                        //行数超过5行，显示“全文”
                        holder.tv_zhaunfaquanwen.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_zhaunfaquanwen.setVisibility(View.GONE);
                    }
                }
            });

            holder.ll_se.setBackground(context.getResources().getDrawable(R.drawable.biankuang11));

            //视频播放
            holder.im_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video taps are reported only for forwarded entries, because the plain branch
                    // clears this handler.
                    onItemClickListener.Onshoucang(position);
                }
            });
        }


        //更多弹框
        holder.im_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like every handler below, this passes the position captured as final at bind
                // time, which is the entry's index in list as of the last bind.
                onItemClickListener.OnGengduo(position);
            }
        });

        //点击电话弹框
        holder.ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        //转发
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnFenxiang(position);
            }
        });

        //详请点击
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDetail(position);
            }
        });

        //点赞
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDianzan(position);
            }
        });

        //分享
        holder.ll_fenxiang_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnfenxiangItem(position);
            }
        });
    }

    /**
     * Every callback receives the row's index in list, and Onchakandatu also gets the value from
     * the inner image grid.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int i);

        void OnfenxiangItem(int i);

        void OnDetail(int i);

        void OnFenxiang(int i);

        void Onshoucang(int i);

        void OnDianzan(int i);

        void OnGengduo(int i);

        void Onchakandatu(int i, int t);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Rows that are already bound pick up the new listener on their next tap, because the
        // handlers read this field when clicked.
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Caches each view reference once per inflated item so that binds do not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle;
        ImageView im_gengduo;
        ImageView im_fenxiang;
        RoundedImageView ri_usericon;
        ImageView im_vip;
        TextView tv_nickName;
        TextView tv_content;
        ImageView im_descImages;
        TextView tv_likeNum;
        TextView tv_commNum;
        ImageView im_isLike;
        TextView tv_address;
        TextView tv_zhuanfamingcheng;
        ImageView im_dizhi;
        TextView tv_zhuanfa;
        RelativeLayout rl_detail;
        LinearLayout ll_sell;
        ImageView im_icon;
        LinearLayout ll_se;
        TextView tv_quanwen;
        TextView tv_zhaunfaquanwen;
        ImageView im_video;
        RelativeLayout re_video;
        TextView tv_tuijian;
        LinearLayout ll_dizhi;
        ImageView im_zhuanfahuiyuan;
        LinearLayout ll_fenxiang;
        LinearLayout ll_dianzan;
        LinearLayout ll_fenxiang_item;
        TextView tv_liulan;
        TextView tv_biaoti;

        public MyHolder(View itemView) {
            super(itemView);

            // Each ID has to exist in item_data, because findViewById returns null for a missing
            // ID and the bind uses these fields directly.
            recycle = (RecyclerView) itemView.findViewById(R.id.recycle);
            im_gengduo = (ImageView) itemView.findViewById(R.id.im_gengduo);
            im_fenxiang = (ImageView) itemView.findViewById(R.id.im_fenxiang);
            ri_usericon = (RoundedImageView) itemView.findViewById(R.id.ri_usericon);
            im_vip = (ImageView) itemView.findViewById(R.id.im_vip);
            tv_nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            im_descImages = (ImageView) itemView.findViewById(R.id.im_descImages);
            tv_likeNum = (TextView) itemView.findViewById(R.id.tv_likeNum);
            tv_commNum = (TextView) itemView.findViewById(R.id.tv_commNum);
            im_isLike = (ImageView) itemView.findViewById(R.id.im_isLike);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_zhuanfamingcheng = (TextView) itemView.findViewById(R.id.tv_zhuanfamingcheng);
            im_dizhi = (ImageView) itemView.findViewById(R.id.im_dizhi);
            tv_zhuanfa = (TextView) itemView.findViewById(R.id.tv_zhuanfa);
            rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            ll_sell = (LinearLayout) itemView.findViewById(R.id.ll_sell);
            im_icon = (ImageView) itemView.findViewById(R.id.im_icon);
            ll_se = (LinearLayout) itemView.findViewById(R.id.ll_se);
            tv_quanwen = (TextView) itemView.findViewById(R.id.tv_quanwen);
            tv_zhaunfaquanwen = (TextView) itemView.findViewById(R.id.tv_zhaunfaquanwen);
            im_video = (ImageView) itemView.findViewById(R.id.im_video);
            re_video = (RelativeLayout) itemView.findViewById(R.id.re_video);
            tv_tuijian = (TextView) itemView.findViewById(R.id.tv_tuijian);
            ll_dizhi = (LinearLayout) itemView.findViewById(R.id.ll_dizhi);
            im_zhuanfahuiyuan = (ImageView) itemView.findViewById(R.id.im_zhuanfahuiyuan);
            ll_fenxiang = (LinearLayout) itemView.findViewById(R.id.ll_fenxiang);
            ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
            ll_fenxiang_item = (LinearLayout) itemView.findViewById(R.id.ll_fenxiang_item);
            tv_liulan = (TextView) itemView.findViewById(R.id.tv_liulan);
            tv_biaoti = (TextView) itemView.findViewById(R.id.tv_biaoti);

        }
    }
}
