/*
 * Maps one express delivery task to a row of the ORMLite table tmsExpressDelivery, holding task
 * and waybill numbers, sender, receiver, goods, fees, status flags and time strings. ORMLite
 * builds instances through the no-argument constructor and reads and writes the fields by
 * reflection. ExpressDeliveryDao filters and sorts by the annotated column names as string
 * literals, so a renamed column must be renamed there too. Times are kept as text and statuses as
 * plain ints, so a row built by initModel starts every unset int at the Java default 0.
 */
package com.prisalin.ralvodex.function.express.exp_sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Changing this name makes ORMLite address a different table from the one existing rows live in.
 */
@DatabaseTable(tableName = "tmsExpressDelivery")
public class ExpressDeliveryModel {
    /**
     * Mobile of the owning account, set from CommonUtils2.getCurrentUser().getMobile() and matched
     * in nearly every Dao query, which keeps several accounts' tasks apart on one device.
     */
    @DatabaseField(columnName = "loginAccount",index = true,uniqueCombo = true)
    private String loginAccount;                //登录用户手机

    /**
     * Primary key (id = true), so a dispatch number is unique across the whole table whatever
     * loginAccount is; uniqueCombo with loginAccount adds a combined constraint that the key
     * already implies. Dao lookups use the column name dispatchNO.
     */
    @DatabaseField(columnName = "dispatchNO",id = true,index = true,uniqueCombo = true)
    private String dispatchNO;                 //任务号

    /**
     * Copied from the list item by initModel; no Dao filter uses it.
     */
    @DatabaseField(columnName = "mainShipID")
    private String mainShipID;                   //主运单号

    @DatabaseField(columnName = "orderID")
    private String orderID;                  //订单号

    /**
     * All sender fields stay null on a row created by initModel until updateDetail copies them
     * from a detail response.
     */
    @DatabaseField(columnName = "sendName")
    private String  sendName;               //寄件人姓名

    @DatabaseField(columnName = "sendCompany")
    private String sendCompany;                 //寄件公司名称

    @DatabaseField(columnName = "sendCity")
    private String sendCity;                     //寄件人城市

    @DatabaseField(columnName = "sendAddress")
    private String sendAddress;              //寄件人详细地址

    @DatabaseField(columnName = "sendPhone")
    private String sendPhone;                   //寄件人电话

    @DatabaseField(columnName = "sendMobile")
    private String sendMobile;                    //寄件人手机

    @DatabaseField(columnName = "recName")
    private String recName;                 //收件人名称

    /**
     * The column is named receCompany, not recCompany, so raw queries must use the column name.
     */
    @DatabaseField(columnName = "receCompany")
    private String recCompany;                  //收件公司名称

    @DatabaseField(columnName = "recCity")
    private String recCity;                    //收件人城市

    @DatabaseField(columnName = "recAddress")
    private String recAddress;                 //收件人详细地址

    /**
     * The column is named recePhone, not recPhone, so raw queries must use the column name.
     */
    @DatabaseField(columnName = "recePhone")
    private String recPhone;                    //收件人电话

    @DatabaseField(columnName =  "recMobile")
    private String recMobile;                //收件人手机

    @DatabaseField(columnName = "goodsName")
    private String goodsName;                 //物品名称

    /**
     * Goods weight, count and size are strings as delivered, so numeric comparison needs parsing
     * first.
     */
    @DatabaseField(columnName = "goodsTotalWeight")
    private String goodsTotalWeight;             //物品总重量

    @DatabaseField(columnName = "goodsTotalAmount")
    private String goodsTotalAmount;              //物品总数量

    @DatabaseField(columnName = "goodsTotalSize")
    private String goodsTotalSize;                //物品总体积

    /**
     * Unlike the other goods figures this is an int, 0 when never set.
     */
    @DatabaseField(columnName = "subShipIDCount")
    private int subShipIDCount;                //子单数量

    /**
     * Written only by updateDetail from the fee data, so it is 0 before details are fetched.
     */
    @DatabaseField(columnName = "paymentMethod")
    private int paymentMethod;                //支付方式

    /**
     * Total cost as text, written by updateDetail from the fee data.
     */
    @DatabaseField(columnName = "totalCostNew")
    private String  totalCostNew;                 //总费用

    /**
     * Has no getter or setter, is not set by the full constructor and is left out of toString;
     * only ORMLite's field reflection reads or writes it.
     */
    @DatabaseField(columnName = "totalCost")
    private int totalCost;

    /**
     * Parsed from a string with Integer.parseInt in updateDetail; 0 until details are fetched.
     */
    @DatabaseField(columnName = "shippingMethod")
    private int shippingMethod;             //物流产品类型代码 :快递类型

    /**
     * ExpressDeliveryDao never sets this or isPrintDelivery, so rows it creates keep 0.
     */
    @DatabaseField(columnName = "isSignReceipt")
    private int isSignReceipt;                   //是否签收回单

    @DatabaseField(columnName = "isPrintDelivery")
    private int isPrintDelivery;                //是否打印快递单

    /**
     * 0 for unsigned and 1 after updateSignStateByDispatchNO; Dao queries match these exact values
     * on the signStatus column.
     */
    @DatabaseField(columnName = "signStatus")
    private int signStatus;                     //签收状态

    /**
     * Queried only together with signStatus 0; updateNoticeStateByDispatchNO sets it to 1.
     */
    @DatabaseField(columnName = "notifyState")
    private int notifyState;                    //通知状态

    /**
     * Sort key for unsigned lists, and the value whose maximum saveAllForDb stores under
     * exp_modified_time.
     */
    @DatabaseField(columnName = "distriTime")
    private String distriTime;                 //预约上门/分配时间

    /**
     * Set on signing to the current time formatted with DateUtils.DATE_TIME_PATTERN; it orders
     * signed lists, and delete7daysData converts it to milliseconds to judge age.
     */
    @DatabaseField(columnName = "signTime")
    private String signTime;                  //完成送件时间

    /**
     * orderPrintTime and createTime are copied from the list item by initModel and are not used
     * for sorting or filtering.
     */
    @DatabaseField(columnName = "orderPrintTime")
    private String  orderPrintTime;           //下单时间

    @DatabaseField(columnName = "createTime")
    private String createTime;                      //创建时间

    /**
     * No ExpressDeliveryDao method writes this field.
     */
    @DatabaseField(columnName = "updateTime")
    private String updateTime;                      //更新时间

    /**
     * updateDetail sets 1 after copying the detail fields; initModel leaves 0.
     */
    @DatabaseField(columnName = "isHasSignDetail")
    private int isHasSignDetail;                //是否拉去过详情信息,0未拉取过

    @DatabaseField(columnName = "remark")
    private String remark;                  //订单备注
    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public ExpressDeliveryModel() {
    }

    /**
     * Assigns every mapped field except totalCost, which keeps 0. The argument order follows the
     * field order, so adjacent parameters of the same type can be swapped without a compile error.
     */
    public ExpressDeliveryModel(String loginAccount, String dispatchNO, String mainShipID, String orderID, String sendName, String sendCompany, String sendCity, String sendAddress, String sendPhone, String sendMobile, String recName, String recCompany, String recCity, String recAddress, String recPhone, String recMobile, String goodsName, String goodsTotalWeight, String goodsTotalAmount, String goodsTotalSize, int subShipIDCount, int paymentMethod, String totalCostNew, int shippingMethod, int isSignReceipt, int isPrintDelivery, int signStatus, int notifyState, String distriTime, String signTime, String orderPrintTime, String createTime, String updateTime, int isHasSignDetail, String remark) {
        this.loginAccount = loginAccount;
        this.dispatchNO = dispatchNO;
        this.mainShipID = mainShipID;
        this.orderID = orderID;
        this.sendName = sendName;
        this.sendCompany = sendCompany;
        this.sendCity = sendCity;
        this.sendAddress = sendAddress;
        this.sendPhone = sendPhone;
        this.sendMobile = sendMobile;
        this.recName = recName;
        this.recCompany = recCompany;
        this.recCity = recCity;
        this.recAddress = recAddress;
        this.recPhone = recPhone;
        this.recMobile = recMobile;
        this.goodsName = goodsName;
        this.goodsTotalWeight = goodsTotalWeight;
        this.goodsTotalAmount = goodsTotalAmount;
        this.goodsTotalSize = goodsTotalSize;
        this.subShipIDCount = subShipIDCount;
        this.paymentMethod = paymentMethod;
        this.totalCostNew = totalCostNew;
        this.shippingMethod = shippingMethod;
        this.isSignReceipt = isSignReceipt;
        this.isPrintDelivery = isPrintDelivery;
        this.signStatus = signStatus;
        this.notifyState = notifyState;
        this.distriTime = distriTime;
        this.signTime = signTime;
        this.orderPrintTime = orderPrintTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isHasSignDetail = isHasSignDetail;
        this.remark = remark;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * updateOrderFromNet compares this against the incoming dispatch numbers through
     * List.contains, an exact String.equals match.
     */
    public String getDispatchNO() {
        return dispatchNO;
    }

    public void setDispatchNO(String dispatchNO) {
        this.dispatchNO = dispatchNO;
    }

    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendCompany() {
        return sendCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendCompany = sendCompany;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecCompany() {
        return recCompany;
    }

    public void setRecCompany(String recCompany) {
        this.recCompany = recCompany;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public void setRecMobile(String recMobile) {
        this.recMobile = recMobile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsTotalWeight() {
        return goodsTotalWeight;
    }

    public void setGoodsTotalWeight(String goodsTotalWeight) {
        this.goodsTotalWeight = goodsTotalWeight;
    }

    public String getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public void setGoodsTotalAmount(String goodsTotalAmount) {
        this.goodsTotalAmount = goodsTotalAmount;
    }

    public String getGoodsTotalSize() {
        return goodsTotalSize;
    }

    public void setGoodsTotalSize(String goodsTotalSize) {
        this.goodsTotalSize = goodsTotalSize;
    }

    public int getSubShipIDCount() {
        return subShipIDCount;
    }

    public void setSubShipIDCount(int subShipIDCount) {
        this.subShipIDCount = subShipIDCount;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getTotalCostNew() {
        return totalCostNew;
    }

    public void setTotalCostNew(String totalCostNew) {
        this.totalCostNew = totalCostNew;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public int getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(int isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    public int getIsPrintDelivery() {
        return isPrintDelivery;
    }

    public void setIsPrintDelivery(int isPrintDelivery) {
        this.isPrintDelivery = isPrintDelivery;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }

    public String getDistriTime() {
        return distriTime;
    }

    public void setDistriTime(String distriTime) {
        this.distriTime = distriTime;
    }

    /**
     * Read by delete7daysData and used as the sort key for signed lists, so its format must stay
     * the one DateUtils writes on signing.
     */
    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getOrderPrintTime() {
        return orderPrintTime;
    }

    public void setOrderPrintTime(String orderPrintTime) {
        this.orderPrintTime = orderPrintTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsHasSignDetail() {
        return isHasSignDetail;
    }

    public void setIsHasSignDetail(int isHasSignDetail) {
        this.isHasSignDetail = isHasSignDetail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Includes every field except totalCost; paymentMethod and shippingMethod are ints but are
        // quoted like the strings in the output.
        return "ExpressDeliveryModel{" +
                "loginAccount='" + loginAccount + '\'' +
                ", dispatchNO='" + dispatchNO + '\'' +
                ", mainShipID='" + mainShipID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", sendName='" + sendName + '\'' +
                ", sendCompany='" + sendCompany + '\'' +
                ", sendCity='" + sendCity + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", sendPhone='" + sendPhone + '\'' +
                ", sendMobile='" + sendMobile + '\'' +
                ", recName='" + recName + '\'' +
                ", recCompany='" + recCompany + '\'' +
                ", recCity='" + recCity + '\'' +
                ", recAddress='" + recAddress + '\'' +
                ", recPhone='" + recPhone + '\'' +
                ", recMobile='" + recMobile + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsTotalWeight='" + goodsTotalWeight + '\'' +
                ", goodsTotalAmount='" + goodsTotalAmount + '\'' +
                ", goodsTotalSize='" + goodsTotalSize + '\'' +
                ", subShipIDCount=" + subShipIDCount +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", totalCostNew='" + totalCostNew + '\'' +
                ", shippingMethod='" + shippingMethod + '\'' +
                ", isSignReceipt=" + isSignReceipt +
                ", isPrintDelivery=" + isPrintDelivery +
                ", signStatus=" + signStatus +
                ", notifyState=" + notifyState +
                ", distriTime='" + distriTime + '\'' +
                ", signTime='" + signTime + '\'' +
                ", orderPrintTime='" + orderPrintTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isHasSignDetail=" + isHasSignDetail +
                ", remark='" + remark + '\'' +
                '}';
    }
}
