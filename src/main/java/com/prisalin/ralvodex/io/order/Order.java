/*
 * Plain data holder for one shipment record: receiver and sender contact and address details,
 * print date and time, weight, several number and code fields, and area fields. Every field is a
 * String, so values such as the weight or the current count arrive and leave as text and any
 * parsing is up to the caller. The record is filled either all at once through the long
 * constructor or piece by piece through setters; it does no validation, formatting or derivation
 * of its own.
 */
package com.prisalin.ralvodex.io.order;

public class Order {
    /**
     * mailno_barcode, order_type and size are never set by the constructor; they stay null unless
     * their setters are called.
     */
    private String mailno_barcode;
    private String order_type;//送达类型

    private String size ;//编码大小


    private String barcodenum ;//运单号码
    private String start_site;
    private String selectpack;//包裹勾选状态
    private String ReceiverName ;//收件人名字
    private String ReceiverPhone ;//收件人电话号码
    private String ReceiverMobile ;//收件人手机号码
    private String Receiver_sendAddress ;//收件人送货地址
    private String Receiver_recOfAddress ;//收件人收货地址
    private String SenderName ;//寄件人名字
    private String SenderPhone ;//寄件人电话号码
    private String SenderMobile ;//寄件人手机号码
    private String Sender_sendAddress ;//寄件人送货地址
    private String Sender_recOfAddress ;//寄件人收货地址
    private String PrintDate ;//打印日期
    private String PrintTime ;//打印时间
    private String Weight ;//货物重量
    private String Ordertype ;//计费方式
    /**
     * Mailno, barcodenum and mailno_barcode are three separate fields with separate accessors;
     * setting one never updates the others.
     */
    private String Mailno ;
    private String num_now ;//当前单量
    private String Start_address ;//始发地
    private String sender_company;//寄件人单位
    private String receiver_company;//收件人单位
    private String time;//系统时间
    private String qrcode;//二维码
    /**
     * cus_area1 and cus_area2 are independent values; the constructor takes them as arguments 28
     * and 29.
     */
    private String lattice_mouth_no;//格口号
    private String cus_area1;
    private String cus_area2;

    /**
     * sender_address is its own field, distinct from Sender_sendAddress and Sender_recOfAddress,
     * and is the last constructor argument.
     */
    private String sender_address;//地址编码


    /**
     * Leaves every field null, for building the record up through setters.
     */
    public Order() {
    }


    // unusedAfterStartAddress and unusedAfterQrcode are accepted but not stored
    public Order(String barcodenum, String start_site, String selectpack, String receiverName, String receiverPhone, String receiverMobile, String receiver_sendAddress, String receiver_recOfAddress, String senderName, String senderPhone, String senderMobile, String sender_sendAddress, String sender_recOfAddress, String printDate, String printTime, String weight, String ordertype, String mailno, String num_now, String start_address, String unusedAfterStartAddress, String sender_company, String receiver_company, String time, String qrcode, String unusedAfterQrcode, String lattice_mouth_no, String cus_area1, String cus_area2, String sender_address) {
        // All thirty parameters are Strings, so only their position decides which field each
        // fills, and a swapped pair compiles without warning. Example: sender_company is the 22nd
        // argument because an ignored value sits at position 21, and lattice_mouth_no is the 27th
        // because another ignored value sits at position 26.
        this.barcodenum = barcodenum;
        this.start_site = start_site;
        this.selectpack = selectpack;
        // Capitalised fields are assigned without this. because their names differ in case from
        // the lower-case parameters; renaming a parameter to match its field would turn the line
        // into a self-assignment and leave the field null.
        ReceiverName = receiverName;
        ReceiverPhone = receiverPhone;
        ReceiverMobile = receiverMobile;
        Receiver_sendAddress = receiver_sendAddress;
        Receiver_recOfAddress = receiver_recOfAddress;
        SenderName = senderName;
        SenderPhone = senderPhone;
        SenderMobile = senderMobile;
        Sender_sendAddress = sender_sendAddress;
        Sender_recOfAddress = sender_recOfAddress;
        PrintDate = printDate;
        PrintTime = printTime;
        // Weight arrives as text; no unit or numeric check is applied.
        Weight = weight;
        Ordertype = ordertype;
        Mailno = mailno;
        this.num_now = num_now;
        Start_address = start_address;
        this.sender_company = sender_company;
        this.receiver_company = receiver_company;
        this.time = time;
        this.qrcode = qrcode;
        this.lattice_mouth_no = lattice_mouth_no;
        this.cus_area1 = cus_area1;
        this.cus_area2 = cus_area2;
        this.sender_address = sender_address;
    }

    public String getBarcodenum() {
        return barcodenum;
    }

    public void setBarcodenum(String barcodenum) {
        this.barcodenum = barcodenum;
    }

    /**
     * Reads the capitalised Start_address field; start_site is a separate field with its own
     * accessors.
     */
    public String getStart_address() {
        return Start_address;
    }

    public void setStart_address(String start_address) {
        Start_address = start_address;
    }

    public String getNum_now() {
        return num_now;
    }

    public void setNum_now(String num_now) {
        this.num_now = num_now;
    }


    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getStart_site() {
        return start_site;
    }

    public void setStart_site(String start_site) {
        this.start_site = start_site;
    }


    public String getReceiverPhone() {
        return ReceiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        ReceiverPhone = receiverPhone;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public String getReceiver_recOfAddress() {
        return Receiver_recOfAddress;
    }

    public void setReceiver_recOfAddress(String receiver_recOfAddress) {
        Receiver_recOfAddress = receiver_recOfAddress;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getReceiver_sendAddress() {
        return Receiver_sendAddress;
    }

    public String getSelectpack() {
        return selectpack;
    }

    /**
     * The parameter is named isCheck, but its value is stored unchanged in selectpack, still as a
     * String.
     */
    public void setSelectpack(String isCheck) {
        this.selectpack = isCheck;
    }

    public void setReceiver_sendAddress(String receiver_sendAddress) {
        Receiver_sendAddress = receiver_sendAddress;
    }

    public String getSenderPhone() {
        return SenderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        SenderPhone = senderPhone;
    }

    public String getSenderMobile() {
        return SenderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        SenderMobile = senderMobile;
    }

    public String getSender_recOfAddress() {
        return Sender_recOfAddress;
    }

    public void setSender_recOfAddress(String sender_recOfAddress) {
        Sender_recOfAddress = sender_recOfAddress;
    }

    public String getSender_sendAddress() {
        return Sender_sendAddress;
    }

    public void setSender_sendAddress(String sender_sendAddress) {
        Sender_sendAddress = sender_sendAddress;
    }

    public String getPrintDate() {
        return PrintDate;
    }

    public void setPrintDate(String printDate) {
        PrintDate = printDate;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * Ordertype and order_type are different fields whose accessors differ only by an underscore;
     * getOrdertype reads the one the constructor fills.
     */
    public String getOrdertype() {
        return Ordertype;
    }

    public void setOrdertype(String ordertype) {
        Ordertype = ordertype;
    }


    public String getMailno() {
        return Mailno;
    }

    public void setMailno(String mailno) {
        Mailno = mailno;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    /**
     * time is a field the constructor sets, separate from PrintTime; neither is filled in
     * automatically.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Returns null unless setMailno_barcode was called, since neither constructor sets it.
     */
    public String getMailno_barcode() {
        return mailno_barcode;
    }

    public void setMailno_barcode(String mailno_barcode) {
        this.mailno_barcode = mailno_barcode;
    }

    public String getLattice_mouth_no() {
        return lattice_mouth_no;
    }

    public void setLattice_mouth_no(String lattice_mouth_no) {
        this.lattice_mouth_no = lattice_mouth_no;
    }

    public String getCus_area1() {
        return cus_area1;
    }

    public void setCus_area1(String cus_area1) {
        this.cus_area1 = cus_area1;
    }

    public String getCus_area2() {
        return cus_area2;
    }

    public void setCus_area2(String cus_area2) {
        this.cus_area2 = cus_area2;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_address() {
        return sender_address;
    }

    /**
     * setOrder_type writes order_type, not Ordertype; choosing the wrong one leaves the other
     * unchanged.
     */
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * size is stored as text like the other fields and is not set by either constructor.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
