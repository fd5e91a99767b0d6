package com.prisalin.ralvodex.function.express.exp_sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 子运单类
 */
@DatabaseTable(tableName = "tmsSubShip")
public class SubShipModel {

    /**
     * 登陆者
     */
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;
    /**
     * 订单号
     */
    @DatabaseField(columnName = "orderID", uniqueCombo = true)
    private String orderID;
    /**
     * 分运单ID
     */
    @DatabaseField(id = true, columnName = "subShipID", uniqueCombo = true)
    private String subShipID;

    /**
     * 主运单ID
     */
    @DatabaseField(columnName = "mainShipID")
    private String mainShipID;
    /**
     * 发车单ID
     */
    @DatabaseField(columnName = "dispatchNO", uniqueCombo = true)
    private String dispatchNO;
    /**
     * 班组ID
     */
    @DatabaseField(columnName = "groupID")
    private String groupID;

    /**
     * int值用来标记这个运单是否在签收列表里
     * 判断该单号是否属于签收列表
     * 默认为0:代表未签收状态， 为1表示签收列表内, 不能重复添加
     */
    @DatabaseField(columnName = "isSignList", uniqueCombo = true)
    private int isSignList;

    /**
     * 货物名称
     */
    @DatabaseField(columnName = "goodsName")
    private String goodsName;
    /**
     * 物品金额
     */
    @DatabaseField(columnName = "goodsAmount")
    private String goodsAmount;
    /**
     * 货物种类
     */
    @DatabaseField(columnName = "goodsType")
    private String goodsType;
    /**
     * 货物包装
     */
    @DatabaseField(columnName = "goodsPackage")
    private String goodsPackage;
    /**
     * 发送类型
     */
    @DatabaseField(columnName = "sendType")
    private int sendType;
    /**
     * 物品体积
     */
    @DatabaseField(columnName = "goodsSize")
    private String goodsSize;
    /**
     * 物品重量
     */
    @DatabaseField(columnName = "goodsWeight")
    private String goodsWeight;

    /**
     * 该分运单是否完成签收(扫描)
     */
    @DatabaseField(columnName = "isScanned")
    private int isScanned;

    /**
     * 子运单打印次数
     */
    @DatabaseField(columnName = "subShipPrintCnt")
    private int subShipPrintCnt;

    /**
     * 当前更新的时间
     */
    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    /**
     * 空参构建函数
     * @see #loginAccount
     * @see #orderID
     * @see #subShipID
     * @see #mainShipID
     * @see #dispatchNO
     * @see #groupID
     * @see #isSignList
     * @see #goodsName
     * @see #goodsAmount
     * @see #goodsType
     * @see #goodsPackage
     * @see #sendType
     * @see #goodsSize
     * @see #goodsWeight
     * @see #isScanned
     * @see #subShipPrintCnt
     * @see #updateTime
     */
    public SubShipModel() {

    }

    /**
     * 构造函数
     * @param loginAccount
     * @param orderID
     * @param subShipID
     * @param mainShipID
     * @param dispatchNO
     * @param groupID
     * @param isSignList
     * @param goodsName
     * @param goodsAmount
     * @param goodsType
     * @param goodsPackage
     * @param sendType
     * @param goodsSize
     * @param goodsWeight
     * @param isScanned
     * @param subShipPrintCnt
     * @param updateTime
     */
    public SubShipModel(String loginAccount, String orderID, String subShipID, String mainShipID, String dispatchNO, String groupID, int isSignList, String goodsName, String goodsAmount, String goodsType, String goodsPackage, int sendType, String goodsSize, String goodsWeight, int isScanned, int subShipPrintCnt,String updateTime) {
        // Many neighbouring parameters are Strings, for example goodsType and goodsPackage.
        // Swapping two of them still compiles but stores values in the wrong columns.
        this.loginAccount = loginAccount;
        this.orderID = orderID;
        // subShipID is the primary key, so createOrUpdate finds and replaces rows by this value
        // alone. The uniqueCombo flags add a combined constraint over loginAccount, orderID,
        // subShipID, dispatchNO and isSignList.
        this.subShipID = subShipID;
        this.mainShipID = mainShipID;
        this.dispatchNO = dispatchNO;
        this.groupID = groupID;
        // Only 0 and 1 are used. 0 is the default and 1 marks a row in the sign list. The value is
        // part of the unique combination.
        this.isSignList = isSignList;
        this.goodsName = goodsName;
        this.goodsAmount = goodsAmount;
        this.goodsType = goodsType;
        this.goodsPackage = goodsPackage;
        this.sendType = sendType;
        this.goodsSize = goodsSize;
        this.goodsWeight = goodsWeight;
        // SubShipDao writes only 0 for not scanned and 1 for scanned.
        this.isScanned = isScanned;
        this.subShipPrintCnt = subShipPrintCnt;
        this.updateTime=updateTime;
    }

    /**
     * @return {@link #loginAccount}
     */
    public String getLoginAccount() {
        // SubShipDao fills this with the current user's mobile. The column is indexed because
        // nearly every query filters on it.
        return loginAccount;
    }

    /**
     * @param loginAccount {@link #loginAccount}
     */
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     *
     * @return {@link #orderID}
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     *
     * @param orderID {@link #orderID}
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     *
     * @return {@link #subShipID}
     */
    public String getSubShipID() {
        return subShipID;
    }

    /**
     *
     * @param subShipID {@link #subShipID}
     */
    public void setSubShipID(String subShipID) {
        this.subShipID = subShipID;
    }

    /**
     * mainShipID is outside the unique combination, so many sub-waybills share one value. It is
     * the grouping key for findSubShipListByMainID.
     */
    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    /**
     *
     * @return {@link #dispatchNO}
     */
    public String getDispatchNO() {
        // The column name is dispatchNO.
        return dispatchNO;
    }

    /**
     *
     * @param dispatchNO {@link #dispatchNO}
     */
    public void setDispatchNO(String dispatchNO) {
        this.dispatchNO = dispatchNO;
    }

    /**
     *
     * @return {@link #groupID}
     */
    public String getGroupID() {
        return groupID;
    }

    /**
     *
     * @param groupID {@link #groupID}
     */
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * See the field comment: 0 means not in the sign list and 1 means in it.
     */
    public int getIsSignList() {
        return isSignList;
    }

    public void setIsSignList(int isSignList) {
        this.isSignList = isSignList;
    }

    /**
     *
     * @return {@link #goodsName}
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     *
     * @param goodsName {@link #goodsName}
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     *
     * @return {@link #goodsAmount}
     */
    public String getGoodsAmount() {
        // Amount, size and weight are stored as text exactly as received, so parse them before any
        // numeric comparison.
        return goodsAmount;
    }

    /**
     *
     * @param goodsAmount {@link #goodsAmount}
     */
    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    /**
     *
     * @return {@link #goodsType}
     */
    public String getGoodsType() {
        return goodsType;
    }

    /**
     *
     * @param goodsType {@link #goodsType}
     */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     *
     * @return {@link #goodsPackage}
     */
    public String getGoodsPackage() {
        return goodsPackage;
    }

    /**
     *
     * @param goodsPackage {@link #goodsPackage}
     */
    public void setGoodsPackage(String goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    /**
     *
     * @return {@link #sendType}
     */
    public int getSendType() {
        return sendType;
    }

    /**
     *
     * @param sendType {@link #sendType}
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     *
     * @return {@link #goodsSize}
     */
    public String getGoodsSize() {
        return goodsSize;
    }

    /**
     *
     * @param goodsSize {@link #goodsSize}
     */
    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    /**
     *
     * @return {@link #goodsWeight}
     */
    public String getGoodsWeight() {
        return goodsWeight;
    }

    /**
     *
     * @param goodsWeight {@link #goodsWeight}
     */
    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     *
     * @return {@link #isScanned}
     */
    public int getIsScanned() {
        return isScanned;
    }

    /**
     *
     * @param isScanned {@link #isScanned}
     */
    public void setIsScanned(int isScanned) {
        this.isScanned = isScanned;
    }

    /**
     *
     * @return {@link #subShipPrintCnt}
     */
    public int getSubShipPrintCnt() {
        // An int column, so a new object reads 0 until it is set.
        return subShipPrintCnt;
    }

    /**
     *
     * @param subShipPrintCnt {@link #subShipPrintCnt}
     */
    public void setSubShipPrintCnt(int subShipPrintCnt) {
        this.subShipPrintCnt = subShipPrintCnt;
    }

    /**
     * 获取当前子运单的更新时间
     * @return {@link #updateTime}
     */
    public String getUpdateTime() {
        // Stored as free text. No time format is enforced here.
        return updateTime;
    }

    /**
     * 设置当前子运单的时间
     * @param updateTime {@link #updateTime}
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
