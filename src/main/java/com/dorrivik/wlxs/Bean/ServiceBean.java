/*
 * Holds a reply made of a message, a code and a list of DataEntity records, each record being a
 * flat set of values reached through getter and setter pairs. Nothing is computed, checked or
 * converted: each setter stores its argument as given and each getter returns the stored value, so
 * null stays null. A ServiceBean must exist before any record can be built, because DataEntity is
 * an inner class bound to it.
 */
package com.dorrivik.wlxs.Bean;

import java.util.List;

public class ServiceBean {

    /**
     * msg and code are plain strings with no fixed set of values enforced here; both read as null
     * until their setters run.
     */
    private String msg;
    private String code;
    /**
     * The list reference itself is kept, not a copy, so a caller that later adds to or clears its
     * own list changes what getData returns; it is null until setData is called, and an empty list
     * stays empty.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Passing null is accepted and simply replaces any earlier list.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the same list object that was set, so changes made through it reach this bean;
     * callers must check for null before iterating, since no default list is created.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Declared without static, so each instance keeps a hidden reference to the ServiceBean that
     * created it and must be built as outerInstance.new DataEntity(); outside ServiceBean a
     * DataEntity cannot be created on its own.
     */
    public class DataEntity {

        /**
         * Every field here except id is a String, so any value, whatever it holds, is stored and
         * returned as text with no parsing or format check, and a field never set reads as null.
         */
        private String pay_Faild_Count;
        private String pagination;
        private String sell_Total_Number;
        private String balance_Total;
        private String description;
        private String transacting_Amount;
        private String remark;
        private String data_MD5;
        private String google_Authenticator_Status_Code;
        private String create_Date;
        private String login_Status_Code;
        private String pay_Status_Code;
        private String balance;
        private String buy_Total_Number;
        /**
         * The only primitive field: it reads as 0 rather than null until setId is called, so this
         * class alone cannot tell 0 apart from an id that was never set.
         */
        private int id;
        private String real_Name;
        private String star_Count;
        private String email;
        private String agent_Id;
        private String open_Id;
        private String propertyList;
        private String freeze_Amount;
        private String mobile_No;
        private String count;
        private String type_Code;
        private String pay_Password;
        private String login_Password;
        private String mobile_Country_Code;
        private String transacting_Amount_Total;
        private String head_Url;
        private String user_Name;
        private String google_Key;
        private String freeze_Amount_Total;
        private String login_Faild_Count;

        /**
         * Each setter below stores its argument into the field of the same name, underscores and
         * letter case included, with no trimming or null check; a later call overwrites an earlier
         * one.
         */
        public void setPay_Faild_Count(String pay_Faild_Count) {
            this.pay_Faild_Count = pay_Faild_Count;
        }

        public void setPagination(String pagination) {
            this.pagination = pagination;
        }

        public void setSell_Total_Number(String sell_Total_Number) {
            this.sell_Total_Number = sell_Total_Number;
        }

        public void setBalance_Total(String balance_Total) {
            this.balance_Total = balance_Total;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTransacting_Amount(String transacting_Amount) {
            this.transacting_Amount = transacting_Amount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setData_MD5(String data_MD5) {
            this.data_MD5 = data_MD5;
        }

        public void setGoogle_Authenticator_Status_Code(String google_Authenticator_Status_Code) {
            this.google_Authenticator_Status_Code = google_Authenticator_Status_Code;
        }

        public void setCreate_Date(String create_Date) {
            this.create_Date = create_Date;
        }

        public void setLogin_Status_Code(String login_Status_Code) {
            this.login_Status_Code = login_Status_Code;
        }

        public void setPay_Status_Code(String pay_Status_Code) {
            this.pay_Status_Code = pay_Status_Code;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBuy_Total_Number(String buy_Total_Number) {
            this.buy_Total_Number = buy_Total_Number;
        }

        /**
         * Takes an int, so a caller holding text must convert it first, and a value outside the
         * int range cannot be stored.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setReal_Name(String real_Name) {
            this.real_Name = real_Name;
        }

        public void setStar_Count(String star_Count) {
            this.star_Count = star_Count;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAgent_Id(String agent_Id) {
            this.agent_Id = agent_Id;
        }

        public void setOpen_Id(String open_Id) {
            this.open_Id = open_Id;
        }

        public void setPropertyList(String propertyList) {
            this.propertyList = propertyList;
        }

        public void setFreeze_Amount(String freeze_Amount) {
            this.freeze_Amount = freeze_Amount;
        }

        public void setMobile_No(String mobile_No) {
            this.mobile_No = mobile_No;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setType_Code(String type_Code) {
            this.type_Code = type_Code;
        }

        public void setPay_Password(String pay_Password) {
            this.pay_Password = pay_Password;
        }

        public void setLogin_Password(String login_Password) {
            this.login_Password = login_Password;
        }

        public void setMobile_Country_Code(String mobile_Country_Code) {
            this.mobile_Country_Code = mobile_Country_Code;
        }

        public void setTransacting_Amount_Total(String transacting_Amount_Total) {
            this.transacting_Amount_Total = transacting_Amount_Total;
        }

        public void setHead_Url(String head_Url) {
            this.head_Url = head_Url;
        }

        public void setUser_Name(String user_Name) {
            this.user_Name = user_Name;
        }

        public void setGoogle_Key(String google_Key) {
            this.google_Key = google_Key;
        }

        public void setFreeze_Amount_Total(String freeze_Amount_Total) {
            this.freeze_Amount_Total = freeze_Amount_Total;
        }

        public void setLogin_Faild_Count(String login_Faild_Count) {
            this.login_Faild_Count = login_Faild_Count;
        }

        /**
         * Each getter below returns its field untouched, so an unset field yields null; unlike
         * findNewsMsgBean and qzLoginBean, which map null to an empty string, no default is
         * applied here.
         */
        public String getPay_Faild_Count() {
            return pay_Faild_Count;
        }

        public String getPagination() {
            return pagination;
        }

        public String getSell_Total_Number() {
            return sell_Total_Number;
        }

        public String getBalance_Total() {
            return balance_Total;
        }

        public String getDescription() {
            return description;
        }

        public String getTransacting_Amount() {
            return transacting_Amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getData_MD5() {
            return data_MD5;
        }

        public String getGoogle_Authenticator_Status_Code() {
            return google_Authenticator_Status_Code;
        }

        public String getCreate_Date() {
            return create_Date;
        }

        public String getLogin_Status_Code() {
            return login_Status_Code;
        }

        public String getPay_Status_Code() {
            return pay_Status_Code;
        }

        public String getBalance() {
            return balance;
        }

        public String getBuy_Total_Number() {
            return buy_Total_Number;
        }

        /**
         * Returns the primitive directly, so it never yields null and needs no unboxing check.
         */
        public int getId() {
            return id;
        }

        public String getReal_Name() {
            return real_Name;
        }

        public String getStar_Count() {
            return star_Count;
        }

        public String getEmail() {
            return email;
        }

        public String getAgent_Id() {
            return agent_Id;
        }

        public String getOpen_Id() {
            return open_Id;
        }

        public String getPropertyList() {
            return propertyList;
        }

        public String getFreeze_Amount() {
            return freeze_Amount;
        }

        public String getMobile_No() {
            return mobile_No;
        }

        public String getCount() {
            return count;
        }

        public String getType_Code() {
            return type_Code;
        }

        public String getPay_Password() {
            return pay_Password;
        }

        public String getLogin_Password() {
            return login_Password;
        }

        public String getMobile_Country_Code() {
            return mobile_Country_Code;
        }

        public String getTransacting_Amount_Total() {
            return transacting_Amount_Total;
        }

        public String getHead_Url() {
            return head_Url;
        }

        public String getUser_Name() {
            return user_Name;
        }

        public String getGoogle_Key() {
            return google_Key;
        }

        public String getFreeze_Amount_Total() {
            return freeze_Amount_Total;
        }

        /**
         * Like every other accessor here, it exposes state that any holder of this object can also
         * change through the matching setter, since none of the fields is final.
         */
        public String getLogin_Faild_Count() {
            return login_Faild_Count;
        }
    }
}
