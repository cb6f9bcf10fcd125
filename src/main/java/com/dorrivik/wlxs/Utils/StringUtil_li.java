package com.dorrivik.wlxs.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class StringUtil_li {

    /** True for null, empty or whitespace-only text. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isPhone(String s) {
        return s != null && s.trim().matches("1[3-9]\\d{9}");
    }

    /** The phone with its middle four digits hidden: 138****5678. */
    public static String replacePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The picture file as a bitmap scaled down to about 800 pixels, or null. */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int scale = 1;
        while (options.outWidth / scale > 800 || options.outHeight / scale > 800) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
