package com.dorrivik.wlxs;

public final class Manifest {

    public static final class permission {
        /**
         * Custom permission name prefixed with the application id com.dorrivik.wlxs.
         */
        public static final String JPUSH_MESSAGE="com.dorrivik.wlxs.permission.JPUSH_MESSAGE";
    }
}
