/*
 * Collects server method names as string constants, grouped by the block comments into login,
 * identity, supply and demand, dynamics, search, follows, payment, unread markers, profile and
 * sign-in. Every member is a public static final String initialised from a literal. The compiler
 * therefore copies each value into the code that reads it, and changing a value means recompiling
 * those users. The class has no state and no methods; it only names these strings. The text
 * between the quotes is the whole value, so it should be copied exactly when a name is matched
 * elsewhere.
 */
package com.dorrivik.wlxs.Utils;

/**
 * 方法的名字
 */
public class NetMethod {

                       /*登录注册相关*/

    //发送短信验证码
    public static final String sendSmsCode = "sendSmsCode";
    //登录
    public static final String login = "login";
    //退出登录
    public static final String signOut = "signOut";
    //第三方登录
    public static final String thirdLogin = "thirdLogin ";

                       /*身份认证相关*/

    //保存认证信息
    public static final String saveAuth = "saveAuth";
    //查询认证信息
    public static final String authInfo = "authInfo";
    //升级会员页面
    public static final String posterTransform = "posterTransform";
    //类别列表
    public static final String labelList = "labelList ";
    //查看条数&次数
    public static final String findCount = "findCount ";
    //保存供求
    public static final String saveSupplyBuy = "saveSupplyBuy ";

                       /*获取传的值相关*/
    public static final String qzLogin = "qzLogin";//微信的个人信息
    public static final String getversion = "getversion";//获取版本号
    public static final String closing = "closing";//闭幕链接
    public static final String saveDynamic = "saveDynamic ";//发布动态

                        /*供求相关*/
    public static final String openVip = "openVip ";
    //供求主页
    public static final String supplyBuyIndex = "supplyBuyIndex";
    //供求列表
    public static final String supplyBuyList = "supplyBuyList";
    //供求详情
    public static final String supplyBuyDetail = "supplyBuyDetail ";
    //关注供求
    public static final String saveAttentionSupplyBuy = "saveAttentionSupplyBuy ";
   //转发次数统计
    public static final String statistics = "statistics ";
    //他的供求列表
    public static final String friendSupplyBuyList = "friendSupplyBuyList ";
    //评论列表
    public static final String commentList = "commentList ";
    //获取回复列表
    public static final String replyList = "replyList ";
    //点赞、踩
    public static final String likeOrCancel = "likeOrCancel ";
    //评论动态
    public static final String commentDynamic = "commentDynamic ";
    //回复评论
    public static final String replyComment = "replyComment ";
    //他的名片
    public static final String friendHomepage = "friendHomepage ";

                        /*登录相关*/

    //我的关注
    public static final String attentionList = "attentionList";
    //关注or取关
    public static final String attentionOrCancel = "attentionOrCancel ";
    //获取赞列表
    public static final String zanList = "zanList";
    //谁看过我
    public static final String lookList = "lookList";
    //邀请回访
    public static final String inviteList = "inviteList";
//	存储公告
    public static final String posterList = "posterList";
    //查询会员信息
    public static final String memberInfo = "memberInfo";
    //举报列表
    public static final String reportTypeList = "reportTypeList ";
    //保存举报
    public static final String saveReport = "saveReport ";
    //删除供求信息
    public static final String deleteSupplyBuy = "deleteSupplyBuy";

    /**
     * 查找会员信息
     */
    public static final String findMemberInfo = "findMemberInfo ";

    /*动态相关*/
    //我的动态列表
    public static final String myDynamicList = "myDynamicList ";
    //好友动态
    public static final String friendDynamicList = "friendDynamicList ";
    //收藏列表
    public static final String collectionDynamicList = "collectionDynamicList ";
    //收藏/取消
    public static final String collectionOrCancel = "collectionOrCancel ";
    //举报/删除动态
    public static final String deleteDynamic = "deleteDynamic ";
    //动态详情
    public static final String dynamicDetail = "dynamicDetail ";
    //动态列表
    public static final String dynamicList = "dynamicList ";

    /*供求*/
    //删除供求
   public static final String cancelSupplyBuy = "cancelSupplyBuy ";
    //我收藏的供求
   public static final String collectionSupplyBuyList = "collectionSupplyBuyList";


    /*搜索*/
    //发现&搜索
    public static final String searchList = "searchList ";
   //搜索名片列表
   public static final String searchMember = "searchMember ";
    //搜索关键词列表
   public static final String keywordList = "keywordList ";
   //点击微信、电话
   public static final String clickWxAndTel = "clickWxAndTel ";
   //获取查询参数
   public static final String findParam = "findParam ";
   //统计
   public static final String forward = "forward ";


         /*关注*/
    public static final String attentionIndex = "attentionIndex ";
    public static final String attentionInfoList = "attentionInfoList ";
    //获取关注人的供求列表
   public static final String friendAttentionList = "friendAttentionList ";
   //判断客户是否绑定手机号
   public static final String findIsBindPhone = "findIsBindPhone ";
   //获取协议
   public static final String findAgreement = "findAgreement ";
   //我的钱包列表
   public static final String myWallet = "myWallet";
   //充值
   public static final String recharge = "recharge ";
   //分享动态赠送会员
   public static final String shareGiveVip = "shareGiveVip ";

     /*初始化*/
    //会员等级和会员价格
    public static final String vipList = "vipList";
    //支付
    public static final String pay = "pay ";

     /*红点*/
    //判断是否有最新消息
    public static final String findNewsMsg = "findNewsMsg ";
    //修改一条消息开状态
    public static final String updateMsgStatus = "updateMsgStatus ";
   //修改全部消息开状态
   public static final String updateAllStatus = "updateAllStatus";

     /*个人中心*/
    //保存个人信息
    public static final String updateMemberInfo = "updateMemberInfo";
    //修改手机号
    public static final String updatePhone = "updatePhone";
    //我的钱包
    public static final String moneyMingxiList = "moneyMingxiList";
    //消息列表
    public static final String messageList = "messageList";
    //清空消息
    public static final String clearMsgList = "clearMsgList ";
    //保存意见反馈
    public static final String feedback = "feedback";
    //获取入门教程
    public static final String polish = "polish";
    //删除消息
    public static final String delmsg = "delmsg";

    /*签到*/
    // 签到信息查询
    public static final String signInInfo = "signInInfo";
    // 签到操作
    public static final String signIn = "signIn";

    /*个人中心*/
    //查询个人主页信息
    public static final String personalCenterInfo = "personalCenterInfo";
    //更新限制
    public static final String updateLimit = "updateLimit";
    //批量修改行业
    public static final String updateCategory = "updateCategory";
    //通信录列表
    public static final String txlList = "txlList";
    //微信好友
    public static final String customerCenter = "customerCenter";

}
