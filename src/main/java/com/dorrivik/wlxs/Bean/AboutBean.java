/*
 * Holds one text value from a ResultBean response: setContentUrl stores it and content() returns
 * it.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class AboutBean extends ResultBean {
    private String content;

    public String content() {
        return content;
    }

    public void setContentUrl(String contentUrl) {
        this.content = contentUrl;
    }
}
