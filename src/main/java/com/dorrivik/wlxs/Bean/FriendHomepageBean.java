/*
 * Describes a user's profile page as a ResultBean: identity, location, business details,
 * membership flags and follower counts, all held as strings with plain accessors. Nothing is
 * derived or validated, and every field is null until its setter is called.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class FriendHomepageBean extends ResultBean {
    /**
     * sex
     * businessCard
     * isAuth------非会员不显示，0：未认证，1：维权会员 ，2：企业会员（之前叫普通会员）
     * isVip
     * area
     * fansNum : 1,853,689
     * city
     * signature
     * attenNum : 137
     * nickName
     * isV : 1
     * isAttention : 0
     * province
     * company
     * userIcon
     */

    private String sex;
    /**
     * businessCard and company are free text, held unchanged.
     */
    private String businessCard;
    /**
     * Stored as the raw code string, with no mapping or range check here.
     */
    private String isAuth;
    private String isVip;
    /**
     * area, city and province are independent strings, and nothing keeps them consistent with each
     * other.
     */
    private String area;
    /**
     * Counts are strings and may arrive comma-grouped, as in the 1,853,689 sample.
     * Integer.parseInt on that text throws NumberFormatException, so strip the commas before
     * parsing.
     */
    private String fansNum;
    private String city;
    private String signature;
    private String attenNum;
    private String nickName;
    /**
     * Flags such as isV, isVip and isAttention are plain strings, and no boolean conversion
     * happens in this class.
     */
    private String isV;
    private String isAttention;
    private String province;
    private String company;
    private String userIcon;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAttenNum() {
        return attenNum;
    }

    public void setAttenNum(String attenNum) {
        this.attenNum = attenNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
