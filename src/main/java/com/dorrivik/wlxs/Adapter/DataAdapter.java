/*
 * Binds a list of DynamicListBean.DataListBean posts to item_data rows in a RecyclerView, turning
 * the bean's string flags ("0" versus any other value) into view visibility and its count strings
 * into labels. Each bind picks one of three image layouts from the number of description images.
 * It defers the more-than-five-lines check on the text views until layout has run, and switches
 * the row between a plain post and a forwarded post. Every tappable view reports its bind-time row
 * position to a single OnItemClickListener, which the host must set with setOnItemClickListener
 * before any tap, because the handlers call it without a null check.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.dorrivik.wlxs.Bean.DynamicListBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyHolder> {

    private static final String TAG = "DataAdapter";

    private List<String> item_list = new ArrayList<>();

    /**
     * Replaced by a new three-column vertical StaggeredGridLayoutManager on every bind, so it only
     * ever refers to the manager of the most recently bound row.
     */
    private StaggeredGridLayoutManager layoutManager;

    private Context context;
    private Recycle_one_itemAdapter recycleOneItemAdapter;
    /**
     * Refers to the nested image adapter created by the latest bind whose post had more than one
     * description image; each such bind creates a fresh one.
     */
    private Recycle_one_itemAdapter recycletwoItemAdapter;
    /**
     * Kept by reference from the constructor; onBindViewHolder reads it by index and getItemCount
     * sizes the list from it, so the caller must keep both in step.
     */
    private List<DynamicListBean.DataListBean> list;

    public DataAdapter(Context context, List<DynamicListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Row tap callbacks. Each method receives the adapter position captured when the row was
     * bound. Onchakandatu is the only one with two values: the index of the tapped image inside
     * the post comes first, and the row position second.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void Onshoucang(int position);

        void OnGengduo(int position);

        void OnFenxiang(int position);

        void Ondianzan(int position);

        /**
         * Called with (image index, row position). A single-image post always passes image index
         * 0, while the multi-image grid passes the index that Recycle_one_itemAdapter reports.
         */
        void Onchakandatu(int position, int rec_position);

        void OnfenxiangItem(int position);

        void Ongeren(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener runs. Every click handler bound in onBindViewHolder
     * dereferences it directly, so the host must set it before the rows can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // the attaching of the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_data, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // The nested grid needs a layout manager before an adapter can lay it out. A new one is
        // set on every bind, including rows whose grid stays hidden.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.recycle.setLayoutManager(layoutManager);
        //推荐的
        if (list.get(position).getIsTop().equals("0")) {
            holder.tv_tuijian.setVisibility(View.GONE);
        } else {
            if (list.get(position).getType().equals("0")) {
                holder.tv_tuijian.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tuijian.setVisibility(View.GONE);
            }
        }

        if (list.get(position).getIsVip().equals("0")) {
            holder.im_icon.setVisibility(View.GONE);
        } else {
            holder.im_icon.setVisibility(View.VISIBLE);
        }
        // The listener captures the position as it was at bind time, so a tap reports that value
        // even if items have moved since without a rebind.
        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Ongeren(position);
            }
        });
        // The default head image serves as both the loading placeholder and the error image, so a
        // failed or missing icon URL still fills the round view.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);
        if (list.get(position).getIsV().equals("0")) {
            holder.im_vip.setVisibility(View.GONE);
        } else {
            holder.im_vip.setVisibility(View.VISIBLE);
        }
        holder.tv_nickName.setText(list.get(position).getNickName());
        // When StringUtil_li.isSpace accepts the content, both the text and its full-text link are
        // hidden. Otherwise the text is set and the link is decided after layout.
        if (StringUtil_li.isSpace(list.get(position).getContent())) {
            holder.tv_content.setVisibility(View.GONE);
            holder.tv_quanwen.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(list.get(position).getContent());
            // getLineCount is only meaningful once the TextView has been measured at its final
            // width, so the check waits for the next global layout pass.
            ViewTreeObserver observer = holder.tv_content.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = holder.tv_content.getViewTreeObserver();
                            // Removing the listener on its first call makes the check run once per
                            // bind instead of on every later layout of the tree.
                            obs.removeGlobalOnLayoutListener(this);
                            //如果内容大于5行则显示全文
                            if (holder.tv_content.getLineCount() > 5) {
                                holder.tv_quanwen.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_quanwen.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        // The image layout is chosen by count. With one image, the single ImageView is used,
        // center-cropped. With none, both image views are hidden. With two or more, the nested
        // three-column grid is used.
        if (list.get(position).getDescImages().size() == 1) {
            holder.recycle.setVisibility(View.GONE);
            holder.im_descImages.setVisibility(View.VISIBLE);
            Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.ic_figure_head)
                    .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getDescImages().get(0)).into(holder.im_descImages);
        } else if (list.get(position).getDescImages().size() < 1) {
            holder.recycle.setVisibility(View.GONE);
            holder.im_descImages.setVisibility(View.GONE);
        } else if (list.get(position).getDescImages().size() > 1) {
            holder.recycle.setVisibility(View.VISIBLE);
            holder.im_descImages.setVisibility(View.GONE);
            // A new Recycle_one_itemAdapter is built over this post's image list on every bind, so
            // a recycled row never shows the previous post's images.
            recycletwoItemAdapter = new Recycle_one_itemAdapter(context, list.get(position).getDescImages());
            holder.recycle.setAdapter(recycletwoItemAdapter);
            recycletwoItemAdapter.setOnItemClickListener(new Recycle_one_itemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    // Forwards the inner adapter's image index together with this row's captured
                    // position, in that order.
                    onItemClickListener.Onchakandatu(firstPosition, position);
                }
            });
        }

        // A post whose video string passes StringUtil_li.isSpace hides both the thumbnail and its
        // container. Otherwise both are shown and a thumbnail is loaded.
        if (StringUtil_li.isSpace(list.get(position).getVideo())) {
            holder.im_video.setVisibility(View.GONE);
            holder.re_video.setVisibility(View.GONE);
        } else {
            holder.im_video.setVisibility(View.VISIBLE);
            holder.re_video.setVisibility(View.VISIBLE);
            // The fixed query suffix is appended to the video URL so that Glide loads a snapshot
            // image for the thumbnail. The logo serves as placeholder and error image.
            Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.logo)
                    .placeholder(R.mipmap.logo)).load(list.get(position).getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").into(holder.im_video);
        }
        // Only the location icon depends on the address here; the address text itself is set
        // further down whether or not it is blank.
        if (StringUtil_li.isSpace(list.get(position).getAddress())) {
            holder.im_dizhi.setVisibility(View.GONE);
        } else {
            holder.im_dizhi.setVisibility(View.VISIBLE);
        }
        // A blank like count and a count of "0" both show the word label. Any other value is shown
        // as the raw string, for example "12".
        if (!StringUtil_li.isSpace(list.get(position).getLikeNum())) {
            if (list.get(position).getLikeNum().equals("0")) {
                holder.tv_likeNum.setText("赞");
            } else {
                holder.tv_likeNum.setText(list.get(position).getLikeNum());
            }
        } else {
            holder.tv_likeNum.setText("赞");
        }
        if (list.get(position).getCommNum().equals("0")) {
            holder.tv_commNum.setText("评论");
        } else {
            holder.tv_commNum.setText(list.get(position).getCommNum());
        }
        if (list.get(position).getReadNum().equals("0")) {
            holder.tv_liulan.setText("浏览");
        } else {
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        // A liked state of "0" shows the not-liked icon, and any other value shows the liked icon.
        if (list.get(position).getIsLike().equals("0")) {
            holder.im_isLike.setImageResource(R.mipmap.dianzai);
        } else {
            holder.im_isLike.setImageResource(R.mipmap.yidianzan);
        }
        holder.tv_address.setText(list.get(position).getAddress());
        if (list.get(position).getForwardNum().equals("0")) {
            holder.tv_forwardNum.setText("转发");
        } else {
            holder.tv_forwardNum.setText(list.get(position).getForwardNum());
        }
        // The forwarded-member icon shows only when bIsV is neither blank nor "0".
        if (StringUtil_li.isSpace(list.get(position).getbIsV())) {
            holder.im_zhuanfahuiyuan.setVisibility(View.GONE);
        } else {
            if (list.get(position).getbIsV().equals("0")) {
                holder.im_zhuanfahuiyuan.setVisibility(View.GONE);
            } else {
                holder.im_zhuanfahuiyuan.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_biaoti.setText(list.get(position).getTitle());
        // A plain post ("0") hides the three forward views, shows the address row and uses one
        // border drawable. A forwarded post does the reverse and uses the other border.
        if (list.get(position).getIsForward().equals("0")) {
            holder.tv_zhuanfamingcheng.setVisibility(View.GONE);
            holder.tv_zhaunfaquanwen.setVisibility(View.GONE);
            holder.tv_zhuanfa.setVisibility(View.GONE);
            holder.ll_dizhi.setVisibility(View.VISIBLE);
            holder.ll_se.setBackground(context.getResources().getDrawable(R.drawable.biankuang4));
        } else {
            // INVISIBLE keeps the address row's space in the layout, so a forwarded row keeps the
            // same height for that line.
            holder.ll_dizhi.setVisibility(View.INVISIBLE);
            holder.tv_zhuanfamingcheng.setVisibility(View.VISIBLE);
            holder.tv_zhaunfaquanwen.setVisibility(View.VISIBLE);
            holder.tv_zhuanfa.setVisibility(View.VISIBLE);
            holder.tv_zhuanfamingcheng.setText("@" + list.get(position).getBNickName());
            // In a forwarded row the post's own content goes into the quoted box tv_zhuanfa, and
            // tv_content is rebound below with the forwarding text.
            holder.tv_zhuanfa.setText(list.get(position).getContent());
            holder.ll_se.setBackground(context.getResources().getDrawable(R.drawable.biankuang11));
            // This overrides the content binding done above, because it runs later in the same
            // bind. Reordering these blocks would leave the forwarded row showing the wrong text.
            if (StringUtil_li.isSpace(list.get(position).getZfContent())) {
                holder.tv_content.setVisibility(View.GONE);
                holder.tv_quanwen.setVisibility(View.GONE);
            } else {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(list.get(position).getZfContent());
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
            // Does the same deferred, run-once line check as for tv_content, but controls the
            // full-text link of the quoted box.
            ViewTreeObserver observer = holder.tv_zhuanfa.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = holder.tv_zhuanfa.getViewTreeObserver();
                            obs.removeGlobalOnLayoutListener(this);
                            //如果内容大于5行则显示全文
                            if (holder.tv_zhuanfa.getLineCount() > 5) {
                                holder.tv_zhaunfaquanwen.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_zhaunfaquanwen.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        holder.im_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnGengduo(position);
            }
        });
        // A tap on ll_sell reports the row through OnItemClickListener, which acts as the general
        // row tap.
        holder.ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnFenxiang(position);
            }
        });
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Ondianzan(position);
            }
        });
        // The single-image view always reports image index 0, because it only ever shows the first
        // description image.
        holder.im_descImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onchakandatu(0, position);
            }
        });
        // A tap on the video thumbnail is routed to Onshoucang with the row position.
        holder.im_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onshoucang(position);
            }
        });
        holder.ll_fenxiang_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnfenxiangItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than failing, so the adapter can be attached before
        // data arrives.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up every child view once per inflated row, so each rebind reuses these references
     * instead of searching the view tree again.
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
        LinearLayout ll_sell;
        TextView tv_forwardNum;
        ImageView im_icon;
        LinearLayout ll_dizhi;
        TextView tv_quanwen;
        TextView tv_zhaunfaquanwen;
        TextView tv_tuijian;
        LinearLayout ll_se;
        ImageView im_video;
        RelativeLayout re_video;
        ImageView im_zhuanfahuiyuan;
        LinearLayout ll_fenxiang;
        LinearLayout ll_dianzan;
        LinearLayout ll_fenxiang_item;
        TextView tv_liulan;
        TextView tv_biaoti;

        public MyHolder(View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
            im_gengduo = itemView.findViewById(R.id.im_gengduo);
            im_fenxiang = itemView.findViewById(R.id.im_fenxiang);
            ri_usericon = itemView.findViewById(R.id.ri_usericon);
            im_vip = itemView.findViewById(R.id.im_vip);
            tv_nickName = itemView.findViewById(R.id.tv_nickName);
            tv_content = itemView.findViewById(R.id.tv_content);
            im_descImages = itemView.findViewById(R.id.im_descImages);
            tv_likeNum = itemView.findViewById(R.id.tv_likeNum);
            tv_commNum = itemView.findViewById(R.id.tv_commNum);
            im_isLike = itemView.findViewById(R.id.im_isLike);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_zhuanfamingcheng = itemView.findViewById(R.id.tv_zhuanfamingcheng);
            im_dizhi = itemView.findViewById(R.id.im_dizhi);
            tv_zhuanfa = itemView.findViewById(R.id.tv_zhuanfa);
            ll_sell = itemView.findViewById(R.id.ll_sell);
            tv_forwardNum = itemView.findViewById(R.id.tv_forwardNum);
            im_icon = itemView.findViewById(R.id.im_icon);
            ll_dizhi = itemView.findViewById(R.id.ll_dizhi);
            tv_quanwen = itemView.findViewById(R.id.tv_quanwen);
            tv_zhaunfaquanwen = itemView.findViewById(R.id.tv_zhaunfaquanwen);
            tv_tuijian = itemView.findViewById(R.id.tv_tuijian);
            ll_se = itemView.findViewById(R.id.ll_se);
            im_video = itemView.findViewById(R.id.im_video);
            re_video = itemView.findViewById(R.id.re_video);
            im_zhuanfahuiyuan = itemView.findViewById(R.id.im_zhuanfahuiyuan);
            ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
            ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
            ll_fenxiang_item = itemView.findViewById(R.id.ll_fenxiang_item);
            tv_liulan = itemView.findViewById(R.id.tv_liulan);
            tv_biaoti = itemView.findViewById(R.id.tv_biaoti);
        }
    }
}
