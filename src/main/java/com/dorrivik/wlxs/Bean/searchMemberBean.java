/*
 * Holds one page of a member search as Gson fills it from the reply: totalPage for paging and one
 * DataListBean a row. Fields the reply lacks stay null.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of members found by name or company (searchMember).
 */
public class searchMemberBean extends ResultBean {
    /**
     * Number of pages the search has, so a list can stop asking for more once it reaches it.
     */
    private int totalPage;
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One member found: id names the member, and the flag fields are kept as the server's strings.
     */
    public static class DataListBean {
        private String id;
        private String nickName;
        private String company;
        private String userIcon;
        private String isVip;
        private String isV;
        private String isAuth;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCompany() {
            return company;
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

        public String getIsAuth() {
            return isAuth;
        }
    }
}
