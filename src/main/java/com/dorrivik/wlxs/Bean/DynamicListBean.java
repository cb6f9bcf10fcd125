/*
 * Holds one page of the circle feed, with the reply status fields it inherits from ResultBean. The
 * outer object gives the page count and the posts. Each nested DataListBean holds one post's
 * author, text, media, counters and the flags for the member asking. Setters exist only for
 * likeNum, commNum, forwardNum, isLike, isCollection and type, so a screen can update a post after
 * an action without refetching the page.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of the circle feed (dynamicList): dataList and totalPage.
 */
public class DynamicListBean extends ResultBean {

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

    /**
     * One circle post. For a forward, content, media and bNickName are the original post's and zfContent is the forwarder's comment; type is set by the screen to the tab that loaded it.
     */
    public static class DataListBean {

        private String id;
        private String friendId;
        private String title;
        private String content;
        private String nickName;
        private String userIcon;
        private String isVip;
        private String isV;
        private String bNickName;
        private String bIsV;
        private String zfContent;
        private String isForward;
        /**
         * descImages is a post's only list-valued field, and it stays null rather than empty when
         * nothing fills it.
         */
        private List<String> descImages;
        private String video;
        private String videoImage;
        private String address;
        /**
         * Every counter here is a string. To bump one after an action, parse it, change it and
         * write the text back with its setter. readNum has no setter, so a read count can't be
         * changed locally.
         */
        private String likeNum;
        private String commNum;
        private String forwardNum;
        private String readNum;
        /**
         * isLike and isCollection have setters so a tap can flip them on the row. isAttention and
         * isTop can only be read.
         */
        private String isLike;
        private String isAttention;
        private String isCollection;
        private String isTop;
        private String type;

        public String getId() {
            return id;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsV() {
            return isV;
        }

        /**
         * The two b-prefixed fields have differently cased getters, getBNickName and getbIsV, so
         * use each exactly as written.
         */
        public String getBNickName() {
            return bNickName;
        }

        public String getbIsV() {
            return bIsV;
        }

        public String getZfContent() {
            return zfContent;
        }

        public String getIsForward() {
            return isForward;
        }

        public List<String> getDescImages() {
            return descImages;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getAddress() {
            return address;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * setLikeNum, setCommNum and setForwardNum let a post's row show a new count without
         * reloading the feed page.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommNum() {
            return commNum;
        }

        public void setCommNum(String commNum) {
            this.commNum = commNum;
        }

        public String getForwardNum() {
            return forwardNum;
        }

        public void setForwardNum(String forwardNum) {
            this.forwardNum = forwardNum;
        }

        public String getReadNum() {
            return readNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
