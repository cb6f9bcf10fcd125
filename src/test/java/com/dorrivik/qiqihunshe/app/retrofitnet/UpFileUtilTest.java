/*
 * Writes two files to the activity's cache folder and hands them to UpFileUtil as one list. The
 * test waits until the callbacks have collected two URLs, downloads each URL over plain OkHttp,
 * and checks that the bytes match the file at the same index. Both upload callbacks add to the
 * same list and the cover callback is ignored, so order and content are checked however the
 * results come back.
 */
package com.dorrivik.qiqihunshe.app.retrofitnet;

import android.app.Activity;

import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.wlxs.TestServer;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpFileUtilTest {

    /** Files sent as a list come back as URLs in the same order, each serving that file's bytes. */
    @Test
    public void uploadedFilesComeBackAsUrlsThatServeTheirBytes() throws Exception {
        TestServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> urls = new ArrayList<>();
        UpFileUtil upFileUtil = new UpFileUtil(activity, new UpLoadFileCallBack() {
            @Override
            public void uoLoad(@NotNull String url) {
                urls.add(url);
            }

            @Override
            public void uoLoad(@NotNull List<String> url) {
                urls.addAll(url);
            }

            @Override
            public void uoLoadfengmian(@NotNull String url) {
            }
        });
        // One content is raw bytes and the other is UTF-8 text, so any change to either kind on
        // the way fails the byte comparison.
        byte[][] contents = {{1, 2, 3, (byte) 0xff, 0, 13, 10}, "第二张".getBytes("UTF-8")};
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            File file = new File(activity.getCacheDir(), "img" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(contents[i]);
            }
            paths.add(file.getPath());
        }

        upFileUtil.setListPath(paths);
        // The upload runs asynchronously, so this waits until both URLs have arrived.
        TestServer.idleUntil(() -> urls.size() == 2);
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < contents.length; i++) {
            byte[] served = client.newCall(new Request.Builder().url(urls.get(i)).build()).execute().body().bytes();
            assertArrayEquals(contents[i], served);
        }
        // Each URL must also end in the .jpg extension of the file it came from.
        assertEquals(Arrays.asList(".jpg", ".jpg"), Arrays.asList(urls.get(0).substring(urls.get(0).length() - 4),
                urls.get(1).substring(urls.get(1).length() - 4)));
    }
}
