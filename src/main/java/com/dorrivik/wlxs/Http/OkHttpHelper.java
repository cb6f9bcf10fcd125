/*
 * Runs each request on OkHttp's own threads and brings the outcome back to the main thread through
 * one Handler, so every callback method runs on the UI thread. post turns the map into a form body
 * and enqueues it. The body is read in full on the network thread, then deliver decides which
 * callback methods fire. Once a reply is read, onResponse fires first, before parsing; that is
 * where SpotsCallBack closes its dialog.
 */
package com.dorrivik.wlxs.Http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to the server and hands the parsed reply to a BaseCallback on the main thread.
 * The rule for the reply: an HTTP 2xx reply is an answer and goes to onSuccess, parsed into the
 * callback's bean, whatever its result says (screens read result codes such as "2" there); any
 * other status is a refusal, and onError gets the reply's result as its code.
 */
public class OkHttpHelper {

    /**
     * Created on first use under the class lock in getInstance, then shared by all callers along
     * with its client.
     */
    private static OkHttpHelper mInstance;
    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        // Ten seconds to connect and twenty to read; past either limit, the call ends in
        // onFailure.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public <T> void post(Context context, String url, Map<String, String> params, final BaseCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field instead of being passed to add as null.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read here, off the main thread, because the body can be read only once and
                // reading it blocks.
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, body, callback);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Response response, String body, BaseCallback<T> callback) {
        callback.onResponse(response);
        ResultBean envelope;
        try {
            envelope = mGson.fromJson(body, ResultBean.class);
        } catch (RuntimeException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        // Example: HTTP 200 with result "2" still reaches onSuccess, and the screen reads that
        // code from its bean.
        if (response.isSuccessful()) {
            callback.onSuccess(response, (T) mGson.fromJson(body, callback.mType));
            return;
        }
        if (callback instanceof SpotsCallBack && envelope != null) {
            ((SpotsCallBack<T>) callback).showNote(envelope.getResultNote());
        }
        // Example: HTTP 500 with result "3" reports 3; with result "x" or with no result it
        // reports 500.
        int code = response.code();
        if (envelope != null && envelope.getResult() != null) {
            try {
                code = Integer.parseInt(envelope.getResult());
            } catch (NumberFormatException ignored) {
            }
        }
        callback.onError(response, code, null);
    }
}
