/*
 * Adds three string values to the fields inherited from ResultBean; two of the getters turn null
 * into an empty string, and the third does not.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class findNewsMsgBean extends ResultBean {
    private String authStatus;
    private String isVip;
    private String msgNum;    //消息数量

    public String getAuthStatus() {
        return authStatus == null ? "" : authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns null when msgNum was never set, unlike the two getters above.
     */
    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
