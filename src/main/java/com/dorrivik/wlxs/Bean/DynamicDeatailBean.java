/*
 * Models one post in detail as a ResultBean: author name, icon and badge flags, text, media,
 * counters, tags, and the isLike, isCollection and isAttention flags. It shares most fields with
 * CollectFreshBean.DataListBean but has no cid, and it adds forwardNum, address, isCollection,
 * link, isAttention and label. Every value is a string or string list moved through plain
 * accessors, with no checks.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

import java.util.List;

public class DynamicDeatailBean extends ResultBean {
    private String title;
    private String readNum;
    /**
     * Counters commNum, forwardNum and likeNum are strings and need parsing before any arithmetic.
     */
    private String commNum;
    private String bIsV;
    private String isForward;
    private String isVip;
    private String isV;
    private String forwardNum;
    /**
     * address and link are held as given text, and nothing validates or formats them.
     */
    private String address;
    private String bNickName;
    private String orientation;
    private String isLike;
    private String nickName;
    /**
     * isCollection and isAttention, like the other is-prefixed fields, are strings whose values
     * are not checked.
     */
    private String isCollection;
    private String link;
    private String zfContent;
    /**
     * video and videoImage are separate strings, and nothing ensures one is set when the other is.
     */
    private String video;
    private String adtime;
    private String content;
    private String likeNum;
    private String isAttention;
    private String friendId;
    private String videoImage;
    private String userIcon;
    /**
     * label and descImages stay null until set. Their getters return the stored lists themselves,
     * so edits made through them change this bean.
     */
    private List<String> label;
    private List<String> descImages;

    /**
     * Returns "" for a null title. Only getReadNum shares this rule, so all other getters can
     * return null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * An unset read count yields "", which still fails if parsed as a number.
     */
    public String getReadNum() {
        return readNum == null ? "" : readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public String getbIsV() {
        return bIsV;
    }

    public void setbIsV(String bIsV) {
        this.bIsV = bIsV;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsForward() {
        return isForward;
    }

    public void setIsForward(String isForward) {
        this.isForward = isForward;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(String forwardNum) {
        this.forwardNum = forwardNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Spelled getbNickName here but getBNickName in CollectFreshBean.DataListBean, so code copying
     * between the two beans must use each class's own accessor.
     */
    public String getbNickName() {
        return bNickName;
    }

    public void setbNickName(String bNickName) {
        this.bNickName = bNickName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getZfContent() {
        return zfContent;
    }

    public void setZfContent(String zfContent) {
        this.zfContent = zfContent;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * adtime stays raw text, so any date logic must parse it in the caller.
     */
    public String getAdtime() {
        return adtime;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getDescImages() {
        return descImages;
    }

    public void setDescImages(List<String> descImages) {
        this.descImages = descImages;
    }
}
