/*
 * Binds FriendSupplyBuylistBean.DataListBean entries to item_deman rows in a RecyclerView. Flags
 * stored as strings are read as "0" meaning off and any other value meaning on. Blank text fields
 * fall back to fixed labels such as "议价" and "不限". Five tappable targets forward the bind-time row
 * position to a single OnItemClickListener, which must be set before any tap because the handlers
 * call it unchecked.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.FriendSupplyBuylistBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DemanAdapter extends RecyclerView.Adapter<DemanAdapter.MyHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor; it is read by index on each bind and sized in
     * getItemCount.
     */
    private List<FriendSupplyBuylistBean.DataListBean> list;

    public DemanAdapter(Context context, List<FriendSupplyBuylistBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Row tap callbacks; each receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnMore(int position);

        void OnShoucang(int position);

        void Onfenxiang(int position);

        void OnDetails(int position);


    }

    /**
     * Null until setOnItemClickListener runs, and dereferenced directly by every click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_deman, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The default head image serves as both placeholder and error image, so a missing icon URL
        // still fills the round view.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(list.get(position).getUserIcon()).into(holder.ri_usericon);
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_huiyuan.setVisibility(View.GONE);
        } else {
            holder.im_huiyuan.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsAuth().equals("0")) {
            holder.im_renzheng.setVisibility(View.GONE);
        } else {
            holder.im_renzheng.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsHasImage().equals("0")) {
            holder.im_tupian.setVisibility(View.GONE);
        } else {
            holder.im_tupian.setVisibility(View.VISIBLE);
        }
        // A blank price shows the negotiable label "议价" in place of a number.
        if (StringUtil_li.isSpace(list.get(position).getPrice())) {
            holder.tv_jiage.setText("议价");
        } else {
            holder.tv_jiage.setText(list.get(position).getPrice());
        }
        // The storage-place value and its caption are shown or hidden together, so a blank place
        // leaves no orphan caption.
        if (StringUtil_li.isSpace(list.get(position).getPlace())) {
            holder.tv_cunchudi.setVisibility(View.GONE);
            holder.tv_cunchu.setVisibility(View.GONE);
        } else {
            holder.tv_cunchudi.setVisibility(View.VISIBLE);
            holder.tv_cunchu.setVisibility(View.VISIBLE);
            holder.tv_cunchudi.setText(list.get(position).getPlace());
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_adtime.setText(list.get(position).getAdtime());
        // A blank country, and below a blank factory, both show "不限".
        if (StringUtil_li.isSpace(list.get(position).getCountry())) {
            holder.tv_country.setText("不限");
        } else {
            holder.tv_country.setText(list.get(position).getCountry());
        }
        // A read count of "0" hides the whole read-count group with INVISIBLE, so its space is
        // kept and the row layout does not shift.
        if (list.get(position).getReadNum().equals("0")) {
            holder.ll_liulan.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_liulan.setVisibility(View.VISIBLE);
            holder.tv_liulan.setText(list.get(position).getReadNum());
        }
        if (StringUtil_li.isSpace(list.get(position).getFactory())) {
            holder.tv_factory.setText("不限");
        } else {
            holder.tv_factory.setText(list.get(position).getFactory());
        }
        holder.tv_remark.setText(list.get(position).getRemark());
        if (list.get(position).getIsExpedited().equals("0")) {
            holder.tv_isExpedited.setVisibility(View.GONE);
        } else {
            holder.tv_isExpedited.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsTop().equals("0")) {
            holder.tv_isTop.setVisibility(View.GONE);
        } else {
            holder.tv_isTop.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsClosing().equals("0")) {
            holder.im_caliang.setVisibility(View.GONE);
        } else {
            holder.im_caliang.setVisibility(View.VISIBLE);
        }
        // Each flag switches a badge or icon. A collection flag of "0" shows the not-collected
        // icon, and any other value shows the collected icon.
        if (list.get(position).getIsCollection().equals("0")) {
            holder.im_shoucang.setImageResource(R.mipmap.weishoucang);
        } else {
            holder.im_shoucang.setImageResource(R.mipmap.yishoucang);
        }
        // Type "0" shows the gong image, and any other type value shows the qiu image.
        if (list.get(position).getType().equals("0")) {
            holder.im_gongqiu.setImageResource(R.mipmap.gong);
        } else {
            holder.im_gongqiu.setImageResource(R.mipmap.qiu);
        }
        holder.im_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnMore(position);
            }
        });
        // Taps on the row background go to OnItemClickListener. Child views that have their own
        // listeners, such as the icon, collect and share buttons, handle their own taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        // A tap on the avatar opens OnDetails rather than the general row callback.
        holder.ri_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDetails(position);
            }
        });
        holder.im_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnShoucang(position);
            }
        });
        holder.im_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onfenxiang(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before data is loaded.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up each child view once per inflated row, so each rebind reuses these references.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView ri_usericon;
        ImageView im_huiyuan;
        ImageView im_renzheng;
        TextView tv_name;
        TextView tv_adtime;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_remark;
        ImageView im_gongqiu;
        ImageView im_more;
        TextView tv_call;
        ImageView im_shoucang;
        TextView tv_isExpedited;
        TextView tv_isTop;
        ImageView im_fenxiang;
        ImageView im_tupian;
        ImageView im_caliang;
        TextView tv_liulan;
        LinearLayout ll_liulan;
        TextView tv_jiage;
        TextView tv_cunchudi;
        TextView tv_cunchu;

        public MyHolder(View itemView) {
            super(itemView);
            ri_usericon = itemView.findViewById(R.id.ri_usericon);
            im_huiyuan = itemView.findViewById(R.id.im_huiyuan);
            im_renzheng = itemView.findViewById(R.id.im_renzheng);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_adtime = itemView.findViewById(R.id.tv_adtime);
            tv_country = itemView.findViewById(R.id.tv_country);
            tv_factory = itemView.findViewById(R.id.tv_factory);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            im_gongqiu = itemView.findViewById(R.id.im_gongqiu);
            im_more = itemView.findViewById(R.id.im_more);
            tv_call = itemView.findViewById(R.id.tv_call);
            im_shoucang = itemView.findViewById(R.id.im_shoucang);
            tv_isExpedited = itemView.findViewById(R.id.tv_isExpedited);
            tv_isTop = itemView.findViewById(R.id.tv_isTop);
            im_fenxiang = itemView.findViewById(R.id.im_fenxiang);
            im_tupian = itemView.findViewById(R.id.im_tupian);
            im_caliang = itemView.findViewById(R.id.im_caliang);
            tv_liulan = itemView.findViewById(R.id.tv_liulan);
            ll_liulan = itemView.findViewById(R.id.ll_liulan);
            tv_jiage = itemView.findViewById(R.id.tv_jiage);
            tv_cunchudi = itemView.findViewById(R.id.tv_cunchudi);
            tv_cunchu = itemView.findViewById(R.id.tv_cunchu);
        }
    }
}
