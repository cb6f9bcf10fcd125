package com.dorrivik.wlxs.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that shows all its cells at full height, for use inside a scrolling form.
 */
public class FeedBackGridView extends GridView {

    public FeedBackGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
