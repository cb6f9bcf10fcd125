/*
 * Supplies the server URLs: two image-upload endpoints and the API base. Each uses the wlxs.server
 * property when it is set, and otherwise a fixed host.
 */
package com.dorrivik.wlxs.Uri;

public class NetClass {

    public static final boolean isDeg = true;

    /** The server's address; the system property wlxs.server (e.g. http://127.0.0.1:8080) points all three elsewhere. */
    private static final String SERVER = System.getProperty("wlxs.server");

    /**
     * SERVER is read once when the class loads, so setting the property afterwards changes none of
     * these URLs.
     */
    public static final String Base_File = SERVER != null ? SERVER + "/shop/api/uploadImage" :
            "http://203.0.113.10/shop/api/uploadImage";


    public static final String Base_FileCui = SERVER != null ? SERVER + "/appserver/api/uploadImage" :
            "http://203.0.113.20/appserver/api/uploadImage";


    public static final String BASE_URL = SERVER != null ? SERVER + "/appserver/api/" : (isDeg ? "" : "")+
            "http://203.0.113.20/appserver/api/";


}
