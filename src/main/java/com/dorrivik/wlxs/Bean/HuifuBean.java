/*
 * Holds one page of the replies to a comment: the reply count as text, the page count and the
 * replies. Each reply can only be read and has no id field of its own.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of the replies to a comment (replyList), with the comment's reply count.
 */
public class HuifuBean extends ResultBean {

    /**
     * The reply count is text, so any arithmetic on it means parsing it first.
     */
    private String replyNum;
    /**
     * A primitive int, so it reads 0, never null, when nothing fills it.
     */
    private int totalPage;
    /**
     * This field stays null, not an empty list, when nothing fills it, so check it before
     * iterating.
     */
    private List<DataListBean> dataList;

    public String getReplyNum() {
        return replyNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One reply: friendId and nickName are its writer, bnickName the member it answers.
     */
    public static class DataListBean {

        private String friendId;
        private String nickName;
        private String bnickName;
        private String userIcon;
        private String content;
        private String adtime;
        private String isVip;
        private String isV;

        public String getFriendId() {
            return friendId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBnickName() {
            return bnickName;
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

        public String getIsVip() {
            return isVip;
        }

        public String getIsV() {
            return isV;
        }
    }
}
