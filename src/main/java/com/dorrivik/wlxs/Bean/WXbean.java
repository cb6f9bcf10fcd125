/*
 * Wraps the WeChat pay request fields in body, beside the reply status fields from ResultBean.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;
import com.google.gson.annotations.SerializedName;

/**
 * An order to pay through WeChat: body holds the signed fields of the WeChat pay request.
 */
public class WXbean extends ResultBean {

    /**
     * This field stays null if nothing fills it, so check it before building the pay request.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and can't name a field, so SerializedName maps the JSON key
         * "package" onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * The timestamp stays text exactly as received, with no conversion to a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
