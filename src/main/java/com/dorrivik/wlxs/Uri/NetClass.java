package com.dorrivik.wlxs.Uri;

public class NetClass {

    public static final boolean isDeg = true;

    public static final String Base_File =
            "http://203.0.113.10/shop/api/uploadImage";


    public static final String Base_FileCui =
            "http://203.0.113.20/appserver/api/uploadImage";


    public static final String BASE_URL = (isDeg ? "" : "")+
            "http://203.0.113.20/appserver/api/";


}
