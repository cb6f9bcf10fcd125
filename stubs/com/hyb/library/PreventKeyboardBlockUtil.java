// Stand-in for PreventKeyboardBlockUtil (com.hyb.library), which no registry serves: while
// registered, lifts the given view above the soft keyboard by the part of it the keyboard covers.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One shared instance per activity, unregistered and replaced when another activity asks; each
 * layout pass moves btnView up by the part of its unmoved bottom below the visible frame (bottom
 * 1800, frame ending 1500 gives -300), and unRegister moves it back to 0.
 */
public class PreventKeyboardBlockUtil {

    private static PreventKeyboardBlockUtil instance;
    private Activity activity;
    private View btnView;

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.unRegister();
            }
            instance = new PreventKeyboardBlockUtil();
            instance.activity = activity;
        }
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layout);
    }

    public void unRegister() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layout);
        if (btnView != null) {
            btnView.setTranslationY(0);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layout = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (btnView == null) {
                return;
            }
            Rect visible = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
            int[] at = new int[2];
            btnView.getLocationOnScreen(at);
            int bottom = at[1] - (int) btnView.getTranslationY() + btnView.getHeight();
            btnView.setTranslationY(Math.min(0, visible.bottom - bottom));
        }
    };
}
