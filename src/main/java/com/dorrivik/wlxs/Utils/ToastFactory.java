/*
 * Builds a short toast on the application context without showing it, so it does not hold on to
 * the calling screen.
 */
package com.dorrivik.wlxs.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    public static Toast getToast(Context context, String text) {
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }
}
