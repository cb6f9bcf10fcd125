/*
 * Inflates item_service for each help-article bean and puts its title into the row's only text
 * view. A tap anywhere on the row calls the listener with the index the row was bound at. The
 * caller can use that index to read the bean from the same list it passed in. The list is kept by
 * reference, a null list yields no rows, and setOnItemClickListener has to be called before a row
 * is tapped.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.CustomerCenterBean;
import com.dorrivik.wlxs.R;

import java.util.List;

/**
 * The customer service centre's help articles, one title a row; a tap opens the article.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyHolder> {
    private Context context;
    private List<CustomerCenterBean.DataListBean> list;

    public ServiceAdapter(Context context, List<CustomerCenterBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The title is shown as given, and a null title leaves the text view empty.
        holder.tv_title.setText(list.get(position).getTitle());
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
        TextView tv_title;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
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
