package com.dorrivik.wlxs.Utils;

public class StringUtil_li {

    /** True for null, empty or whitespace-only text. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The phone number with its middle four digits hidden, e.g. 138****0001; null gives "". */
    public static String replacePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
