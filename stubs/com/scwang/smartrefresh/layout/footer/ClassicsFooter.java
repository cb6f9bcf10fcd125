// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry serves:
// the load-more footer, a line of text at the bottom of its SmartRefreshLayout, shown while a
// load-more runs and hidden finishDuration ms after it ends.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setVisibility(GONE);
    }

    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    public void onLoading() {
        removeCallbacks(hide);
        setText("正在加载...");
        setVisibility(VISIBLE);
    }

    public void onFinish() {
        setText("加载完成");
        removeCallbacks(hide);
        if (finishDuration <= 0) {
            hide.run();
        } else {
            postDelayed(hide, finishDuration);
        }
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
}
