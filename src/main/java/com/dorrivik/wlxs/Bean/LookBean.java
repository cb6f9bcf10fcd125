package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of members (lookList: who viewed me, newest first; friendAttentionList: a member's
 * follows or fans).
 */
public class LookBean extends ResultBean {

    private int totalPage;
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One member: uid, what they did (content) and when (createTime).
     */
    public static class DataListBean {

        private String uid;
        private String nickName;
        private String userIcon;
        private String isVip;
        private String isV;
        private String content;
        private String createTime;

        public String getUid() {
            return uid;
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

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
