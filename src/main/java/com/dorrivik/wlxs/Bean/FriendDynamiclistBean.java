/*
 * Holds one page of a single member's circle posts. Unlike the feed's posts, each entry has adtime
 * and carries no author name, icon or friendId. Only likeNum and isLike have setters.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of one member's circle posts (myDynamicList, friendDynamicList).
 */
public class FriendDynamiclistBean extends ResultBean {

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
     * One post; for a forward, content and media are the original's and zfContent the comment.
     */
    public static class DataListBean {

        private String id;
        private String title;
        private String content;
        /**
         * This field stays null rather than empty when nothing fills it.
         */
        private List<String> descImages;
        private String video;
        private String videoImage;
        private String adtime;
        private String likeNum;
        private String commNum;
        private String forwardNum;
        private String readNum;
        private String isLike;
        private String isForward;
        /**
         * The getter here is getbNickName but getBNickName in DynamicListBean's posts, so code
         * shared by the two must call each by its own name.
         */
        private String bNickName;
        private String bIsV;
        private String zfContent;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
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

        public String getAdtime() {
            return adtime;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Only likeNum and isLike are writable here. Unlike the feed's posts, commNum and
         * forwardNum have no setters.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommNum() {
            return commNum;
        }

        public String getForwardNum() {
            return forwardNum;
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

        public String getIsForward() {
            return isForward;
        }

        public String getbNickName() {
            return bNickName;
        }

        public String getbIsV() {
            return bIsV;
        }

        public String getZfContent() {
            return zfContent;
        }
    }
}
