/*
 * Holds one page of favourite posts: totalPage for paging, and a list of rows with getters only.
 * Each row carries the poster's nickname and icon next to the post fields, so a favourites list
 * can show who posted without making another request. Compared with a post in AttentionIndexBean,
 * a row here has no isClosing, no isCollection and no setter, and it names its post and poster ids
 * cid and friendId.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of my favourite supply/demand posts (collectionSupplyBuyList), all, sale or wanted.
 * A row's cid is the post's id and friendId its poster's uid.
 */
public class CollectionSupplyBuyListBean extends ResultBean {
    /**
     * totalPage stays 0 if the response omits it, and dataList likewise stays null when it is
     * absent.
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
        private String cid;
        /**
         * type is kept per row because the "all" list mixes sale and wanted posts.
         */
        private String type;
        private String friendId;
        private String userIcon;
        private String nickName;
        private String name;
        private String country;
        private String factory;
        /**
         * price, readNum and the is-flags are strings, so sorting or counting by them needs
         * parsing first.
         */
        private String price;
        private String place;
        private String remark;
        private String adtime;
        private String isHasImage;
        private String readNum;
        private String isVip;
        private String isAuth;
        private String isExpedited;
        private String isTop;

        public String getCid() {
            return cid;
        }

        public String getType() {
            return type;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getNickName() {
            return nickName;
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
    }
}
