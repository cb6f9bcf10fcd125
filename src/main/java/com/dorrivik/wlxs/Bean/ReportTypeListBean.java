/*
 * Holds the report reasons as id and name pairs, all in one reply with no page count.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The reasons a post can be reported for (reportTypeList).
 */
public class ReportTypeListBean extends ResultBean {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One reason, whose id and name are both text and read-only.
     */
    public static class DataListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
