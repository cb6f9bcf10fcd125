/*
 * Holds four string values, isLike, commNum, likeNum and forwardNum, each set and read through
 * plain accessors with no checks.
 */
package com.dorrivik.wlxs.Bean;

public class Dynameitenbean {

    /**
     * isLike : 1
     * commNum : 0
     * likeNum : 0
     * forwardNum : 1
     */

    private String isLike;
    /**
     * Counts are strings, not numbers, so callers must parse them before arithmetic. Every field
     * stays null until its setter runs.
     */
    private String commNum;
    private String likeNum;
    private String forwardNum;


    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(String forwardNum) {
        this.forwardNum = forwardNum;
    }

}
