package com.dorrivik.wlxs.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dorrivik.wlxs.R;

/**
 * Gives the hosting activity's status bar the app colour (the feed tabs call it as they open).
 */
public class Utility2 {

    public static void setActionBar(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.appColor));
        }
    }
}
