/*
 * Holds the member's invite code together with one page of the members who joined with it. Both
 * arrive in the same reply and can only be read.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * My invite code and a page of the members who joined with it (inviteList).
 */
public class InviteBean extends ResultBean {

    private String inviteCode;
    /**
     * A primitive int, so it reads 0, never null, when nothing fills it.
     */
    private int totalPage;
    private List<DataListBean> dataList;

    public String getInviteCode() {
        return inviteCode;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One member who joined: uid, nickName, userIcon and createTime, all as text.
     */
    public static class DataListBean {
        private String uid;
        private String nickName;
        private String userIcon;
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

        public String getCreateTime() {
            return createTime;
        }
    }
}
