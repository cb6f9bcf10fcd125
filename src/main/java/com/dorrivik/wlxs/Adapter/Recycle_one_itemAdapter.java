/*
 * Shows one image URL per cell. Glide loads each one through App.context, centre-cropped, with
 * R.mipmap.bai as both the placeholder and the error image. Only the image view takes taps, and
 * each tap goes to an optional listener with the index the cell was bound at.
 * Recycle_two_itemAdapter extends this class without changing anything, so its behaviour follows
 * from this code.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.R;

import java.util.List;

/**
 * The image grid inside a list row (feed, my posts, favourites): one square image a URL; a tap
 * reports the image's index.
 */
public class Recycle_one_itemAdapter extends RecyclerView.Adapter<Recycle_one_itemAdapter.MyHolder> {
    private Context context;
    private List<String> list;

    public Recycle_one_itemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Glide is given the application context rather than the adapter's context, so these loads
        // follow the application's lifecycle instead of that of the screen hosting the grid.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.bai)
                .placeholder(R.mipmap.bai)).load(list.get(position)).into(holder.im_image);
        holder.im_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other adapters here, this one tolerates a missing listener: with none
                // set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView im_image;

        public MyHolder(View itemView) {
            super(itemView);
            im_image = itemView.findViewById(R.id.im_image);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
