package com.dorrivik.wlxs.Http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * What a caller of OkHttpHelper hears back, on the main thread. T is read from the subclass's
 * type argument and is the bean the reply is parsed into.
 */
public abstract class BaseCallback<T> {

    Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : ResultBean.class;
    }

    /** The request could not be sent or no reply came. */
    public abstract void onFailure(Request request, Exception e);

    /** A reply came, before it is read. */
    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    /** The server refused the request: code is the reply's result (or the HTTP status without one). */
    public abstract void onError(Response response, int code, Exception e);
}
