package com.dorrivik.wlxs.Adapter;

import android.content.Context;

import java.util.List;

/**
 * The image grid of a post on its detail screen: the same grid as Recycle_one_itemAdapter (one
 * square image a URL; a tap reports the image's index).
 */
public class Recycle_two_itemAdapter extends Recycle_one_itemAdapter {

    public Recycle_two_itemAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
