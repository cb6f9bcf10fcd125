package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * My supply/demand subscriptions (attentionInfoList): the criteria whose new posts the follow feed
 * shows.
 */
public class AttentionInfoListBean extends ResultBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One subscription: type "0" sale / "1" wanted, category "0".."4" (牛 羊 禽 猪 水产); a blank
     * name, country or factory matches any.
     */
    public static class DataListBean {

        private String id;
        private String type;
        private String category;
        private String name;
        private String country;
        private String factory;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getFactory() {
            return factory;
        }
    }
}
