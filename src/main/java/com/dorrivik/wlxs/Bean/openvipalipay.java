/*
 * Extends ResultBean with five string values, each stored and returned unchanged through a getter
 * and setter pair.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class openvipalipay extends ResultBean {

    /**
     * None of these fields gets a default or a check, so every getter here returns null until its
     * setter has been called, and money is kept as text rather than as a number.
     */
    private String vipType;
    private String orderNum;
    private String endTime;
    private String body;
    private String money;


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
