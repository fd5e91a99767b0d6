package com.milavan.wireless.bluetooth;

/**
 * 面单打印数据，各字段依次填入面单模板
 */
public class PrintModel {

    public String orderType;

    public String firstCode;

    public String barCode;

    public String cityName;

    public String receiverInfo;

    public String addressDetail1;

    public String addressDetail2;

    public String senderInfo1;

    public String senderInfo2;

    public String senderInfo3;

    public String QRData;

    public String tip;

    /**
     * 测试打印用的示例面单
     */
    public static PrintModel getDefaultPrintModel() {
        PrintModel model = new PrintModel();
        model.orderType = "测试";
        model.firstCode = "000";
        model.barCode = "1234567890";
        model.cityName = "测试城市";
        model.receiverInfo = "收件人 13800000000";
        model.addressDetail1 = "测试地址";
        model.addressDetail2 = "";
        model.senderInfo1 = "寄件人 13900000000";
        model.senderInfo2 = "测试地址";
        model.senderInfo3 = "";
        model.QRData = "1234567890";
        model.tip = "打印测试";
        return model;
    }
}
