/*
 * Lists address rows, each showing two address texts, and reports taps to a registered listener by
 * position. onBindViewHolder writes address2 and address into the row, and hides the row's content
 * when StringUtil_li.isSpace returns true for address2. It then colours the first text to show
 * whether the row's address equals its site. The click handler forwards the bound position through
 * OnItemClickListener, which setOnItemClickListener must supply before any tap.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.LocationInfo;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyHolder> {
    private List<LocationInfo> list;
    private Context context;


    /**
     * The list is kept by reference, so later edits to it need a notify call on this adapter
     * before they show.
     */
    public LocationAdapter(Context context, List<LocationInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_location, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.tv_site.setText(list.get(position).getAddress2());
        Log.i("123456", "onBindViewHolder1: " + list.get(position).getAddress2());

        Log.i("123456", "onBindViewHolder2: " + list.get(position).getAddress());

        holder.tv_site2.setText(list.get(position).getAddress());
        // Both branches set all three views, because a recycled holder keeps the visibility of the
        // row it last showed.
        if (StringUtil_li.isSpace(list.get(position).getAddress2())) {
            holder.vi.setVisibility(View.GONE);
            holder.tv_site.setVisibility(View.GONE);
            holder.tv_site2.setVisibility(View.GONE);
        } else {
            holder.vi.setVisibility(View.VISIBLE);
            holder.tv_site.setVisibility(View.VISIBLE);
            holder.tv_site2.setVisibility(View.VISIBLE);
        }

        // equals is called on getAddress() for every item in the list, so no item may have a null
        // address. Each pass checks this row, so the colour shows whether this row is the site.
        for (int i = 0; i < list.size(); i++) {
            // The condition reads only the item at position, so every pass gives the same answer
            // and the last pass decides the colour. Only the log line uses item i, and a null
            // address on this row throws NullPointerException.
            if (list.get(position).getAddress().equals(list.get(position).getSite())) {
                Log.i("123456", "onBindViewHolder: " + list.get(i).getSite());
                holder.tv_site.setTextColor(context.getResources().getColor(R.color.appColor));
            } else {
                holder.tv_site.setTextColor((context.getResources().getColor(R.color.grey_666)));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a tap before setOnItemClickListener throws; the
                // index passed is the one captured when the row was bound.
                onItemClickListener.OnItemClickListener(position);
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

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_site;
        TextView tv_site2;
        View vi;

        public MyHolder(View view) {
            super(view);
            tv_site = view.findViewById(R.id.tv_site);
            tv_site2 = view.findViewById(R.id.tv_site2);
            vi = view.findViewById(R.id.vi);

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
        void OnItemClickListener(int position);
    }

}
