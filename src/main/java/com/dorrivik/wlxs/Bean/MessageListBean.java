package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of the member's messages (messageList): system notices and what other members did
 * (a like, a comment, a follow...). type picks the screen a tap opens; status "0" is unread.
 */
public class MessageListBean extends ResultBean {

    private int totalPage;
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
        private String title;
        private String content;
        private String contentUrl;
        private String cid;
        private String status;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getCid() {
            return cid;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
