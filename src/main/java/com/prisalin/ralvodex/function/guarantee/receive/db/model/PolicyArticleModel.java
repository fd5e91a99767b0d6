/*
 * Maps one article of an order to a row of tmsPolicyArticleList through ORMLite. A row is tied to
 * a PolicyReceiveModel order only by holding the same orderID string, since no foreign-key
 * annotation links the two tables. No column here sets canBeNull = false, so every field except id
 * may be stored as null.
 */
package com.prisalin.ralvodex.function.guarantee.receive.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p>
 * 保内收件
 * <p>
 * 存储保内订单物品
 */
@DatabaseTable(tableName = "tmsPolicyArticleList")
public class PolicyArticleModel {
    /**
     * The database assigns this value when ORMLite creates the row. On an unsaved instance it is
     * 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;        // 工号

    @DatabaseField(columnName = "article_name")
    private String article_name;      // 物品名称

    /**
     * Quantity and weight are stored as text, so a caller must parse them before doing any
     * arithmetic.
     */
    @DatabaseField(columnName = "article_number")
    private String article_number;    // 物品数量

    @DatabaseField(columnName = "article_weight")
    private String article_weight;    // 物品重量

    /**
     * This column is neither unique nor indexed, so one order may own many article rows, and
     * lookups by order scan the table.
     */
    @DatabaseField(columnName = "orderID" )
    private String orderID;    // 订单ID

    /**
     * This is an int flag and is 0 in a fresh instance, unlike the String flags isPrinted and
     * isDelete in PolicyReceiveModel.
     */
    @DatabaseField(columnName = "isDelivery" )
    private int isDelivery;    // 物品是否可以妥投

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
    }

    public String getArticle_number() {
        return article_number;
    }

    public void setArticle_number(String article_number) {
        this.article_number = article_number;
    }

    public String getArticle_weight() {
        return article_weight;
    }

    public void setArticle_weight(String article_weight) {
        this.article_weight = article_weight;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }
}
