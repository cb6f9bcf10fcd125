/*
 * Holds one page of the follow feed: the page count, the posts as DataListBean entries and the
 * banners as BannerListBean entries, each with getters over string fields. Every post field is a
 * String, including readNum and price, so numbers need parsing and flags are compared as text.
 * isCollection is the only field with a setter, so it is the one value a screen can change in
 * place after the response is read.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The follow feed (attentionIndex): one page of the posts of the members I follow and of those
 * matching my subscriptions, with the banners shown above them.
 */
public class AttentionIndexBean extends ResultBean {

    /**
     * totalPage bounds paging, and it stays 0 if the response leaves it out.
     */
    private int totalPage;
    private List<DataListBean> dataList;
    /**
     * This is a list separate from dataList, and either one can be null when the response omits
     * it.
     */
    private List<BannerListBean> bannerList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    /**
     * One post; flags are "0"/"1", isCollection as seen by the member asking.
     */
    public static class DataListBean {

        private String id;
        private String uid;
        private String userIcon;
        private String type;
        private String name;
        private String country;
        private String factory;
        private String price;
        private String place;
        private String remark;
        private String adtime;
        private String isHasImage;
        private String readNum;
        private String isAuth;
        private String isVip;
        private String isExpedited;
        private String isTop;
        private String isClosing;
        private String isCollection;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUserIcon() {
            return userIcon;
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

        public String getReadNum() {
            return readNum;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsExpedited() {
            return isExpedited;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getIsClosing() {
            return isClosing;
        }

        public String getIsCollection() {
            return isCollection;
        }

        /**
         * This changes only this in-memory object; nothing here sends the change anywhere.
         */
        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }

    /** A banner above the feed; every type opens contentUrl. */
    public static class BannerListBean {

        private String image;
        private String type;
        private String contentUrl;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
