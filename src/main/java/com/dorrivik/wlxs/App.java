/*
 * Keeps the running Application in two static fields, set in onCreate, so code without a Context
 * of its own can reach one. Both fields stay null until onCreate has run.
 */
package com.dorrivik.wlxs;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static Context context;
    public static Context mContext;
    /**
     * Set when a sign-in completes in this process.
     */
    public static boolean login;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mContext = this;
    }

    public static Context getContext() {
        return context;
    }
}
