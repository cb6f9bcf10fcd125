package com.dorrivik.wlxs.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to show a menu: a row's layout holds its content and, after it, the
 * menu (its last child, off screen to the right). A drag left opens the row touched, a drag right
 * or a touch on another row closes the open one.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private ViewGroup openRow;
    private ViewGroup touchedRow;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            View child = findChildViewUnder(e.getX(), e.getY());
            touchedRow = child instanceof ViewGroup ? (ViewGroup) child : null;
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                sliding = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchedRow);
        float dx = downX - e.getX();
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            touchedRow.scrollTo((int) Math.max(0, Math.min(menu, dx + (touchedRow == openRow ? menu : 0))), 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean open = touchedRow.getScrollX() > menu / 2;
            touchedRow.scrollTo(open ? menu : 0, 0);
            openRow = open ? touchedRow : null;
            sliding = false;
        }
        return true;
    }

    /** Closes the open row, if any. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private static int menuWidth(ViewGroup row) {
        return row.getChildCount() > 1 ? row.getChildAt(row.getChildCount() - 1).getWidth() : 0;
    }
}
