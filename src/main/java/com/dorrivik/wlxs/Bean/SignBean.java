package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * Daily sign-in state (signInInfo, signIn): signed today, days in a row, days in all, the days
 * signed (yyyy-MM-dd).
 */
public class SignBean extends ResultBean {

    private String isSign;
    private String signDays;
    private String totalDays;
    private List<String> dataList;

    public String getIsSign() {
        return isSign;
    }

    public String getSignDays() {
        return signDays;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public List<String> getDataList() {
        return dataList;
    }
}
