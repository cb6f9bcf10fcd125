/*
 * Turns each message bean into a row that can be slid sideways to uncover a delete button. Binding
 * sets the title, content and time, shows the unread dot from the status, and scrolls the item
 * back to its start. Both click handlers read holder.getAdapterPosition() at tap time, so after
 * earlier rows are removed the callback gets the row's current index rather than the one it was
 * bound at. setOnItemClickListener must be called before the first tap.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.MessageListBean;
import com.dorrivik.wlxs.R;

import java.util.List;

/**
 * The message centre's rows: title, content, time and a dot while unread. The row body opens the
 * message; the delete button that SlideRecyclerView slides into view deletes it.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyHolder> {
    private Context context;
    private List<MessageListBean.DataListBean> list;

    public MessageAdapter(Context context, List<MessageListBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        MessageListBean.DataListBean item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_content.setText(item.getContent());
        holder.tv_time.setText(item.getCreateTime());
        // Status "0" shows the dot, and any other value hides it. A null status also hides it,
        // because equals is called on the literal. For example, status "1" gives View.GONE.
        holder.tv_dot.setVisibility("0".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
        // A recycled row may still be slid open.
        holder.itemView.scrollTo(0, 0);
        // The holder is final so these handlers can ask it for its position when tapped.
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter's data has
        // changed but has not yet been laid out.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(holder.getAdapterPosition());
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is scrolled shut before OnDelate is called, so it ends up closed
                // whatever the listener then does with the item.
                holder.itemView.scrollTo(0, 0);
                onItemClickListener.OnDelate(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        View ll_content;
        TextView tv_title, tv_content, tv_time, tv_dot, tv_delete;

        public MyHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_dot = (TextView) itemView.findViewById(R.id.tv_dot);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * OnItemClickListener gets the index of the tapped message, and OnDelate gets the index of the
     * row whose delete button was tapped. Both are indexes into the constructor's list.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int firstPosition);

        void OnDelate(int position);
    }
}
