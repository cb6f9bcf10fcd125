// Stand-in for Luban (top.zibin.luban), which no registry serves: compresses each image file into
// the app's cache: decoded with a sample size that brings its longer side to at most 1280 px,
// then written as JPEG at quality 60. A file that is no image (a video) or is already small
// (under 100 KB) is handed back as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final long SMALL = 100 * 1024;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /** Compresses on the calling thread; the results are in the order loaded. */
    public List<File> get() throws IOException {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(new File(path), dir));
        }
        return files;
    }

    private static File compress(File source, File dir) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no file " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0 || (source.length() < SMALL && side <= MAX_SIDE)) {
            return source;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("can't decode " + source);
        }
        File target = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
