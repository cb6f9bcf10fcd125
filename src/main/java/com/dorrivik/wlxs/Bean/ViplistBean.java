package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The membership page (vipList): the levels on sale and the member's own state (balance, whether
 * already a member, whether verified).
 */
public class ViplistBean extends ResultBean {

    private String balance;
    private String isVip;
    private String isAuth;
    private String endTime;
    private List<DataListBean> dataList;

    public String getBalance() {
        return balance;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /** One level: its id (the packageId paid for), name, price and length in days. */
    public static class DataListBean {
        private String id;
        private String title;
        private String money;
        private String days;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getDays() {
            return days;
        }
    }
}
