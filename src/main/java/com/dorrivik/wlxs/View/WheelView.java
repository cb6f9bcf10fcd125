package com.dorrivik.wlxs.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel picker that the OnWheel*Listener interfaces report on. No screen of the app shows one,
 * so it holds nothing beyond being that view.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
