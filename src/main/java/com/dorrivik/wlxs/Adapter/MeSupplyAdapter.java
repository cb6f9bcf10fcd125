/*
 * Lists SuppBuyBean posts and routes each row's action buttons to a listener. onBindViewHolder
 * loads the avatar stored in SQSP into every row. It then maps each post's string flags and
 * optional text fields onto visibility, labels and enabled state, and picks one of two badge
 * images from type. Taps on refresh, deal, delete, forward and the row itself go by bound position
 * to the five OnItemClickListener methods. setOnItemClickListener has to be called before the
 * first tap, because no handler checks for null.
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
import com.dorrivik.wlxs.Bean.SuppBuyBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MeSupplyAdapter extends RecyclerView.Adapter<MeSupplyAdapter.MyHolder> {
    private List<SuppBuyBean.DataListBean> list;
    private Context context;

    /**
     * The list is kept by reference; callers that change it must notify the adapter for the rows
     * to update.
     */
    public MeSupplyAdapter(Context context, List<SuppBuyBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mesupply, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The avatar comes from SQSP.user_icon, not from the post, so every row shows the same
        // picture, and ic_figure_head covers loading and failure. Passing App.context ties the
        // Glide request to the application's lifetime rather than to the row's screen.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head))
                .load(SQSP.user_icon).into(holder.ri_usericon);
        holder.tv_name.setText(list.get(position).getName());
        // Flags are strings in which "0" means off and any other value, including an empty string,
        // means on. Calling equals on the getter means a null flag throws NullPointerException
        // during binding.
        if (list.get(position).getIsHasImage().equals("0")) {
            holder.im_tupian.setVisibility(View.GONE);

        } else {
            holder.im_tupian.setVisibility(View.VISIBLE);

        }
        // A closed post shows the im_caliang mark and hides and disables the deal button. An open
        // post hides the mark and restores the button, because a recycled holder may still carry
        // the closed state.
        if (list.get(position).getIsClosing().equals("0")) {
            holder.im_caliang.setVisibility(View.GONE);
            holder.tv_sheshichengjiao.setText("设置成交");
            holder.tv_sheshichengjiao.setVisibility(View.VISIBLE);
            holder.tv_sheshichengjiao.setEnabled(true);
        } else {
            holder.im_caliang.setVisibility(View.VISIBLE);
            holder.tv_sheshichengjiao.setText("已成交");
            holder.tv_sheshichengjiao.setVisibility(View.GONE);
            holder.tv_sheshichengjiao.setEnabled(false);
        }
        // When StringUtil_li.isSpace is true for the price, a fixed text replaces it, so the price
        // field is never left empty.
        if (StringUtil_li.isSpace(list.get(position).getPrice())) {
            holder.tv_jiage.setText("议价");
        } else {
            holder.tv_jiage.setText(list.get(position).getPrice());
        }
        // The place caption and its value are hidden or shown together, so no caption is left
        // without a value.
        if (StringUtil_li.isSpace(list.get(position).getPlace())) {
            holder.tv_cunchudi.setVisibility(View.GONE);
            holder.tv_cunchu.setVisibility(View.GONE);
        } else {
            holder.tv_cunchudi.setVisibility(View.VISIBLE);
            holder.tv_cunchu.setVisibility(View.VISIBLE);
            holder.tv_cunchudi.setText(list.get(position).getPlace());
        }
        if (list.get(position).getIsVip().equals("0")) {
            holder.im_icon.setVisibility(View.GONE);

        } else {
            holder.im_icon.setVisibility(View.VISIBLE);

        }
        // Once isPolish is not "0", the refresh text turns grey and the view is disabled. A
        // disabled view delivers no clicks, so OnShuaxin fires only for rows still marked "0".
        if (list.get(position).getIsPolish().equals("0")) {
            holder.tv_shuaxin.setText("刷新");
            holder.tv_shuaxin.setTextColor(context.getResources().getColor(R.color.appColor));
            holder.tv_shuaxin.setEnabled(true);
        } else {
            holder.tv_shuaxin.setText("今日已刷新");
            holder.tv_shuaxin.setTextColor(context.getResources().getColor(R.color.grey_999));
            holder.tv_shuaxin.setEnabled(false);
        }
        // Country, and factory below, fall back to the same fixed text when blank.
        if (StringUtil_li.isSpace(list.get(position).getCountry())) {
            holder.tv_country.setText("不限");
        } else {
            holder.tv_country.setText(list.get(position).getCountry());
        }
        if (StringUtil_li.isSpace(list.get(position).getFactory())) {
            holder.tv_factory.setText("不限");
        } else {
            holder.tv_factory.setText(list.get(position).getFactory());
        }
        if (list.get(position).getIsAuth().equals("0")) {
            holder.im_isAuth.setVisibility(View.GONE);
        } else {
            holder.im_isAuth.setVisibility(View.VISIBLE);
        }
        // isExpedited and isTop each toggle their label with the same rule: "0" hides it.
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
        holder.tv_remark.setText(list.get(position).getRemark());
        holder.tv_adtime.setText(list.get(position).getAdtime());
        // Each handler captures position at bind time and calls the listener without a null check.
        // The listener must therefore be set first, and the list re-bound after rows are removed
        // or reordered.
        holder.tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnShuaxin(position);
            }
        });
        holder.tv_sheshichengjiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only while isClosing is "0", since the closed branch disables and hides
                // this view.
                onItemClickListener.OnChengjiao(position);
            }
        });
        holder.im_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelate(position);
            }
        });

        // Any type other than "0", including an empty string, gets the qiu image, and a null type
        // throws.
        if (list.get(position).getType().equals("0")) {
            holder.im_gongqiu.setImageResource(R.mipmap.gong);

        } else {
            holder.im_gongqiu.setImageResource(R.mipmap.qiu);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.im_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onzhuanfa(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Caches every view looked up in item_mesupply, so binding avoids repeated findViewById calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView im_icon;
        ImageView im_shanchu;
        ImageView im_gongqiu;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_remark;
        TextView tv_cunchudi;
        TextView tv_jiage;
        TextView tv_isTop;
        TextView tv_isExpedited;
        TextView tv_adtime;
        ImageView im_tupian;
        TextView tv_shuaxin;
        ImageView im_caliang;
        RoundedImageView ri_usericon;
        ImageView im_zhuanfa;
        TextView tv_cunchu;
        TextView tv_sheshichengjiao;
        ImageView im_isAuth;

        public MyHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            im_icon = view.findViewById(R.id.im_icon);
            im_shanchu = view.findViewById(R.id.im_shanchu);
            im_gongqiu = view.findViewById(R.id.im_gongqiu);
            tv_country = view.findViewById(R.id.tv_country);
            tv_factory = view.findViewById(R.id.tv_factory);
            tv_remark = view.findViewById(R.id.tv_remark);
            tv_cunchudi = view.findViewById(R.id.tv_cunchudi);
            tv_jiage = view.findViewById(R.id.tv_jiage);
            tv_isTop = view.findViewById(R.id.tv_isTop);
            tv_isExpedited = view.findViewById(R.id.tv_isExpedited);
            tv_adtime = view.findViewById(R.id.tv_adtime);
            im_tupian = view.findViewById(R.id.im_tupian);
            tv_shuaxin = view.findViewById(R.id.tv_shuaxin);
            im_caliang = view.findViewById(R.id.im_caliang);
            ri_usericon = view.findViewById(R.id.ri_usericon);
            im_zhuanfa = view.findViewById(R.id.im_zhuanfa);
            tv_cunchu = view.findViewById(R.id.tv_cunchu);
            tv_sheshichengjiao = view.findViewById(R.id.tv_sheshichengjiao);
            im_isAuth = view.findViewById(R.id.im_isAuth);
        }
    }


    /**
     * 设置item中控件点击回调
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method receives the adapter position captured at bind time. The adapter itself makes no
     * change to the list for any of these taps.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnShuaxin(int position);

        void OnChengjiao(int position);

        void OnDelate(int position);

        void Onzhuanfa(int position);

    }

}
