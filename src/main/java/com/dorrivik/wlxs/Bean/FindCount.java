/*
 * Carries four strings on top of ResultBean, gzMsgNum, msgNum, lookNum and status, each behind a
 * plain accessor pair.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class FindCount extends ResultBean {

    /**
     * gzMsgNum : 1
     * msgNum : 1
     * lookNum : 800
     * status : 1
     */

    private String gzMsgNum;
    /**
     * Counts are strings, so a value like the 800 sample must be parsed before arithmetic. Unset
     * fields stay null.
     */
    private String msgNum;
    private String lookNum;
    private String status;

    public String getGzMsgNum() {
        return gzMsgNum;
    }

    public void setGzMsgNum(String gzMsgNum) {
        this.gzMsgNum = gzMsgNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }
}
