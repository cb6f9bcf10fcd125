/*
 * Holds one page of a post's comments, with the reply status fields it inherits from ResultBean.
 * The outer object carries the comment count and the page count, and each nested DataListBean is
 * one comment. Only likeNum and isLike have setters, so a screen can show a like on one comment by
 * changing that row in place instead of reloading the page.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of a post's comments (commentList), with the post's comment count.
 */
public class CommentBean extends ResultBean {

    /**
     * The comment count is kept as text, so adding to it or comparing it means parsing it first.
     */
    private String commNum;
    /**
     * A primitive int, so it reads 0, never null, when nothing fills it.
     */
    private int totalPage;
    /**
     * This field stays null, not an empty list, when nothing fills it, so check it before
     * iterating.
     */
    private List<DataListBean> dataList;

    public String getCommNum() {
        return commNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One comment; friendId is its writer.
     */
    public static class DataListBean {

        private String id;
        private String friendId;
        private String nickName;
        private String userIcon;
        private String content;
        private String adtime;
        private String replyNum;
        private String likeNum;
        private String isLike;
        private String isVip;
        private String isV;

        public String getId() {
            return id;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getContent() {
            return content;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Both writable fields are strings, so changing the like count means parsing likeNum,
         * adjusting it and storing the text back.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsV() {
            return isV;
        }
    }
}
