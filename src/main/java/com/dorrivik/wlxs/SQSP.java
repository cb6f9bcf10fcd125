/*
 * Holds shared constants for the app in one class with no methods: keys and default strings,
 * numeric values kept as strings, request codes, and three process-wide lists. Fields marked final
 * are fixed, but the static fields without final can be reassigned by any code, so their current
 * value may differ from the literal here. The lists live for the whole process and are shared by
 * every reader.
 */
package com.dorrivik.wlxs;

import java.util.ArrayList;
import java.util.List;

public class SQSP {


    public static final String Beecloud_ID="YOUR_BEECLOUD_APP_ID";
    public static final String Beecloud_Secret="YOUR_BEECLOUD_APP_SECRET";


    public static final String WeiDu = "WeiDu";
    public static final String JingDu = "JingDu";
    /**
     * The value "0" is held as a String, not an int, so callers compare or send it in string form.
     */
    public static final String category = "0";
    public static final String Shi = "Shi";
    public static final String inviteCode = "inviteCode";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String inviteCodeTest = "inviteCodeTest";

    public static final String isLogin = "ISLOGIN";
    public static final String uid = "uid";


    public static final String rongYunToken = "RONGYUNTOKEN";
    public static final String rongYunUserID = "RONGYUNUSERID";
    public static final String JupshID = "JupshID";

    /**
     * Not final, so any code may reassign it; a reader sees the value stored most recently.
     */
    public static String user_icon = "user_icon";

    public static String nickName = "nickName";

    public static String appKey = "YOUR_APP_KEY";

    public static  String huiyuan = "huiyuan";


    public static String friend_icon = "friend_icon";

    public static String friend_name = "friend_name";


    /**
     * Created once at class load; ArrayList is not synchronized, so use from several threads needs
     * outside coordination.
     */
    public static List<String> firendidlist = new ArrayList<String>();

    public static List<String> shoucanglist = new ArrayList<String>();

    public static List<String> shoucangEzhanlist = new ArrayList<String>();

    public static final String tishi = "tishi";
    public static final String shengxiantishi = "shengxiantishi";
    public static final String tongzhi = "tongzhi";
    public static final String xiangfa = "xiangfa";
    public static final String xieyi = "xieyi";
    public static final String shengxiantishi111 = "shengxiantishi111";

    public static final String SEARCH = "SEARCH";

    /**
     * The number 10 is held as a String, like category above.
     */
    public static final String pagerSize = "10";

    public static final String isnew = "isnew";

    /**
     * PMS_LOCATION, PMS_CAMERA and CODE_REFRESH hold distinct values, so one result callback can
     * tell them apart.
     */
    public static final int PMS_LOCATION = 0X3EB;

    public static final int PMS_CAMERA = 0X3ED;

    public static final int CODE_REFRESH = 0XA8;

    /**
     * The key string is "sousuolist", not the field's name; stored data depends on this value, not
     * on the field name.
     */
    public static final String sosuojilu = "sousuolist";

    public static final String sosuoyonghujilu = "sosuoyonghujilu";

    public static final String isphone = "isphone";

    public static  String shareName = "欢迎使用往来鲜生";

    public static String image4 = "YOUR_WX_APP_ID_2";

    public static final String iswx = "iswx";

    public static final String qzlogin = "qzlogin";

    public static String detail = "detail";

    public static String getMsgNum = "getMsgNum";

    public static final String imagelist = "imagelist";

    public static final String video = "video";

    public static final String mediaType = "mediaType";
    public static final String mBannerSelectPath="mBannerSelectPath";

    public static final String isFirstIndex ="isFirstIndex";

    public static final String isAuth = "isAuth";

    public static final String isVote ="isVote";

    public static final String XingQu = "郑州市";

}
