/*
 * Tracks one row, slid. A down touch picks that row and snaps any other open row shut. A mostly
 * sideways move past the touch slop takes the gesture over, and onTouchEvent then scrolls that row
 * within 0 to its menu width and snaps it open or shut on release.
 */
package com.dorrivik.wlxs.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A RecyclerView whose rows slide left to show the menu that ends each row (its last child, e.g.
 * a delete button). A row slid past half its menu stays open; touching another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View slid;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static int menuWidth(View row) {
        // A view that is not a group, or that has fewer than two children, has no menu, so it
        // can't slide.
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                View row = findChildViewUnder(e.getX(), e.getY());
                // Touching the open row itself leaves it open, so its menu stays tappable.
                if (slid != null && slid != row) {
                    slid.scrollTo(0, 0);
                }
                slid = row;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                // With a slop of 8, a move 20 across and 5 down slides the row, while 20 across
                // and 30 down stays a list scroll.
                if (slid != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || slid == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(slid);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The content scrolls against the finger: a finger moving 10 left from scrollX 30
                // gives 40, which is then clamped to 0..max.
                int x = (int) (slid.getScrollX() + lastX - e.getX());
                slid.scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With max 120, a scrollX of 61 snaps open to 120 and a scrollX of 60 snaps shut
                // to 0.
                slid.scrollTo(slid.getScrollX() > max / 2 ? max : 0, 0);
                sliding = false;
                break;
        }
        return true;
    }
}
