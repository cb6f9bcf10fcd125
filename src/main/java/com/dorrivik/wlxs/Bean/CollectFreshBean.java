/*
 * Models a paged list response as a ResultBean carrying a total page count and a list of
 * DataListBean entries. Each entry is a flat record of one post, holding its author, counters,
 * media and forward fields. All values are plain strings or string lists, set and read through
 * accessors with no validation or derived state.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

public class CollectFreshBean extends ResultBean {
    /**
     * An int, so it reads 0 rather than null when never set.
     */
    private int totalPage;
    /**
     * Null until setDataList runs, so check for null as well as emptiness before iterating. The
     * getter returns this list itself, not a copy.
     */
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested class, so instances need no enclosing CollectFreshBean. Every field starts
     * null.
     */
    public static class DataListBean {
        private String nickName;
        private String friendId;
        private String userIcon;
        private String content;
        private String adtime;
        private String cid;
        /**
         * Counters such as likeNum, commNum and readNum are strings, so arithmetic needs parsing
         * first and fails on blank or non-numeric text.
         */
        private String likeNum;
        private String commNum;
        /**
         * Flags such as isVip, bIsV, isForward, isV and isLike are also strings, and their values
         * are not checked here.
         */
        private String isVip;
        private String bIsV;
        private String bNickName;
        private String isForward;
        private String isV;
        private String readNum;
        private String isLike;
        private String title;
        private String orientation;
        private String video;
        private String videoImage;
        /**
         * List of image strings, null until set. getDescImages returns the stored list, so edits
         * made through it change this bean.
         */
        private List<String> descImages;
        private String zfContent;

        /**
         * Turns a null title into "" so callers can show or concatenate it directly. Only
         * getReadNum does the same; every other getter returns null as is.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Null becomes "", so an absent count shows blank, but parsing "" as a number still
         * throws.
         */
        public String getReadNum() {
            return readNum == null ? "" : readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public String getbIsV() {
            return bIsV;
        }

        public void setbIsV(String bIsV) {
            this.bIsV = bIsV;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
        public String getZfContent() {
            return zfContent;
        }

        public void setZfContent(String zfContent) {
            this.zfContent = zfContent;
        }
        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
        /**
         * adtime is raw text, so any date handling must parse it in the caller.
         */
        public String getAdtime() {
            return adtime;
        }

        public void setAdtime(String adtime) {
            this.adtime = adtime;
        }

        public String getIsV() {
            return isV;
        }

        public void setIsV(String isV) {
            this.isV = isV;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getIsForward() {
            return isForward;
        }

        public void setIsForward(String isForward) {
            this.isForward = isForward;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCommNum() {
            return commNum;
        }

        public void setCommNum(String commNum) {
            this.commNum = commNum;
        }

        public String getBNickName() {
            return bNickName;
        }

        public void setBNickName(String bNickName) {
            this.bNickName = bNickName;
        }

        public List<String> getDescImages() {
            return descImages;
        }

        public void setDescImages(List<String> descImages) {
            this.descImages = descImages;
        }
    }
}
