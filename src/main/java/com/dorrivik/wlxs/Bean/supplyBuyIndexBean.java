/*
 * Holds one page of the home feed as Gson fills it. dataList is the page of posts, and the other
 * lists come in the same reply for the parts shown above and among the posts. After parsing, only
 * two values can change: a post's collect flag and the ad hung on it, through the two setters in
 * DataListBean. Everything else is read-only.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The home feed (supplyBuyIndex): one page of posts with the banners, notices, circle headlines
 * and ads shown above and among them. isNew "1" shows a new member the welcome red packet once.
 */
public class supplyBuyIndexBean extends ResultBean {
    /**
     * Page count for the feed; a caller stops loading more once its page number reaches it.
     */
    private int totalPage;
    private String isNew;
    /**
     * Null rather than empty when the reply lacks the key, as with every list here.
     */
    private List<DataListBean> dataList;
    private List<AdListBean> adList;
    private List<BannerListBean> bannerList;
    private List<AnnouncementListBean> announcementList;
    private List<DynamicListBean> dynamicList;

    public int getTotalPage() {
        return totalPage;
    }

    public String getIsNew() {
        return isNew;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<AnnouncementListBean> getAnnouncementList() {
        return announcementList;
    }

    public List<DynamicListBean> getDynamicList() {
        return dynamicList;
    }

    /** One post; flags are "0"/"1", isCollection and isAttention as seen by the member asking. */
    public static class DataListBean {
        /**
         * id names the post and uid the member who posted it.
         */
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
        /**
         * The feed carries no image list, so isHasImage is a row's only sign that a post has
         * pictures.
         */
        private String isHasImage;
        private String readNum;
        private String isAuth;
        private String isVip;
        private String isExpedited;
        private String isTop;
        private String isClosing;
        private String isCollection;
        private String isAttention;
        /**
         * Filled through setAdListBean, which lets a post carry one adList entry for its row to
         * draw; null for a post that carries none.
         */
        private AdListBean adListBean;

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

        public String getIsAttention() {
            return isAttention;
        }

        public AdListBean getAdListBean() {
            return adListBean;
        }

        /**
         * Changes the collect flag in place, so the list can show the new state without reloading
         * the page; keep to the "0"/"1" values.
         */
        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        /**
         * Attaches one ad to this post; passing null takes it off.
         */
        public void setAdListBean(AdListBean adListBean) {
            this.adListBean = adListBean;
        }
    }

    /** An ad shown on the last row of a page. */
    public static class AdListBean {
        /**
         * Only an image: the ad has no link or id here, so a tap has nothing to open from this
         * bean.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }

    /** type "0"/"1": a web page (contentUrl), "2": verification, "3": a circle post (id). */
    public static class BannerListBean {
        private String id;
        private String image;
        private String type;
        private String contentUrl;

        public String getId() {
            return id;
        }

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

    /**
     * A notice line: title is what is shown and contentUrl the page behind it.
     */
    public static class AnnouncementListBean {
        private String title;
        private String contentUrl;

        public String getTitle() {
            return title;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }

    /** A circle post headline. */
    public static class DynamicListBean {
        /**
         * The id of the circle post the headline stands for.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
