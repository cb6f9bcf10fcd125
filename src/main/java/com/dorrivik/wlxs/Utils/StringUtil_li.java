package com.dorrivik.wlxs.Utils;

public class StringUtil_li {

    /** True for null, empty or whitespace-only text. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
