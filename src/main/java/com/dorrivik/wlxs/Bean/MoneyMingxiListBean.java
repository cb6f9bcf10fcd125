/*
 * Holds one page of balance history lines, each a title, amount and time kept as text.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * A page of the balance history (moneyMingxiList): each line's title, signed amount and time.
 */
public class MoneyMingxiListBean extends ResultBean {

    /**
     * A primitive int, so it reads 0, never null, when nothing fills it.
     */
    private int totalPage;
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String title;
        /**
         * The amount stays a string, sign included, so summing lines means parsing each one first.
         */
        private String money;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
