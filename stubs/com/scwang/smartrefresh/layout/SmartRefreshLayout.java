// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry serves: a
// FrameLayout around its content. Pulling the content down past a threshold (or autoRefresh) calls
// the refresh listener; pulling it up, or scrolling it to its end, calls the load-more listener;
// finishRefresh and finishLoadMore end them. A ClassicsFooter child sits at the bottom.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final TextView header;
    private ClassicsFooter footer;
    private View content;
    private boolean refreshing;
    private boolean loading;
    private boolean atEnd;
    private final int slop;
    private final int trigger;
    private float downY;
    private int pull; // 1 down, -1 up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
                ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
            } else if (content == null) {
                content = child;
            }
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrolled();
                }
            });
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public void autoRefresh() {
        if (!refreshing && !loading) {
            refreshing = true;
            header.setText("正在刷新...");
            header.setVisibility(VISIBLE);
            offset(trigger);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    /** Starts a load-more as reaching the end does. */
    public void autoLoadMore() {
        if (!refreshing && !loading && loadMoreListener != null) {
            loading = true;
            footer.onLoading();
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        offset(0);
    }

    @Override
    public void finishRefresh(int delayed, final boolean success) {
        // The success flag is ignored, so a failed refresh ends exactly like a successful one,
        // whereas SmartRefreshLayout shows a failure state in its header when it is false.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        footer.onFinish();
    }

    private void offset(float y) {
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > slop && !canScroll(-1)) {
                pull = 1;
            } else if (dy < -slop && !canScroll(1) && loadMoreListener != null) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && !refreshing && !loading) {
                    pull = dy > 0 ? 1 : loadMoreListener != null ? -1 : 0;
                }
                if (pull == 1 && dy > 0) {
                    header.setText(dy >= trigger ? "释放立即刷新" : "下拉可以刷新");
                    header.setVisibility(VISIBLE);
                    offset(dy);
                } else if (pull == -1 && dy < 0) {
                    offset(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = pull;
                pull = 0;
                header.setVisibility(GONE);
                offset(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (was == 1 && dy >= trigger) {
                        autoRefresh();
                    } else if (was == -1 && -dy >= trigger) {
                        autoLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a load-more when the content has just been scrolled to its end. */
    private void scrolled() {
        boolean end = canScroll(-1) && !canScroll(1);
        if (end && !atEnd) {
            autoLoadMore();
        }
        atEnd = end;
    }

    private final ViewTreeObserver.OnScrollChangedListener scrolled = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            scrolled();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrolled);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrolled);
        super.onDetachedFromWindow();
    }
}
