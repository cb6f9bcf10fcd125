/*
 * Shows posts as selectable rows and keeps each row's checked state on the bean itself. A tap on
 * the selection image flips isIscheck on that item, swaps the image between the xuanzhong and
 * weixuan resources, and then calls Onselect so the listener reads the new state. Binding redraws
 * the image from the stored flag. It then fills name, country, factory, price and place, using
 * fixed-text fallbacks for blank values.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.SuppBuyBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.List;

public class MultipleAdapter extends RecyclerView.Adapter<MultipleAdapter.MyHolder> {
    private List<SuppBuyBean.DataListBean> list;
    private Context context;

    public MultipleAdapter(Context context, List<SuppBuyBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.imageSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is written before Onselect runs, so a listener counting selected items
                // already sees this change. For example, two checked rows plus this tap give
                // three.
                if (!list.get(position).isIscheck()) {
                    list.get(position).setIscheck(true);
                    holder.imageSel.setImageResource(R.mipmap.xuanzhong);
                } else {
                    list.get(position).setIscheck(false);
                    holder.imageSel.setImageResource(R.mipmap.weixuan);
                }
                // Called without a null check, so setOnItemClickListener must be called before the
                // first tap; the position is the one captured at bind time.
                onItemClickListener.Onselect(position);
            }
        });

        // Selection lives in the bean, not the holder, so this redraw keeps a recycled holder from
        // showing another row's check mark.
        if (list.get(position).isIscheck()) {
            holder.imageSel.setImageResource(R.mipmap.xuanzhong);
        } else {
            holder.imageSel.setImageResource(R.mipmap.weixuan);
        }
        holder.tv_name.setText(list.get(position).getName());
        // StringUtil_li.isSpace decides blankness: a blank country or factory shows one fixed
        // text, and a blank price shows another.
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
        if (StringUtil_li.isSpace(list.get(position).getPrice())) {
            holder.tv_jiage.setText("议价");
        } else {
            holder.tv_jiage.setText(list.get(position).getPrice());
        }
        // Place and its caption are hidden together, and both branches set visibility so that
        // recycled holders stay correct.
        if (StringUtil_li.isSpace(list.get(position).getPlace())) {
            holder.tv_cunchudi.setVisibility(View.GONE);
            holder.tv_cunchu.setVisibility(View.GONE);
        } else {
            holder.tv_cunchudi.setVisibility(View.VISIBLE);
            holder.tv_cunchu.setVisibility(View.VISIBLE);
            holder.tv_cunchudi.setText(list.get(position).getPlace());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind and no click handler runs.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageSel;
        TextView tv_name;
        TextView tv_country;
        TextView tv_factory;
        TextView tv_cunchudi;
        TextView tv_jiage;
        TextView tv_cunchu;

        public MyHolder(View view) {
            super(view);
            imageSel = view.findViewById(R.id.imageSel);
            tv_name = view.findViewById(R.id.tv_name);
            tv_country = view.findViewById(R.id.tv_country);
            tv_factory = view.findViewById(R.id.tv_factory);
            tv_jiage = view.findViewById(R.id.tv_jiage);
            tv_cunchudi = view.findViewById(R.id.tv_cunchudi);
            tv_cunchu = view.findViewById(R.id.tv_cunchu);
        }
    }


    /**
     * 设置item中控件点击回调
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void Onselect(int position);

    }

}
