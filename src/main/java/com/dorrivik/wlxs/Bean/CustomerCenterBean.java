package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * The customer service centre (customerCenter): help articles, the agents online for chat and
 * the hotlines (the first is the main one).
 */
public class CustomerCenterBean extends ResultBean {

    private List<DataListBean> dataList;
    private List<OnlineListBean> onlineList;
    private List<KefuListBean> kefuList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<OnlineListBean> getOnlineList() {
        return onlineList;
    }

    public List<KefuListBean> getKefuList() {
        return kefuList;
    }

    /** A help article: its title and the page it opens. */
    public static class DataListBean {
        private String id;
        private String title;
        private String contentUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }

    /** An agent to chat with. */
    public static class OnlineListBean {
        private String id;
        private String nickName;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    /** A hotline: content is the phone number. */
    public static class KefuListBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
