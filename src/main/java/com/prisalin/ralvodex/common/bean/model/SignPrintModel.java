/*
 * Holds one row of the tmsSignPrintList table through ORMLite, mapping each annotated field to a
 * column of the same name, and the object can also be passed through Java serialization. Rows are
 * keyed by a database-generated integer id. The pair of mail number and login account must be
 * unique, so each account keeps at most one row per mail number. Every value other than id is
 * stored as a string, including the time and reprint columns, so any parsing or arithmetic on them
 * is left to callers.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tmsSignPrintList")
public class SignPrintModel implements Serializable {
    /**
     * Leave this at 0 for a new row. ORMLite lets the database assign the key on insert and writes
     * it back into this field.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Together with loginAccount this forms a unique combination. A second insert with the same
     * mail number and account is rejected by the database, while the same mail number under
     * another account is allowed. Each of the two columns also gets its own index for lookups.
     */
    @DatabaseField(columnName = "mailNo", index = true, uniqueCombo = true)
    private String mailNo;
    /**
     * Second half of the unique pair with mailNo. It is indexed on its own, so rows can be
     * filtered per account.
     */
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;
    @DatabaseField(columnName = "simpleName")
    private String simpleName;
    @DatabaseField(columnName = "ottCode")
    private String ottCode;
    /**
     * The snake_case column names match the field names exactly. Queries that name columns must
     * use these spellings, not the getter names.
     */
    @DatabaseField(columnName = "end_address")
    private String end_address;
    @DatabaseField(columnName = "end_nm")
    private String end_nm;
    @DatabaseField(columnName = "end_tel")
    private String end_tel;
    @DatabaseField(columnName = "operation_branch")
    private String operation_branch;
    @DatabaseField(columnName = "order_no")
    private String order_no;
    @DatabaseField(columnName = "store_code")
    private String store_code;
    @DatabaseField(columnName = "customer_name")
    private String customer_name;
    /**
     * Kept as free text, like updateTime. No format is enforced here, so sorting on this column
     * compares strings rather than points in time.
     */
    @DatabaseField(columnName = "reprint_time")
    private String reprint_time;
    /**
     * Stored as a string, so counting up means parsing the text, adding, and writing the new text
     * back.
     */
    @DatabaseField(columnName = "reprint_frequency")
    private String reprint_frequency;
    @DatabaseField(columnName = "flag")
    private String flag;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    @DatabaseField(columnName = "opt_code")
    private String opt_code;
    @DatabaseField(columnName = "salesman_code")
    private String salesman_code;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite matches rows by this key on update and delete. Changing it on a loaded object makes
     * those calls act on a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getOttCode() {
        return ottCode;
    }

    public void setOttCode(String ottCode) {
        this.ottCode = ottCode;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_nm() {
        return end_nm;
    }

    public void setEnd_nm(String end_nm) {
        this.end_nm = end_nm;
    }

    public String getEnd_tel() {
        return end_tel;
    }

    public void setEnd_tel(String end_tel) {
        this.end_tel = end_tel;
    }

    public String getOperation_branch() {
        return operation_branch;
    }

    public void setOperation_branch(String operation_branch) {
        this.operation_branch = operation_branch;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getReprint_frequency() {
        return reprint_frequency;
    }

    public void setReprint_frequency(String reprint_frequency) {
        this.reprint_frequency = reprint_frequency;
    }

    public String getReprint_time() {
        return reprint_time;
    }

    public void setReprint_time(String reprint_time) {
        this.reprint_time = reprint_time;
    }

    public String getOpt_code() {
        return opt_code;
    }

    public void setOpt_code(String opt_code) {
        this.opt_code = opt_code;
    }

    public String getSalesman_code() {
        return salesman_code;
    }

    public void setSalesman_code(String salesman_code) {
        this.salesman_code = salesman_code;
    }
}
