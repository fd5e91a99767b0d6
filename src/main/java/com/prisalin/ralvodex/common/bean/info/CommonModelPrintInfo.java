/*
 * A print record that fastjson fills from and writes to JSON, with every value held as a String.
 * Most fields carry a @JSONField name, and the matching getter and setter repeat the same name, so
 * the JSON key stays fixed whatever the Java field is called. Fields without the annotation use
 * the default property name that fastjson derives from their accessors. Several keys differ from
 * their fields: freight maps to "value", num_now to "bigpen_code", Start_address to "position",
 * barcodenum to "package_wd", product_type to "special" and receiver_country to "receiver_id".
 */
package com.prisalin.ralvodex.common.bean.info;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 通用行打印信息
 */
public class CommonModelPrintInfo {
    /*物品重量*/
    @JSONField(name = "weight")
    private String Weight;
    /*物品货值金额*/
    @JSONField(name = "value")
    private String freight;
    /*运单号*/
    @JSONField(name = "mailno")
    private String Mailno;
    /*订单类型*/
    @JSONField(name = "order_type")
    private String Ordertype;
    private String tagCode;
    /**
     * The key "bigpen_code" is unrelated to the field name, so searching the JSON for "num_now"
     * finds nothing.
     */
    @JSONField(name = "bigpen_code")
    private String num_now;
    /**
     * Unannotated, so it is bound through getLattice_mouth_no/setLattice_mouth_no under the
     * default property name.
     */
    private String lattice_mouth_no;
    /**
     * Unannotated, and kept apart from Mailno: both can be set independently, and nothing here
     * copies one into the other.
     */
    private String mailno_barcode;
    /**
     * Bound to "receiver_area_names", while the separate receiver_address field carries the
     * address under its own default key.
     */
    @JSONField(name = "receiver_area_names")
    private String Receiver_sendAddress;
    /*收件人名称*/
    @JSONField(name = "receiver_name")
    private String ReceiverName;
    /*收件人地址*/
    private String receiver_address;
    /*收件人/企业名称*/
    private String receiver_company;
    /*寄件人地址*/
    @JSONField(name = "sender_area_names")
    private String Sender_sendAddress;
    /*寄件人名称*/
    @JSONField(name = "sender_name")
    private String SenderName;
    /**
     * Bound to the key "position", not to a name derived from Start_address.
     */
    @JSONField(name = "position")
    private String Start_address;
    /**
     * Bound to "sender_branch_jc"; the getter and setter repeat the name so that reading and
     * writing use the same key.
     */
    @JSONField(name = "sender_branch_jc")
    private String start_site;
    /**
     * Bound to "package_wd"; selectpack below uses the neighbouring key "package_wdjc", so the two
     * must not be swapped when renaming.
     */
    @JSONField(name = "package_wd")
    private String barcodenum;
    /*收件用户电话*/
    @JSONField(name = "receiver_phone")
    private String ReceiverPhone;
    /*收件用户手机*/
    @JSONField(name = "receiver_mobile")
    private String ReceiverMobile;
    /**
     * Unannotated, so it is serialized as "sender_address" through its accessors at the end of the
     * class.
     */
    private String sender_address;
    @JSONField(name = "package_wdjc")
    private String selectpack;
    /**
     * Unannotated, and kept as a String with no format imposed by this class.
     */
    private String time;
    /*寄件用户电话*/
    @JSONField(name = "sender_phone")
    private String SenderPhone;
    /*寄件用户手机*/
    @JSONField(name = "sender_mobile")
    private String SenderMobile;
    /**
     * The key matches the field name here, so the annotation only pins the spelling if the field
     * is renamed.
     */
    @JSONField(name = "markingInfos")
    private String markingInfos;
    @JSONField(name = "markingTypes")
    private String markingTypes;
    /**
     * Bound to the key "special".
     */
    @JSONField(name = "special")
    private String product_type;
    /**
     * Bound to "receiver_id" even though the field is named receiver_country; keep the annotation
     * when renaming, or the key changes.
     */
    @JSONField(name = "receiver_id")
    private String receiver_country;

    /**
     * Getter and setter annotations repeat the field's key; if one of them is dropped, fastjson
     * may read or write the value under a different property name.
     */
    @JSONField(name = "markingTypes")
    public String getMarkingTypes() {
        return markingTypes;
    }
    @JSONField(name = "markingTypes")
    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    @JSONField(name = "markingInfos")
    public String getMarkingInfos() {
        return markingInfos;
    }
    @JSONField(name = "markingInfos")
    public void setMarkingInfos(String markingInfos) {
        this.markingInfos = markingInfos;
    }

    /**
     * Reads and writes barcodenum under "package_wd".
     */
    @JSONField(name = "package_wd")
    public String getBarcodenum() {
        return barcodenum;
    }
    @JSONField(name = "package_wd")
    public void setBarcodenum(String barcodenum) {
        this.barcodenum = barcodenum;
    }

    @JSONField(name = "sender_branch_jc")
    public String getStart_site() {
        return start_site;
    }
    @JSONField(name = "sender_branch_jc")
    public void setStart_site(String start_site) {
        this.start_site = start_site;
    }

    @JSONField(name = "package_wdjc")
    public String getSelectpack() {
        return selectpack;
    }
    @JSONField(name = "package_wdjc")
    public void setSelectpack(String selectpack) {
        this.selectpack = selectpack;
    }

    @JSONField(name = "receiver_name")
    public String getReceiverName() {
        return ReceiverName;
    }
    @JSONField(name = "receiver_name")
    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    @JSONField(name = "receiver_phone")
    public String getReceiverPhone() {
        return ReceiverPhone;
    }
    @JSONField(name = "receiver_phone")
    public void setReceiverPhone(String receiverPhone) {
        ReceiverPhone = receiverPhone;
    }

    @JSONField(name = "receiver_mobile")
    public String getReceiverMobile() {
        return ReceiverMobile;
    }
    @JSONField(name = "receiver_mobile")
    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    @JSONField(name = "receiver_area_names")
    public String getReceiver_sendAddress() {
        return Receiver_sendAddress;
    }
    @JSONField(name = "receiver_area_names")
    public void setReceiver_sendAddress(String receiver_sendAddress) {
        Receiver_sendAddress = receiver_sendAddress;
    }

    /**
     * Like the other unannotated accessors, this pair defines the JSON property by its own name.
     */
    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    @JSONField(name = "sender_name")
    public String getSenderName() {
        return SenderName;
    }
    @JSONField(name = "sender_name")
    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    @JSONField(name = "sender_phone")
    public String getSenderPhone() {
        return SenderPhone;
    }
    @JSONField(name = "sender_phone")
    public void setSenderPhone(String senderPhone) {
        SenderPhone = senderPhone;
    }

    @JSONField(name = "sender_mobile")
    public String getSenderMobile() {
        return SenderMobile;
    }
    @JSONField(name = "sender_mobile")
    public void setSenderMobile(String senderMobile) {
        SenderMobile = senderMobile;
    }

    @JSONField(name = "sender_area_names")
    public String getSender_sendAddress() {
        return Sender_sendAddress;
    }
    @JSONField(name = "sender_area_names")
    public void setSender_sendAddress(String sender_sendAddress) {
        Sender_sendAddress = sender_sendAddress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Weight is held as text, so any numeric parsing or unit handling is left to callers.
     */
    @JSONField(name = "weight")
    public String getWeight() {
        return Weight;
    }
    @JSONField(name = "weight")
    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * The freight field is exposed under "value", not "freight".
     */
    @JSONField(name = "value")
    public String getFreight() {
        return freight;
    }
    @JSONField(name = "value")
    public void setFreight(String freight) {
        this.freight = freight;
    }

    @JSONField(name = "mailno")
    public String getMailno() {
        return Mailno;
    }
    @JSONField(name = "mailno")
    public void setMailno(String mailno) {
        Mailno = mailno;
    }

    @JSONField(name = "order_type")
    public String getOrdertype() {
        return Ordertype;
    }
    @JSONField(name = "order_type")
    public void setOrdertype(String ordertype) {
        Ordertype = ordertype;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    /**
     * num_now is exposed under "bigpen_code".
     */
    @JSONField(name = "bigpen_code")
    public String getNum_now() {
        return num_now;
    }
    @JSONField(name = "bigpen_code")
    public void setNum_now(String num_now) {
        this.num_now = num_now;
    }

    /**
     * Start_address is exposed under "position".
     */
    @JSONField(name = "position")
    public String getStart_address() {
        return Start_address;
    }
    @JSONField(name = "position")
    public void setStart_address(String start_address) {
        Start_address = start_address;
    }

    public String getLattice_mouth_no() {
        return lattice_mouth_no;
    }

    public void setLattice_mouth_no(String lattice_mouth_no) {
        this.lattice_mouth_no = lattice_mouth_no;
    }

    public String getMailno_barcode() {
        return mailno_barcode;
    }

    public void setMailno_barcode(String mailno_barcode) {
        this.mailno_barcode = mailno_barcode;
    }

    /**
     * product_type is exposed under "special".
     */
    @JSONField(name = "special")
    public String getProduct_type() {
        return product_type;
    }
    @JSONField(name = "special")
    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    /**
     * receiver_country is exposed under "receiver_id".
     */
    @JSONField(name = "receiver_id")
    public String getReceiver_country() {
        return receiver_country;
    }
    @JSONField(name = "receiver_id")
    public void setReceiver_country(String receiver_country) {
        this.receiver_country = receiver_country;
    }

    /**
     * The only accessor pair for sender_address, with no annotation, so it uses the default key.
     */
    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }
}
