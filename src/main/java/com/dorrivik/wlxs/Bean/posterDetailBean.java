package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * The invitation posters (posterList): up to two image URLs, blank when there is none.
 */
public class posterDetailBean extends ResultBean {

    private String poster1;
    private String poster2;

    public String getPoster1() {
        return poster1;
    }

    public String getPoster2() {
        return poster2;
    }
}
