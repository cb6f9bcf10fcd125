/*
 * Holds publishing configuration from a ResultBean response: rule texts, fee amounts with
 * vip-prefixed counterparts, contact fields and two flags. Fees arrive as strings such as the 0.1
 * and -1 samples, so callers must parse them before use. Four of the five rule getters substitute
 * "" for null, while getPublishRule and every other getter return the stored value unchanged.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class FindParamBean extends ResultBean {
    /**
     * topRule :
     * expeditRule :
     * wx :
     * isExceed : 1
     * vipTopRule : 截屏，小程序截屏，但是截屏，但是
     * publishFee : 0.1
     * vipExpeditRule :
     * vipTopFee : -1
     * topFee : 0.1
     * vipPublishFee : -1
     * publishRule : 屏蔽词，敏感词匹配，发布者不展示，仅个人可见
     * phoneNum :
     * vipExpeditedFee : -1
     * isVip : 1
     * expeditedFee : 0.1
     */

    private String topRule;
    private String expeditRule;
    private String wx;
    /**
     * isExceed and isVip are flag strings stored as given, and their allowed values are not
     * checked here.
     */
    private String isExceed;
    private String vipTopRule;
    /**
     * Fee strings are kept verbatim. Parsing "0.1" as a double works, but nothing validates the
     * text here, so empty or malformed values fail only at the caller.
     */
    private String publishFee;
    private String vipExpeditRule;
    private String vipTopFee;
    private String topFee;
    private String vipPublishFee;
    private String publishRule;
    private String phoneNum;
    private String vipExpeditedFee;
    private String isVip;
    private String expeditedFee;

    /**
     * Returns "" when the rule is absent, so a text view can be filled directly. The topRule,
     * vipExpeditRule and vipTopRule getters follow the same rule.
     */
    public String getExpeditRule() {
        return expeditRule == null ? "" : expeditRule;
    }

    public void setExpeditRule(String expeditRule) {
        this.expeditRule = expeditRule;
    }

    public String getTopRule() {
        return topRule == null ? "" : topRule;
    }

    public void setTopRule(String topRule) {
        this.topRule = topRule;
    }

    public String getVipExpeditRule() {
        return vipExpeditRule == null ? "" : vipExpeditRule;
    }

    public void setVipExpeditRule(String vipExpeditRule) {
        this.vipExpeditRule = vipExpeditRule;
    }

    public String getVipTopRule() {
        return vipTopRule == null ? "" : vipTopRule;
    }

    public void setVipTopRule(String vipTopRule) {
        this.vipTopRule = vipTopRule;
    }

    /**
     * Unlike the four rule getters above, this returns null when unset, so callers must guard it
     * separately.
     */
    public String getPublishRule() {
        return publishRule;
    }

    public void setPublishRule(String publishRule) {
        this.publishRule = publishRule;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getIsExceed() {
        return isExceed;
    }

    public void setIsExceed(String isExceed) {
        this.isExceed = isExceed;
    }

    public String getTopFee() {
        return topFee;
    }

    public void setTopFee(String topFee) {
        this.topFee = topFee;
    }

    public String getVipPublishFee() {
        return vipPublishFee;
    }

    public void setVipPublishFee(String vipPublishFee) {
        this.vipPublishFee = vipPublishFee;
    }

    public String getVipTopFee() {
        return vipTopFee;
    }

    public void setVipTopFee(String vipTopFee) {
        this.vipTopFee = vipTopFee;
    }

    public String getPublishFee() {
        return publishFee;
    }

    public void setPublishFee(String publishFee) {
        this.publishFee = publishFee;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVipExpeditedFee() {
        return vipExpeditedFee;
    }

    public void setVipExpeditedFee(String vipExpeditedFee) {
        this.vipExpeditedFee = vipExpeditedFee;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getExpeditedFee() {
        return expeditedFee;
    }

    public void setExpeditedFee(String expeditedFee) {
        this.expeditedFee = expeditedFee;
    }
}
