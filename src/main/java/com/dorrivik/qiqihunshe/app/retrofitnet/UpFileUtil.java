/*
 * Uploads local files as one multipart POST and hands the parsed JSON answer to one of three
 * callback methods on the activity's main thread. Each public method puts its path or paths into a
 * list and gives post() an Answer, which chooses the field of UploadBean (url or urls) and the
 * callback that receives it. post() adds one "file" part per path, enqueues the call, and on a
 * successful status parses the body with Gson and runs the Answer on the UI thread. A network
 * failure or a non-success status shows a toast instead, and no callback runs.
 */
package com.dorrivik.qiqihunshe.app.retrofitnet;

import android.app.Activity;

import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts files as a multipart form to NetClass.Base_File and hands the URLs the server answers to
 * the callback on the activity's main thread.
 */
public class UpFileUtil {

    /**
     * One static client serves every UpFileUtil. Connecting may take up to 10 seconds, and reading
     * the server's answer up to 60.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The activity is the way back to the main thread for both the Answer and the failure toast,
     * and it is also the toast's context.
     */
    private final Activity activity;
    private final UpLoadFileCallBack callBack;

    public UpFileUtil(Activity activity, UpLoadFileCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /** One file; its URL goes to uoLoad(String). */
    public void upLoad(String path) {
        post(single(path), new Answer() {
            @Override
            public void run(UploadBean bean) {
                callBack.uoLoad(bean.url);
            }
        });
    }

    /** A video's cover image; its URL goes to uoLoadfengmian. */
    public void upLoadfengmian(String path) {
        post(single(path), new Answer() {
            @Override
            public void run(UploadBean bean) {
                callBack.uoLoadfengmian(bean.url);
            }
        });
    }

    /** Several files in one form; their URLs, in the same order, go to uoLoad(List). */
    public void setListPath(ArrayList<String> paths) {
        // The form is built from a copy of the list, with parts added in the list's order.
        post(new ArrayList<>(paths), new Answer() {
            @Override
            public void run(UploadBean bean) {
                callBack.uoLoad(bean.urls);
            }
        });
    }

    private static List<String> single(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }

    /**
     * Every path becomes a part with the same field name "file", the file's own name and the
     * generic octet-stream type.
     */
    private void post(List<String> paths, final Answer answer) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            form.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(NetClass.Base_File).post(form.build()).build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // every result goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string before the status check, and reading it closes the
                // response in both branches.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    fail();
                    return;
                }
                // Gson fills url and urls by name. A field that is absent from the JSON stays
                // null.
                final UploadBean bean = new Gson().fromJson(body, UploadBean.class);
                // The Answer runs on the main thread, so callback code may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer.run(bean);
                    }
                });
            }
        });
    }

    /**
     * Both failure paths come here. The toast says the upload failed and asks the user to retry
     * later.
     */
    private void fail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFactory.getToast(activity, "上传失败,请稍后重试").show();
            }
        });
    }

    /**
     * Answer keeps post() the same for all three uploads, while each caller picks which field goes
     * to which callback.
     */
    private interface Answer {
        void run(UploadBean bean);
    }

    /** The server's answer: the first file's URL and every file's URL. */
    static class UploadBean {
        String url;
        List<String> urls;
    }
}
