/*
 * Holds the circle feed's tags as id and name pairs, all in one reply with no page count.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * 标签列表 (labelList): the circle feed's tags.
 */
public class LabellistBean extends ResultBean {

    /**
     * This field stays null, not an empty list, when nothing fills it.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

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
