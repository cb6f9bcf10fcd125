/*
 * RecyclerView adapter that draws each entry of a balance history as a row of title, time and
 * amount from item_billing. It keeps the caller's list, so the caller changes that list and
 * notifies the adapter to redraw. A row tap hands the row's position to the listener set with
 * setOnItemClickListener.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.MoneyMingxiListBean;
import com.dorrivik.wlxs.R;

import java.util.List;

/**
 * 余额明细: one line of the balance history a row (what for, when, how much).
 */
public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.MyHolder> {
    private Context context;
    private List<MoneyMingxiListBean.DataListBean> list;

    public BillingAdapter(Context context, List<MoneyMingxiListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_billing, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getCreateTime());
        // The amount is shown as the text given; no sign or currency is added here.
        holder.tv_money.setText(list.get(position).getMoney());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any row is tapped; it is called directly with the
                // position bound to this row.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_money;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
