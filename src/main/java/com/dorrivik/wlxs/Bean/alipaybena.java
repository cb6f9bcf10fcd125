package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * An order to pay through Alipay: body is the signed order string handed to PayTask.
 */
public class alipaybena extends ResultBean {

    private String body;

    public String getBody() {
        return body;
    }
}
