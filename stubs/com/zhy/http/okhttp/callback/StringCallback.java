// Stand-in for OkHttpUtils' text callback (com.zhy.http.okhttp.callback): the reply body as a
// string, or the failure; id is the request's id (always 0 here).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
