// Stand-in for UMeng share's image (com.umeng.socialize.media): a bitmap or a resource, with an
// optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public final Bitmap bitmap;
    public final int resource;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resource = 0;
    }

    public UMImage(Context context, int resource) {
        this.bitmap = null;
        this.resource = resource;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
