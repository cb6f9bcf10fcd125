package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.R;

import java.util.ArrayList;

/**
 * The picked photos of a post being written, with the add tile last: a path holding the
 * glide_plus_icon_string marker is the add tile (camera icon, no delete button). Tapping an image
 * or the tile calls Onbig, the delete button OnItemClickListener.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyHolder> {
    private Context context;
    private ArrayList<String> list;

    public PostArticleImgAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_post_article_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        if (list.get(position).contains(context.getString(R.string.glide_plus_icon_string))) {
            holder.im_del.setVisibility(View.GONE);
            Glide.with(context).clear(holder.im_img);
            holder.im_img.setImageResource(R.mipmap.icon_discover_camera);
        } else {
            holder.im_del.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position))
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.bai).error(R.mipmap.bai))
                    .into(holder.im_img);
        }
        holder.im_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.Onbig(holder.getAdapterPosition());
            }
        });
        holder.im_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView im_img, im_del;

        public MyHolder(View itemView) {
            super(itemView);
            im_img = itemView.findViewById(R.id.im_img);
            im_del = itemView.findViewById(R.id.im_del);
        }
    }

    public interface OnItemClickListener {
        /** The delete button of the image at this position. */
        void OnItemClickListener(int position);

        /** The image (or the add tile) at this position. */
        void Onbig(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
