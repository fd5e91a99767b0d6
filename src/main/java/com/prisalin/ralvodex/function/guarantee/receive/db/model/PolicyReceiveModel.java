/*
 * Maps one order to a row of tmsPolicyReceiveList through ORMLite. Article rows in
 * PolicyArticleModel carry a matching orderID column, so the two tables are joined by that string
 * rather than by a foreign key. Every column except the generated id is a String, so times,
 * weights, flags and amounts are stored and compared as text. The two uniqueCombo fields make the
 * pair of loginAccount and orderID unique together. The class is Serializable, so an instance can
 * travel whole between components that use Java serialization.
 */
package com.prisalin.ralvodex.function.guarantee.receive.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>
 * 保内收件
 * <p>
 * 存储保内订单
 */
@DatabaseTable(tableName = "tmsPolicyReceiveList")
public class PolicyReceiveModel implements Serializable {
    /**
     * ORMLite fills this from the database's generated key after an insert. It is therefore only
     * meaningful on rows that have been stored or queried.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * This field and orderID form the table's single uniqueCombo constraint, so one order may
     * appear once per account. Inserting a second row with an equal pair fails rather than
     * replacing the first. The separate index also serves lookups by account alone.
     */
    @DatabaseField(columnName = "loginAccount", canBeNull = false, uniqueCombo = true, index = true)
    private String loginAccount;        // 工号

    /**
     * The barcode and the waybill number below are outside the unique pair. Two rows may therefore
     * share either value, and a lookup by one can return several rows.
     */
    @DatabaseField(columnName = "orderCode", canBeNull = false)
    private String orderCode;    // 条码
    @DatabaseField(columnName = "order_serial_no", canBeNull = false)
    private String order_serial_no;    // 运单号

    /**
     * Required, like every field marked canBeNull = false. ORMLite declares these columns NOT
     * NULL, so a create or update that leaves any of them null is rejected by the database.
     */
    @DatabaseField(columnName = "order_status", canBeNull = false)
    private String order_status;        // 订单状态
    /**
     * The print flag is text, so a query must match the exact string that writers store.
     */
    @DatabaseField(columnName = "isPrinted", canBeNull = false)
    private String isPrinted;           // 是否打印
    @DatabaseField(columnName = "order_type", canBeNull = false)
    private String order_type;          // 订单类型
    /**
     * All time columns here are Strings. Sorting or range queries on them order by characters,
     * which matches time order only if every writer uses the same fixed-width format.
     */
    @DatabaseField(columnName = "create_time", canBeNull = false)
    private String create_time;         // 创建时间
    @DatabaseField(columnName = "pick_scan_time", canBeNull = false)
    private String pick_scan_time;      // 揽收时间
    @DatabaseField(columnName = "pick_upload_time", canBeNull = false)
    private String pick_upload_time;    // 揽收上传时间
    /**
     * This column is required even for an order that had no upload exception. Such a row still
     * needs some non-null value here before it can be saved.
     */
    @DatabaseField(columnName = "exception_type", canBeNull = false)
    private String exception_type;      // 上传揽件异常类型
    @DatabaseField(columnName = "task_no", canBeNull = false)
    private String task_no;             // 任务号
    @DatabaseField(columnName = "task_create_time", canBeNull = false)
    private String task_create_time;     // 任务创建时间
    /**
     * The total is stored apart from the per-article weights in PolicyArticleModel, and nothing in
     * either class recomputes it when article rows change. Writers must keep the two consistent.
     */
    @DatabaseField(columnName = "article_total_weight", canBeNull = false)
    private String article_total_weight;     // 物品总重量
    /**
     * Unlike order_serial_no, the mail number is nullable, so it may be absent on stored rows.
     */
    @DatabaseField(columnName = "mailNo")
    private String mailNo;    //邮件号

    /**
     * This flag marks an order as discarded without removing it. The row stays in the table, so
     * queries that should skip such orders must filter on this column.
     */
    @DatabaseField(columnName = "isDelete", canBeNull = false)
    private String isDelete; //是否为废弃状态订单

    // 发件人信息
    @DatabaseField(columnName = "sender_address")
    private String sender_address; //发件人地址
    @DatabaseField(columnName = "sender_city")
    private String sender_city; //发件人城市
    @DatabaseField(columnName = "sender_area_ids")
    private String sender_area_ids; //发件人地区码
    /**
     * Phone and mobile are both NOT NULL. A sender who has only one number still needs a non-null
     * value in the other column.
     */
    @DatabaseField(columnName = "sender_phone", canBeNull = false)
    private String sender_phone; //发件人电话
    @DatabaseField(columnName = "sender_mobile", canBeNull = false)
    private String sender_mobile; //发件人手机
    @DatabaseField(columnName = "sender_name", canBeNull = false)
    private String sender_name; //发件人姓名
    @DatabaseField(columnName = "sender_company", canBeNull = false)
    private String sender_company; //发件人公司
    @DatabaseField(columnName = "sender_county", canBeNull = false)
    private String sender_county; //发件人县区
    /**
     * The branch code is nullable, as are the sender address, city and area codes above it.
     */
    @DatabaseField(columnName = "sender_branch_jc")
    private String sender_branch_jc; //发件人网点简码

    // 收件人信息
    @DatabaseField(columnName = "receiver_city")
    private String receiver_city; //收件人城市
    @DatabaseField(columnName = "receiver_address")
    private String receiver_address; //收件人地址
    /**
     * The receiver's city, address and area codes may be null, while the phone, mobile, name,
     * company and county fields below must be set.
     */
    @DatabaseField(columnName = "receiver_area_ids")
    private String receiver_area_ids; //收件人地区码
    /**
     * The same two-number rule applies to the receiver: both phone columns must hold non-null
     * values.
     */
    @DatabaseField(columnName = "receiver_phone", canBeNull = false)
    private String receiver_phone; //收件人电话
    @DatabaseField(columnName = "receiver_mobile", canBeNull = false)
    private String receiver_mobile; //收件人手机
    @DatabaseField(columnName = "receiver_name", canBeNull = false)
    private String receiver_name; //收件人姓名
    @DatabaseField(columnName = "receiver_company", canBeNull = false)
    private String receiver_company; //收件人公司
    @DatabaseField(columnName = "receiver_county", canBeNull = false)
    private String receiver_county; //收件人县区

    // 产品类型
    @DatabaseField(columnName = "product_type")
    private String product_type; //产品类型

    // 额外需求
    @DatabaseField(columnName = "extra_requirement")
    private String extra_requirement; //额外需求

    // 修改时间
    @DatabaseField(columnName = "modified_time")
    private String modified_time; //修改时间

    // 打印时间
    @DatabaseField(columnName = "print_time")
    private String print_time; //打印时间

    // 包裹网点简码
    @DatabaseField(columnName = "package_wdjc")
    private String package_wdjc;

    //保险类型
    @DatabaseField(columnName = "insuranceType")
    private String insuranceType;
    //保险金额
    @DatabaseField(columnName = "insuranceCoverage")
    private String insuranceCoverage;

    // 三段码
    @DatabaseField(columnName = "three_segment_code_one")
    private String three_segment_code_one;

    /**
     * The three segment codes live in three separate nullable columns. A caller needs all three
     * getters to read the full code, and nothing here keeps them filled together.
     */
    @DatabaseField(columnName = "three_segment_code_two")
    private String three_segment_code_two;

    @DatabaseField(columnName = "three_segment_code_three")
    private String three_segment_code_three;

    // pdf
    @DatabaseField(columnName = "pdf")
    private String pdf;

    // 保内订单ID
    @DatabaseField(columnName = "orderID", canBeNull = false, uniqueCombo = true, index = true)
    private String orderID;

    // 保险类型
    public String getInsuranceType() {
        return insuranceType;
    }

    /**
     * insuranceType and insuranceCoverage are independent nullable columns. Setting one neither
     * clears nor checks the other, and coverage stays text.
     */
    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getPrint_time() {
        return print_time;
    }

    /**
     * print_time and isPrinted are separate columns, and setting one leaves the other unchanged,
     * so the two can disagree unless writers update both.
     */
    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getExtra_requirement() {
        return extra_requirement;
    }

    public void setExtra_requirement(String extra_requirement) {
        this.extra_requirement = extra_requirement;
    }

    public String getModified_time() {
        return modified_time;
    }

    /**
     * Nothing in this class stamps modified_time on update. The value changes only when a caller
     * sets it before saving.
     */
    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    /**
     * Changing the account on a stored row changes its unique key. An update fails if another row
     * already holds the new account and orderID pair.
     */
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Article rows join on this same string. Changing it here leaves existing PolicyArticleModel
     * rows holding the old value, and the new pair with loginAccount must still be unique.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public void setReceiver_city(String receiver_city) {
        this.receiver_city = receiver_city;
    }

    public String getOrder_serial_no() {
        return order_serial_no;
    }

    public void setOrder_serial_no(String order_serial_no) {
        this.order_serial_no = order_serial_no;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getReceiver_area_ids() {
        return receiver_area_ids;
    }

    public void setReceiver_area_ids(String receiver_area_ids) {
        this.receiver_area_ids = receiver_area_ids;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getReceiver_county() {
        return receiver_county;
    }

    public void setReceiver_county(String receiver_county) {
        this.receiver_county = receiver_county;
    }

    public String getSender_area_ids() {
        return sender_area_ids;
    }

    public void setSender_area_ids(String sender_area_ids) {
        this.sender_area_ids = sender_area_ids;
    }

    public String getSender_city() {
        return sender_city;
    }

    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getSender_county() {
        return sender_county;
    }

    public void setSender_county(String sender_county) {
        this.sender_county = sender_county;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getIsPrinted() {
        return isPrinted;
    }

    /**
     * The flag is set as free text, and nothing here limits it to a fixed set of values.
     */
    public void setIsPrinted(String isPrinted) {
        this.isPrinted = isPrinted;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPick_scan_time() {
        return pick_scan_time;
    }

    public void setPick_scan_time(String pick_scan_time) {
        this.pick_scan_time = pick_scan_time;
    }

    public String getPick_upload_time() {
        return pick_upload_time;
    }

    public void setPick_upload_time(String pick_upload_time) {
        this.pick_upload_time = pick_upload_time;
    }

    public String getException_type() {
        return exception_type;
    }

    public void setException_type(String exception_type) {
        this.exception_type = exception_type;
    }

    public String getTask_no() {
        return task_no;
    }

    public void setTask_no(String task_no) {
        this.task_no = task_no;
    }

    public String getTask_create_time() {
        return task_create_time;
    }

    public void setTask_create_time(String task_create_time) {
        this.task_create_time = task_create_time;
    }

    /**
     * The weight is returned as text, so callers parse it before comparing or summing.
     */
    public String getArticle_total_weight() {
        return article_total_weight;
    }

    public void setArticle_total_weight(String article_total_weight) {
        this.article_total_weight = article_total_weight;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Setting this flag only changes the column once the object is saved, and the row itself
     * remains.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getPackage_wdjc() {
        return package_wdjc;
    }

    public void setPackage_wdjc(String package_wdjc) {
        this.package_wdjc = package_wdjc;
    }

    public String getSender_branch_jc() {
        return sender_branch_jc;
    }

    public void setSender_branch_jc(String sender_branch_jc) {
        this.sender_branch_jc = sender_branch_jc;
    }

    public String getInsuranceCoverage() {
        return insuranceCoverage;
    }

    public void setInsuranceCoverage(String insuranceCoverage) {
        this.insuranceCoverage = insuranceCoverage;
    }

    public String getThree_segment_code_one() {
        return three_segment_code_one;
    }

    /**
     * Each segment setter writes only its own column. Updating one segment leaves the other two as
     * they were.
     */
    public void setThree_segment_code_one(String three_segment_code_one) {
        this.three_segment_code_one = three_segment_code_one;
    }

    public String getThree_segment_code_two() {
        return three_segment_code_two;
    }

    public void setThree_segment_code_two(String three_segment_code_two) {
        this.three_segment_code_two = three_segment_code_two;
    }

    public String getThree_segment_code_three() {
        return three_segment_code_three;
    }

    public void setThree_segment_code_three(String three_segment_code_three) {
        this.three_segment_code_three = three_segment_code_three;
    }

    public String getPdf() {
        return pdf;
    }

    /**
     * pdf is one nullable String column. This class neither reads nor writes any file for it.
     */
    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
