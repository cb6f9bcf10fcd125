/*
 * Holds one page of the members who liked a post, as Gson fills it. likeNum counts all likes while
 * dataList holds only this page's members, so the two differ once there is more than one page.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of the members who liked a post (zanList), with the post's like count.
 */
public class zanlistBean extends ResultBean {

    /**
     * A string, shown as the server sends it rather than taken from the size of dataList.
     */
    private String likeNum;
    private int totalPage;
    private List<DataListBean> dataList;

    public String getLikeNum() {
        return likeNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One member who liked the post.
     */
    public static class DataListBean {

        /**
         * The liking member's id, named friendId by the reply rather than uid.
         */
        private String friendId;
        private String nickName;
        private String userIcon;
        private String signature;
        private String isVip;
        private String isV;
        private String isAuth;

        public String getFriendId() {
            return friendId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getSignature() {
            return signature;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsV() {
            return isV;
        }

        public String getIsAuth() {
            return isAuth;
        }
    }
}
