/*
 * Carries one post's detail as Gson reads it: first the poster's identity and badges, then the
 * goods, the contact values and the post's own flags, plus its description images. Every value but
 * descImages is a string, numbers and flags included, so a screen compares or parses them itself.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

/**
 * One post with its poster (supplyBuyDetail): what the contact sheet and JpushActivity show.
 */
public class supplyBuyDetailBean extends ResultBean {
    /**
     * uid through isAuth describe the member who posted, not the member reading.
     */
    private String uid;
    private String nickName;
    private String userIcon;
    private String isVip;
    private String isV;
    private String isAuth;
    private String type;
    private String name;
    private String country;
    private String factory;
    private String price;
    private String place;
    private String count;
    private String remark;
    /**
     * wx and phone are the contact values the sheet shows.
     */
    private String wx;
    private String phone;
    private String isTop;
    private String isExpedited;
    private String adtime;
    /**
     * Null when the reply has no such key, so check it before iterating.
     */
    private List<String> descImages;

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

    public String getIsAuth() {
        return isAuth;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getFactory() {
        return factory;
    }

    public String getPrice() {
        return price;
    }

    public String getPlace() {
        return place;
    }

    public String getCount() {
        return count;
    }

    public String getRemark() {
        return remark;
    }

    public String getWx() {
        return wx;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsExpedited() {
        return isExpedited;
    }

    public String getAdtime() {
        return adtime;
    }

    public List<String> getDescImages() {
        return descImages;
    }
}
