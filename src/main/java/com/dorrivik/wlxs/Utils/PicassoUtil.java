package com.dorrivik.wlxs.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorrivik.wlxs.R;
import com.squareup.picasso.Picasso;

/**
 * Loads an image URL (a video's cover) into an image view, with the logo while it loads or when
 * there is none.
 */
public class PicassoUtil {

    public static void setImag(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.logo);
            return;
        }
        Picasso.with(context).load(url).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
    }
}
