package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * An order made by the server: a post's fee (saveSupplyBuy: money, the member's balance and the
 * order number) or a membership paid from the wallet (openVip: its new end time).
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
