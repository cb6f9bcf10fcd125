/*
 * Picasso transformation that returns the source bitmap unchanged and returns null as its key.
 */
package com.dorrivik.wlxs.Utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class customTransformer implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        //不做转换，原图返回
        return source;
    }

    @Override
    public String key() {
        return null;
    }
}
