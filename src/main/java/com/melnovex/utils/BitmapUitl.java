package com.melnovex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to a rate (percent) of its size and saves bitmaps as JPEG files.
 */
public class BitmapUitl {

    /**
     * Decodes the image at path, scaled so that its pixel count is about rate percent of the
     * original (a rate of 25 halves width and height).
     */
    public static Bitmap getSmallBitmap(String path, int rate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        double scale = Math.sqrt(Math.max(1, Math.min(100, rate)) / 100.0);
        if (bitmap == null || scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)),
                Math.max(1, (int) (height * scale)), true);
    }

    /** Writes the bitmap to fileName as a JPEG. */
    public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        if (bitmap == null) {
            throw new IOException("no image");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        File file = new File(fileName);
        file.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(out.toByteArray());
        } finally {
            stream.close();
        }
    }
}
