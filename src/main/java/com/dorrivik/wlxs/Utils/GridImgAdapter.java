/*
 * Backs a grid of photos from a list the caller owns; the adapter never changes that list.
 * Position i below the list's size shows item i. One extra position, present only below maxSize,
 * is the "+" cell. Taps go out through three optional listeners, and the add and delete ones are
 * handed the adapter. The caller changes the list and calls notifyDataSetChanged itself.
 */
package com.dorrivik.wlxs.Utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.wlxs.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A photo grid: one cell a picked photo (tap to view, its corner to delete) and, while fewer than
 * the most allowed are picked, a last "+" cell that asks for more.
 */
public class GridImgAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Shared with the caller, not copied; getCount reads its size on every call.
     */
    private ArrayList<ImageItem> items;
    private int number;
    private int maxSize = 9;
    private AddImageListencer addImageListencer;
    private OnItemClickListener onItemClickListener;
    private DelImageListencer delImageListencer;

    /** number: handed back by getNumber() to the delete listener. */
    public GridImgAdapter(Activity activity, ArrayList<ImageItem> items, int number) {
        this.activity = activity;
        this.items = items;
        this.number = number;
    }

    /**
     * Lowering it below the list's size removes the add cell without dropping photos, since the
     * list is not trimmed.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getCount() {
        // Example: 3 photos with maxSize 9 give 4 cells, the last being "+"; 9 photos give 9 cells
        // and no add cell.
        return items.size() < maxSize ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it gets null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view may have been either kind of cell, so each branch below resets the
        // image, the delete mark's visibility and the click listener.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_grid_img, parent, false);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        ImageView iv_del = view.findViewById(R.id.iv_del);
        if (position < items.size()) {
            Glide.with(activity).load(new File(items.get(position).getThumbnailPath())).into(iv_img);
            iv_del.setVisibility(View.VISIBLE);
            // The listeners capture this position and are replaced each time the view is reused,
            // so they always match the cell as drawn.
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClickListener(position);
                    }
                }
            });
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delImageListencer != null) {
                        delImageListencer.delImageAtPostion(position, GridImgAdapter.this);
                    }
                }
            });
        } else {
            // Clearing cancels any load still pending for a recycled view, so a late photo cannot
            // replace the "+" image.
            Glide.with(activity).clear(iv_img);
            iv_img.setImageResource(R.mipmap.find_add_img);
            iv_del.setVisibility(View.GONE);
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListencer != null) {
                        addImageListencer.addImageClicked(GridImgAdapter.this);
                    }
                }
            });
        }
        return view;
    }

    public void setAddImageListencer(AddImageListencer addImageListencer) {
        this.addImageListencer = addImageListencer;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDelImageListencer(DelImageListencer delImageListencer) {
        this.delImageListencer = delImageListencer;
    }

    /**
     * Handed the adapter, so one listener can serve several grids.
     */
    public interface AddImageListencer {
        void addImageClicked(GridImgAdapter adapter);
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    /**
     * Gets the position and the adapter; removing the item and refreshing the grid is the
     * listener's job.
     */
    public interface DelImageListencer {
        void delImageAtPostion(int position, GridImgAdapter adapter);
    }
}
