/*
 * Converts a dimension resource ID to a pixel size through the application context that App
 * returns.
 */
package com.dorrivik.wlxs.Utils;

import com.dorrivik.wlxs.App;

public class CommonUtils {
    /**
     * 根据资源ID获取响应的尺寸值
     */
    public static int getPixelById(int resId) {
        return App.getContext().getResources().getDimensionPixelSize(resId);
    }
}
