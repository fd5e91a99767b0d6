/*
 * Maps a goods group row of the tmsGroup table through ORMLite: a generated integer id, the order,
 * account and group identifiers, and the goods name, type, amount, weight, size and update time,
 * all as strings. The order, account and group columns form a uniqueCombo, and the account column
 * is indexed. ExpGoodsGroupsModelDao queries this type. ExpGoodGroupsService's upsert takes a
 * filled instance, copies an existing row's id into it when one matches, stamps the current
 * account and the given time, then updates or creates it.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 快递分组信息Model
 */

@DatabaseTable(tableName = "tmsGroup")
public class ExpGroupModel implements Serializable {
    /**
     * ID
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 订单ID
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.ORDER_ID, uniqueCombo = true)
    private String orderID;
    /**
     * 登录账号
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.LOGIN_ACCOUNT, index = true, uniqueCombo = true)
    private String loginAccount;
    /**
     * 分组ID
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.GROUP_ID, uniqueCombo = true)
    private String groupID;
    /**
     * 物品名称
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.GOODS_NAME)
    private String goodsName;
    /**
     * 物品类型
     */
    @DatabaseField(columnName = "goodsType")
    private String goodsType;
    /**
     * 物品数量
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.GOODS_AMOUNT)
    private String goodsAmount;
    /**
     * 物品重量
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.GOODS_WEIGHT)
    private String goodsWeight;
    /**
     * 物品尺寸
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.GOODS_SIZE)
    private String goodsSize;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = ExpGoodsGroupsConst.UPDATE_TIME)
    private String updateTime;


    /**
     * Required by ORMLite, which creates each queried row through this constructor and then sets
     * the annotated fields.
     */
    public ExpGroupModel() {
    }


    /**
     * Takes every column in declaration order; ExpGoodGroupsService overwrites loginAccount and
     * updateTime before saving, whatever was passed here.
     */
    public ExpGroupModel(int id, String orderID, String loginAccount, String groupID, String goodsName, String goodsType,
                         String goodsAmount, String goodsWeight, String goodsSize,String updateTime) {
        this.id = id;
        this.orderID = orderID;
        this.loginAccount = loginAccount;
        this.groupID = groupID;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.goodsAmount = goodsAmount;
        this.goodsWeight = goodsWeight;
        this.goodsSize = goodsSize;
        this.updateTime=updateTime;

    }

    public int getId() {
        return id;
    }

    /**
     * ExpGoodGroupsService copies a matched row's id in here, so ORMLite's update, which locates
     * the row by id, rewrites that existing row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * goodsType is mapped to the literal column goodsType, which has no constant in
     * ExpGoodsGroupsConst, so a query on it must spell the name directly.
     */
    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
