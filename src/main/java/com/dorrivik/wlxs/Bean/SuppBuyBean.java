/*
 * Holds one page of the member's own posts of a single type. Unlike the search and homepage
 * entries, these have no poster id, no icon, no readNum and no isCollection, and they add
 * isPolish. No field from the reply can be changed; only the app-side ischeck flag has a setter.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of my own posts of one type (supplyBuyList): sales or wanted ads.
 */
public class SuppBuyBean extends ResultBean {
    /**
     * A primitive int, so it reads 0, never null, when nothing fills it.
     */
    private int totalPage;
    /**
     * This field stays null, not an empty list, when nothing fills it, so check it before
     * iterating.
     */
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String id;
        private String type;
        private String name;
        private String country;
        private String factory;
        private String price;
        private String place;
        private String remark;
        private String adtime;
        private String isHasImage;
        private String isClosing;
        /**
         * isPolish appears only in this post bean, not in the search or homepage entries.
         */
        private String isPolish;
        private String isVip;
        private String isAuth;
        private String isExpedited;
        private String isTop;
        /** Ticked in the multi-share list; kept on the app side only. */
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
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

        public String getPrice() {
            return price;
        }

        public String getPlace() {
            return place;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getIsHasImage() {
            return isHasImage;
        }

        public String getIsClosing() {
            return isClosing;
        }

        public String getIsPolish() {
            return isPolish;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getIsExpedited() {
            return isExpedited;
        }

        public String getIsTop() {
            return isTop;
        }

        /**
         * ischeck starts false on each new entry, the default for a boolean field. It stays set
         * only for as long as this entry object is kept.
         */
        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
