/*
 * Names the columns of the pickup-record table as plain strings; ExpReceiveInfoDao uses them as
 * keys in its queryByParams filter maps.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

/**
 * <p/>类描述：快递揽件信息数据表列名常量
 */
public class ExpReceiveModelConst {
    /**
     * Matches ORDER_ID in ExpGoodsGroupsConst and ExpScanModelConst, so the same string names the
     * order column in the group and scan tables too.
     */
    public static final String ORDER_ID= "orderID";//订单id
    /**
     * Every ExpReceiveInfoDao query puts this key into its filter map with the caller's account.
     */
    public static final String LOGIN_ACCOUNT= "loginAccount";  //当前登录人员的账号
    public static final String SEND_NAME= "sendName";  //寄件方姓名
    public static final String SEND_PHONE= "sendPhone";  //寄件方座机电话
    public static final String SEND_MOBILE= "sendMobile";  //寄件方手机号
    public static final String SEND_COMPANY= "sendCompany";  //寄件方公司
    public static final String PICKUP_ADDRESS= "pickupAddress";  //寄件方地址
    public static final String PICKUP_NAME= "pickupName";  //寄件方地址名称
    public static final String SEND_STREET= "sendStreet";  //寄件方街道
    public static final String REC_NAME= "recName";  //收件方姓名
    public static final String REC_PHONE= "recPhone";  //收件方座机电话
    public static final String REC_MOBILE= "recMobile";  //收件方手机号
    public static final String REC_COMPANY= "recCompany";  //收件方公司
    public static final String REC_STREET= "recStreet";  //收件方街道
    public static final String SHIPPING_METHOD= "shippingMethod"; //运输方式
    public static final String GOODS_NAME= "goodsName";  //物品名称
    public static final String GOODS_TOTAL_AMOUNT= "goodsTotalAmount";  //物品总数量
    public static final String GOODS_TOTAL_WEIGHT= "goodsTotalWeight";  //物品总重量
    public static final String PAYMENT_METHOD= "paymentMethod";  //付款方式
    public static final String GUIDE_PRICE_DISTRIFEE= "guidePriceDistriFee";  //指导价格-运费
    public static final String RECEIPT_FEE= "receiptFee";  //跟踪单编号
    public static final String GUIDE_PRICE_FREIGHT= "guidePriceFreight";  //总额
    public static final String IS_SIGN_RECEIPT= "isSignReceipt";  //是否需要随行单
    public static final String GUIDE_PRICE_RECEIPT= "guidePriceReceipt";  //指导价格-跟踪单
    public static final String IS_SIGN_LIST= "isSignList";  //是否需要签回单
    public static final String TOTAL_COST= "totalCost";  //合计费用
    public static final String APPOINTMENT_TIME= "appointmentTime";  //到达时间
    /**
     * findByMainShipNo filters on this key.
     */
    public static final String MAIN_SHIPID= "mainShipID";  //主运单id
    public static final String SUB_SHIPID= "subShipID";  //子运单id
    public static final String SEND_FEE= "sendFee";  //附加费用
    public static final String CREATE_TIME="createTime"; //创建时间
    /**
     * ORDER_STATE and NOTIFY_STATE are filtered with int values in ExpReceiveInfoDao, unlike the
     * string-valued keys.
     */
    public static final String ORDER_STATE="orderState"; //订单状态
    public static final String NOTIFY_STATE="notifyState"; //通知状态
    /**
     * Only filter and column names live here; the time columns that ExpReceiveInfoDao orders by,
     * settlementTime, printTime and signedTime, have no constant.
     */
    public static final String UPDATE_TIME="updateTime"; //更新时间

}
