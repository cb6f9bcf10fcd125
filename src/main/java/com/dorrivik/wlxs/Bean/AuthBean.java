/*
 * Reads a member's verification record on top of ResultBean: real name, card number, telephone,
 * company and three image fields, zmImage, bmImage and yyImage. All of them are strings with
 * getters only. Because cardNum and telephone are strings, any leading zeros are kept as received.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * A member's identity/company verification (authInfo); no id when there is none.
 */
public class AuthBean extends ResultBean {

    private String id;
    private String realName;
    private String cardNum;
    private String telephone;
    private String company;
    private String zmImage;
    private String bmImage;
    private String yyImage;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompany() {
        return company;
    }

    public String getZmImage() {
        return zmImage;
    }

    public String getBmImage() {
        return bmImage;
    }

    public String getYyImage() {
        return yyImage;
    }
}
