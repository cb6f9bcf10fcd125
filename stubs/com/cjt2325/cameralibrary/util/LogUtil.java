// Stand-in for the camera library's LogUtil (com.cjt2325.cameralibrary), which no registry
// serves: writes an error-level line to the Android log.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("CJT", msg);
    }
}
