/*
 * Holds the hot search keywords as a list of one-field entries, in the order the reply gives them.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The hot search keywords (keywordList), most searched first.
 */
public class KeywordListBean extends ResultBean {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Each entry wraps a single keyword string. There is no page count, so the whole list arrives
     * at once.
     */
    public static class DataListBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
