package com.dorrivik.wlxs;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once on a free port of 127.0.0.1, before NetClass
 * is read, which then points at it.
 */
public class TestServer {

    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wlxs.server", backend.url());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
