package com.dorrivik.wlxs.View;

/**
 * Receives separate callbacks for the start and end of WheelView scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     */
    void onScrollingFinished(WheelView wheel);
}
