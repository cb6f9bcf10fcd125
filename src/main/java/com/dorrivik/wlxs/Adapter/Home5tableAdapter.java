/*
 * Puts each label bean's name into the single text view of an item_home5table row and sends taps
 * to one listener. The constructor keeps the caller's list by reference, so counting and binding
 * read whatever that list holds at the time, and a null list counts as zero rows.
 * setOnItemClickListener has to be called before any row is tapped, because the click handler
 * calls the listener without checking it.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.LabellistBean;
import com.dorrivik.wlxs.R;

import java.util.List;

/**
 * The row of circle labels above the feed; a tap reports the label's position.
 */
public class Home5tableAdapter extends RecyclerView.Adapter<Home5tableAdapter.MyHolder> {
    private Context context;
    private List<LabellistBean.DataListBean> list;

    public Home5tableAdapter(Context context, List<LabellistBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_home5table, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // The handler captures the position the row was bound at, not the holder's current adapter
        // position, and reports that index into the constructor's list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    /**
     * This field is null until setOnItemClickListener runs, and it is the one listener that every
     * row's click reaches.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
