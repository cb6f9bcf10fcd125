package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * A plain reply that may carry a code (sendSmsCode) or the bound phone (findIsBindPhone).
 */
public class CommonBean extends ResultBean {

    private String code;
    private String phone;

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }
}
