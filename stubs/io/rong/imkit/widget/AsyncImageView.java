// Stand-in for RongCloud IM's image view (io.rong.imkit.widget), a service not rebuilt here: a
// plain ImageView.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
