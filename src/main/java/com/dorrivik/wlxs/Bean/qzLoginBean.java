/*
 * Adds one string value to the fields inherited from ResultBean.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class qzLoginBean extends ResultBean{
    /**
     * Because the field is public, reading it directly skips the getter's mapping of null to an
     * empty string.
     */
    public String isqz;

    public String getIsqz() {
        return isqz == null ? "" : isqz;
    }

    public void setIsqz(String isqz) {
        this.isqz = isqz;
    }
}
