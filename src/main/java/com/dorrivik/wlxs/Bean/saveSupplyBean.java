package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * The answer to a post that may cost a fee (saveSupplyBuy) or to buying a membership (openVip):
 * the money to pay, the member's wallet balance, the order number, and the membership's new end.
 */
public class saveSupplyBean extends ResultBean {
    private String money;
    private String balance;
    private String orderNum;
    private String endTime;

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getEndTime() {
        return endTime;
    }
}
