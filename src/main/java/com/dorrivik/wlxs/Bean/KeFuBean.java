/*
 * Models a list response with its own result and resultNote strings, plus a list of DataListEntity
 * entries that each hold a service's icon, name and id. Unlike most beans here it does not extend
 * ResultBean, so code typed to ResultBean cannot accept it.
 */
package com.dorrivik.wlxs.Bean;

import java.util.List;

public class KeFuBean {

    /**
     * result : 1
     * resultNote : 获取成功
     */

    private String result;
    /**
     * Null until setDataList runs. The getter hands back the stored list, not a copy.
     */
    private List<DataListEntity> dataList;
    private String resultNote;

    public void setResult(String result) {
        this.result = result;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public String getResult() {
        return result;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public String getResultNote() {
        return resultNote;
    }

    /**
     * Static nested class, so instances need no outer KeFuBean. Its three strings are set and read
     * without checks.
     */
    public static class DataListEntity {
        private String serviceicon;
        private String servicename;
        private String serviceid;

        public void setServiceicon(String serviceicon) {
            this.serviceicon = serviceicon;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getServiceicon() {
            return serviceicon;
        }

        public String getServicename() {
            return servicename;
        }

        public String getServiceid() {
            return serviceid;
        }
    }
}
