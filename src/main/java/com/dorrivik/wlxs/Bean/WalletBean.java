/*
 * Holds the wallet balance and the top-up packages, each a title, money and giftMoney, all kept as
 * text.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * My wallet (myWallet): the balance and the top-up packages.
 */
public class WalletBean extends ResultBean {

    /**
     * The balance is text, so any arithmetic on it means parsing it first.
     */
    private String balance;
    /**
     * There is no page count, so all packages arrive at once. This field stays null if nothing
     * fills it.
     */
    private List<DataListBean> dataList;

    public String getBalance() {
        return balance;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String title;
        private String money;
        private String giftMoney;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getGiftMoney() {
            return giftMoney;
        }
    }
}
