package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * A membership order to pay through WeChat: the end time the membership will have, and the
 * WeChat pay request.
 */
public class openvipWX extends ResultBean {

    private String endTime;
    private WXbean.BodyBean body;

    public String getEndTime() {
        return endTime;
    }

    public WXbean.BodyBean getBody() {
        return body;
    }
}
