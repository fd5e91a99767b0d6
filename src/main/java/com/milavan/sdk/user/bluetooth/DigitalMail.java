package com.milavan.sdk.user.bluetooth;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.wireless.bluetooth.PrintModel;

/**
 * The waybill the server issued for an order, as printed on the label.
 */
public class DigitalMail {

    @JSONField(name = "order_type")
    public String orderType;

    /**
     * The sorting code printed large at the top.
     */
    @JSONField(name = "first_code")
    public String firstCode;

    @JSONField(name = "mail_no")
    public String mailNo;

    @JSONField(name = "city_name")
    public String cityName;

    @JSONField(name = "receiver_info")
    public String receiverInfo;

    @JSONField(name = "receiver_address")
    public String receiverAddress;

    @JSONField(name = "receiver_address_detail")
    public String receiverAddressDetail;

    @JSONField(name = "sender_name")
    public String senderName;

    @JSONField(name = "sender_phone")
    public String senderPhone;

    @JSONField(name = "sender_address")
    public String senderAddress;

    @JSONField(name = "qr_data")
    public String qrData;

    @JSONField(name = "tip")
    public String tip;

    public PrintModel toPrintModel() {
        PrintModel model = new PrintModel();
        model.orderType = orderType;
        model.firstCode = firstCode;
        model.barCode = mailNo;
        model.cityName = cityName;
        model.receiverInfo = receiverInfo;
        model.addressDetail1 = receiverAddress;
        model.addressDetail2 = receiverAddressDetail;
        model.senderInfo1 = senderName;
        model.senderInfo2 = senderPhone;
        model.senderInfo3 = senderAddress;
        model.QRData = qrData;
        model.tip = tip;
        return model;
    }

    @Override
    public String toString() {
        return "DigitalMail{mailNo='" + mailNo + "', firstCode='" + firstCode + "', cityName='" + cityName + "'}";
    }
}
