/*
 * Holds one account's profile fields as a ResultBean: icon, name, contact, balance, invite code,
 * membership and limit flags, and an end time. All sixteen values are strings with plain
 * accessors, and none are parsed, validated or derived from each other.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class MeBean extends ResultBean {

    private String userIcon;
    private String category;
    private String isV;
    private String isVip;
    private String isVote;
    /**
     * dtLimitStatus and gqLimitStatus are independent status strings, and nothing here ties them
     * to each other or to isVip.
     */
    private String dtLimitStatus;
    private String gqLimitStatus;
    private String phoneNum;
    /**
     * endTime is kept as raw text, so any date comparison needs parsing in the format it arrives
     * in.
     */
    private String endTime;
    private String isSign;
    private String vipImage;
    private String nickName;
    /**
     * balance is a string, so arithmetic needs parsing first, and blank or malformed text fails at
     * that point.
     */
    private String balance;
    private String wx;
    /**
     * This isAuth is separate from the one in FriendHomepageBean; the two classes are not linked.
     */
    private String isAuth;
    /**
     * inviteCode is stored unchanged, and its getter returns null until it is set.
     */
    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getVipImage() {
        return vipImage;
    }

    public void setVipImage(String vipImage) {
        this.vipImage = vipImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGqLimitStatus() {
        return gqLimitStatus;
    }

    public void setGqLimitStatus(String gqLimitStatus) {
        this.gqLimitStatus = gqLimitStatus;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDtLimitStatus() {
        return dtLimitStatus;
    }

    public void setDtLimitStatus(String dtLimitStatus) {
        this.dtLimitStatus = dtLimitStatus;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
