/*
 * Banner image loader that casts each path to String and loads it with Glide into the given
 * ImageView, showing the banner_pd mipmap while loading and on error. Views are created as plain
 * ImageViews.
 */
package com.dorrivik.wlxs.View;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载类
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Glide is bound to App.context rather than the passed context, so the request follows the
     * application lifecycle. A path that is not a String throws ClassCastException at the cast.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        /**
         注意：
         1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
         2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
         传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，
         切记不要胡乱强转！
         */

        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions().error(R.mipmap.banner_pd).placeholder(R.mipmap.banner_pd);
        //加载图片
        Glide.with(App.context).applyDefaultRequestOptions(options).load((String) path).into(imageView);
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }
}
