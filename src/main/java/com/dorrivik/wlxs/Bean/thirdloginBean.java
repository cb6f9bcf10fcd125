/*
 * Extends ResultBean with four string values, uid, isCategory, token and isNew, each held and
 * returned exactly as set.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class thirdloginBean extends ResultBean{
   private String uid;
   private String isCategory;
   private String token;
   private String isNew;

    /**
     * All four getters return null for values never set; unlike some sibling beans, no
     * empty-string default is applied.
     */
    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(String isCategory) {
        this.isCategory = isCategory;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
