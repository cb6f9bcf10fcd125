/*
 * Carries one page of followed members on top of the shared ResultBean fields: totalPage for
 * paging, and a list of entries that have getters only. The counts attenNum and fansNum arrive as
 * strings, as do isVip and isV, so callers must compare or parse them themselves.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One page of the members I follow (attentionList).
 */
public class AttentionBean extends ResultBean {

    /**
     * totalPage stays 0 when nothing sets it, as any unset int field does, and dataList likewise
     * stays null.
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
     * One member I follow, with their follow and fan counts.
     */
    public static class DataListBean {

        private String friendId;
        private String nickName;
        private String userIcon;
        private String isVip;
        private String isV;
        private String attenNum;
        private String fansNum;

        public String getFriendId() {
            return friendId;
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

        public String getAttenNum() {
            return attenNum;
        }

        public String getFansNum() {
            return fansNum;
        }
    }
}
