/*
 * Collects the string names of remote API methods used by the wallet feature, together with the
 * request version V1.0. Each name is a dotted path whose first part selects a service group
 * (ydAccountApi, ydOrderApi or ydUserApi), so constants with the same method tail but different
 * prefixes call different services; checkUserCard appears under both the account and order groups.
 * The class only holds static final strings and needs no instance. They are compile-time
 * constants, so callers compiled against an old value keep it until they are rebuilt.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

/**
 * @description: 悟空金融请求常量javaBean
 */
public class YDPayActionConstant {
    /**
     * 请求接口版本
     */
    public static final String VERSION_1 = "V1.0";

    /**
     * 绑定快捷支付接口
     */
    public static final String BIND_ALI_PAY_CARD = "ydAccountApi.account.bindCard";

    /**
     * 获取签约跳转地址接口
     */
    public static final String GET_SIGN_JUMP_URL = "ydAccountApi.account.queryContractUrl";

    /**
     * Account-opening query under the account group; it is distinct from OPEN_ACCT_STATUS, which
     * uses the api.account.dy path.
     */
    public static final String OPEN_WE_ACCT_STATUS = "ydAccountApi.account.openAccountQuery";

    /**
     * 一键签约全部
     */
    public static final String ONE_KEY_SIGN_ALL = "ydAccountApi.account.signContract";

    /**
     * 查询钱包状态接口
     */
    public static final String GET_USER_WALLET_CONFIG = "ydAccountApi.account.getUserWalletConfig";

    /**
     * 钱包签约列表接口
     */
    public static final String GET_WALLET_SIGN_LIST = "ydAccountApi.account.checkUserCard";

    /**
     * 查询业务订单结算状态
     */
    public static final String WALLET_CHECK_USER_SIGN = "ydOrderApi.account.checkUserCard";

    /**
     * 钱包页头部banner列表接口
     */
    public static final String WALLET_BANNER_LSIT = "ydOrderApi.bannerInfo.listShow";

    //-----------------------用户信息相关接口------------------------//

    /**
     * 获取直接结算页路由接口
     */
    public static final String GET_USER_DIRECT_SETTLE_STATUS = "ydUserApi.user.directSettled";

    /**
     * 获取用户信息接口
     */
    public static final String GET_WALLET_USER_INFO = "ydUserApi.user.getUserInfo";

    /**
     * 修改银行卡信息接口
     */
    public static final String SET_SETTLE_BANK_CARD = "ydUserApi.user.replaceCardByDirectSettle";

    /**
     * 新增银行卡信息接口
     */
    public static final String ADD_SETTLE_BANK_CARD = "ydUserApi.user.addBankCard";

    //--------------悟空相关接口-----------------------//

    /**
     * 钱包资金余额及开户接口
     */
    public static final String GET_BALANCE_STATUS = "ydAccountApi.api.balance.dy.queryBalance";

    /**
     * 钱包开户状态查询
     */
    public static final String OPEN_ACCT_STATUS = "ydAccountApi.api.account.dy.getOpenAcctStatus";
    /**
     * List form of OPEN_ACCT_STATUS, calling getOpenAcctStatusList on the same dy path.
     */
    public static final String OPEN_WALLET_ACCT_STATUS = "ydAccountApi.api.account.dy.getOpenAcctStatusList";

    /**
     * 钱包开户列表
     */
    public static final String WALLET_OPEN_ACCOUNT_LSIT = "ydAccountApi.api.account.dy.getOpenWalletList";

    /**
     * 钱包菜单列表
     */
    public static final String GET_WALLET_MENU_SETTING = "ydAccountApi.api.account.dy.getWalletMenu";

    /**
     * 钱包链接
     */
    public static final String GET_WALLET_MENU_SETTING_LINK = "ydAccountApi.api.account.dy.getWalletMenuUrlLink";

    /**
     * 钱包消息
     */
    public static final String GET_USER_USER_NOTICE_LIST = "ydAccountApi.api.user.dy.notification";

    /**
     * 钱包打开开户URl
     */
    public static final String GET_WALLET_OPEN_ACCT_URL = "ydAccountApi.api.account.dy.getOpenAcctUrlLink";

    /**
     * 钱包默认设置
     */
    public static final String WALLET_DEFAULT_SET = "ydAccountApi.api.account.dy.setOpenAcctStatus";

    /**
     * 获取业务订单跳转地址
     */
    public static final String GET_BANNER_LIST_LINK = "ydOrderApi.bannerInfo.getWechatPath";

    /**
     * 开通教程获取
     */
    public static final String GET_OPEN_ACCOUNT_TUTORIAL = "ydOrderApi.award.getConfigByNid";

    /**
     * 获取运单接口
     */
    public static final String GET_WAYBILL_LIST = "ydOrderApi.wallet.getSalesmanDispatchData";

    /**
     * 获取已结算的挂靠费 提成 服务费 订单按月份分组统计
     */
    public static final String GET_USER_SETTLED_ORDER_LIST = "ydOrderApi.award.getSettledOrderList";

    /**
     * 获取已结算的挂靠费 提成 服务费 订单明细列表
     */
    public static final String GET_SETTLED_ORDER_DETAIL = "ydOrderApi.award.getSettledOrderDetailList";

    /**
     * 获取未结算的挂靠费 提成 服务费 订单列表
     */
    public static final String GET_PEND_SETTLE_ORDER_DETAIL = "ydOrderApi.award.getUnsettledDetails";

    /**
     * 获取用户业务类型
     */
    public static final String GET_USER_BUSINESS_TYPE = "ydOrderApi.config.getDictByType";

    /**
     * 获取未结算金额
     */
    public static final String GET_USER_SETTLE_AMOUNT = "ydOrderApi.award.getUnsettledAmount";
}
