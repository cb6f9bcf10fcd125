package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The circle labels (labelList).
 */
public class LabellistBean extends ResultBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One label.
     */
    public static class DataListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
