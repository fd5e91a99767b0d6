/*
 * Maps one row of the tmsGroup table through ORMLite annotations: a database-generated integer id,
 * the order, account and group identifiers, and the goods name, amount, weight, size and update
 * time, all held as strings. The order, login account and group columns are marked uniqueCombo, so
 * ORMLite's table creation adds one unique constraint over the three together, and the account
 * column is also indexed. ExpGroupModel annotates the same table name with the same columns plus
 * goodsType, and ExpGoodsGroupsModelDao and ExpGoodGroupsService read and write through
 * ExpGroupModel instead. Because the class is Serializable and no field is transient, every field
 * goes along when an instance is serialized.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 快递收件物品分组Model
 */

@DatabaseTable(tableName = "tmsGroup")
public class ExpGoodGroupsModel implements Serializable {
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
     * ORMLite creates each result row through this no-argument constructor before it fills the
     * annotated fields, so removing it breaks reads of tmsGroup through this class.
     */
    public ExpGoodGroupsModel() {
    }

    /**
     * Copies all nine values as given, with no checks; amount, weight and size stay strings, so
     * any numeric format is left to the caller.
     */
    public ExpGoodGroupsModel(int id, String orderID, String loginAccount, String groupID, String goodsName, String goodsAmount, String goodsWeight, String goodsSize, String updateTime) {
        this.id = id;
        this.orderID = orderID;
        this.loginAccount = loginAccount;
        this.groupID = groupID;
        this.goodsName = goodsName;
        this.goodsAmount = goodsAmount;
        this.goodsWeight = goodsWeight;
        this.goodsSize = goodsSize;
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite update and delete calls find the row by this id, which create fills in from the
     * database because the field is a generated id.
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
