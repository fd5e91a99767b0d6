/*
 * Constants for the server API: action names, two version labels and one app-update name. The
 * action values are dotted strings, with a leading capp segment, a second segment for the service
 * area such as account, order, delivery, wxBank, appeal or personal, and a final operation name.
 * YDPCHttpTask writes a request's action and version into the action= and version= fields of the
 * signed body. It builds an empty body when either field is empty, so a request needs both before
 * it is posted.
 */
package com.prisalin.clddst.common.net;

/**
 * 公共action实体
 */

public class YDPActionConstant {
    /**
     * Account-area names for login, password recovery and change, status sync and SMS codes use
     * capp.account; device binding for push sits under capp.apppush.
     */
    public static final String LOGIN = "capp.account.dynamicLogin";//快速登陆
    public static final String FORGET_PASSWORD = "capp.account.findChPwd";//找回密码
    public static final String USER_STATUS = "capp.account.synStatus";//同步用户状态
    public static final String APP_PUSH = "capp.apppush.binddevice";//推送绑定设备
    public static final String SMS_VERIFICATION_CODE = "capp.account.requestValiCode";//请求短信验证码
    public static final String UPDATE_PASSWORD = "capp.account.changePwd";//修改密码

    /**
     * Uses its own capp.login segment rather than capp.account.
     */
    public static final String LOGINTOCLOUDSDK = "capp.login.loginToCloudSDK";//登录上云sdk

    public static final String GET_USER_INFO = "capp.infoCheck.someBaseInfo";//查询用户基本信息
    public static final String UPDATE_USER_HEAD = "capp.infoCheck.changeHeadPic";//修改头像
    public static final String GET_TOKEN = "capp.infoCheck.saveToken";//保存token

    /**
     * Delivery-unit names for joining, leaving, searching and invite lookup share capp.delivery;
     * of these, only the leave value carries an SDK suffix.
     */
    public static final String CHECK_STATUES = "capp.personal.certificationStatusCheck";//验证审核状态
    public static final String MY_KNIGHT = "capp.delivery.findMyUnit";//我的骑士
    public static final String LEAVE_FOR_TEAM = "capp.delivery.leaveForTeamSDK";//退出骑士团
    public static final String APPLY_ADD_KNIGHT = "capp.delivery.applyForTeam";//申请加入骑士
    public static final String QUERY_NEAR_KNIGHT = "capp.delivery.findNearByTeam";//查询附近骑士
    public static final String QUERY_KNIGHT_BY_INVITE = "capp.delivery.queryByInvite";//根据邀请查询骑士

    /**
     * Order values are case-sensitive and are sent in action= exactly as written, and some put SDK
     * or sdk inside the path, as in capp.order.SDK.orderComplete and capp.order.sdk.waitOrder.
     */
    public static final String ROB_ORDER = "capp.order.grabaSingle";  //抢单接口
    public static final String ARRIVE_ORDER = "capp.order.SDK.orderComplete"; //完成当前订单、送达接口
    public static final String DELIVERY_MAN_CANCEL = "capp.order.deliveryManCancel";  //丢单接口
    public static final String CHANGE_HANDLE_EXCEPTION = "capp.order.changeHandle"; //修改处理人
    public static final String GET_PROVICE = "capp.order.askforprovince";//查询所有的省
    public static final String GET_CITY = "capp.order.askforcity";//查询省下面所有的市
    public static final String GET_COUNTRY = "capp.order.askforcountry";//查询市下面所有的区
    public static final String ORDER_DETAIL = "capp.order.getOrder"; //获取订单详细
    public static final String ORDER_TYPE_COUNT = "capp.order.summaryOrder"; //获取订单数量
    public static final String NOT_ROB_ORDER_LIST = "capp.order.waitOrder";  //未抢单列表
    public static final String NOT_RECEIVER_ORDER_LIST = "capp.order.tobeOrder"; //待收货列表
    public static final String NOT_ARRIVE_ORDER_LIST = "capp.order.sendOrder";  //待送达列表
    public static final String DELIVERY_MAN_EXCEPTION = "capp.order.SDK.orderException"; //送达异常
    public static final String RECEIVER_ORDER = "capp.order.aSingleOrder"; //收货（上传物品）
    public static final String SET_SDK_LOCATIONS = "capp.order.setSDKLocations";  //采集位置请求
    /**
     * ROB_SDK_ORDER and DELIVERY_MAN_SDK_CANCEL use a capp.SDK prefix, unlike their ROB_ORDER and
     * DELIVERY_MAN_CANCEL counterparts under capp.order.
     */
    public static final String ROB_SDK_ORDER = "capp.SDK.grabaSingle";  //抢单请求
    public static final String NOT_ROB_SDK_ORDER_LIST = "capp.order.sdk.waitOrder";  //未抢请求列表接口
    public static final String DELIVERY_MAN_SDK_CANCEL = "capp.SDK.deliveryManCancel"; //丢单
    public static final String GRAB_SDK_ORDER_CHECK = "capp.infoCheck.grabOrderCheckSDK";  //骑士人头验证
    public static final String EXCEPTION_REASON = "capp.order.exceptionReason"; //获取异常订单原因

    /**
     * RECEIVE_SHOP stays under capp.order, while the account update goes under capp.delivery, not
     * capp.account.
     */
    public static final String RECEIVE_SHOP = "capp.order.receiveShop";//厂店接受订单
    public static final String UPDATE_USER_INFO = "capp.delivery.updateDelivery"; //修改账户接口

    /**
     * Wallet, recharge, withdrawal and bank-card names under capp.wxBank all end in SDK; the
     * appeal names mixed in between use capp.appeal instead.
     */
    public static final String MY_WALLET_SDK = "capp.wxBank.myWalletSDK"; //sdk------我的钱包
    public static final String IN_COME_RECORD = "capp.wxBank.incomeDetailSDK"; //sdk------收入记录
    public static final String TO_BANK = "capp.wxBank.toBindCardSDK"; //sdk------跳转银行列表（关联银行卡）
    public static final String GET_BIND_INFO = "capp.wxBank.getBindInfoSDK";  //sdk------获取关联银行卡信息
    public static final String TOTAL_NUMBER = "capp.appeal.totalNumber";  //申诉条数
    public static final String COMPLAINT_ORDER_DETAIL = "capp.appeal.complaintOrder";  //订单申诉详情
    public static final String ARBITRAMENT_LIST = "capp.appeal.arbitramentList";  //仲裁列表
    public static final String APPEAL_START = "capp.appeal.appealStart";  //仲裁开始
    public static final String TO_RECHARGE = "capp.wxBank.toRechargeSDK"; //sdk------跳转到充值接口
    public static final String CHECK_MONEY = "capp.wxBank.auditAmountSDK";  //sdk------验证金额
    public static final String BIND_CARD = "capp.wxBank.bindCardSDK";  //sdk------关联银行卡
    public static final String RECHARGESIGN_SDK = "capp.wxBank.rechargeSignSDK";  //sdk------带签约充值
    public static final String RECHARGE_SDK = "capp.wxBank.rechargeSDK";  //sdk------充值
    public static final String TO_WITHDRAW_SDK = "capp.wxBank.toWithdrawSDK";  //sdk------跳转到提现接口
    public static final String SEND_SIGN_CODE = "capp.wxBank.getSignMsgSDK";  //sdk------发送签约验证码
    public static final String WITHDRAW_RULES_SDK = "capp.wxBank.getWithdrawRuleSDK";  //sdk------获取提现规则,滚动播放的文字
    public static final String WITHDRAW_SDK = "capp.wxBank.withdrawSDK";  //sdk------提现


    /**
     * Version labels of the form V1.0, not action names.
     */
    public static final String VERSION_1 = "V1.0";
    public static final String VERSION_2 = "V2.0";

    /**
     * The only value here without the capp prefix.
     */
    public static final String APP_UPDATE = "appstore.info";  //升级

    /**
     * Month and job-summary queries share capp.personal with the certification check above; only
     * IDENTITY_CHECK ends in SDK.
     */
    public static final String GET_MONTH_TOTAL = "capp.personal.sumMonthTotal";  //查询某月总结
    public static final String GET_MONTH_WORK = "capp.personal.sumMonthWork";  //查询某月点点滴滴

    public static final String IDENTITY_CHECK = "capp.personal.identityInfoCheckSDK";  //sdk——验证登录人身份
    public static final String JOB_SUMMARY_COUNT = "capp.personal.sumMaryTotal";  //工作总结页面信息
    public static final String JOB_SUMMARY_LIST = "capp.personal.sumMaryList";  //工作总结列表
}
