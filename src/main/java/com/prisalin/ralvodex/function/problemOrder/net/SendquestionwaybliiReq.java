/*
 * Request envelope for reporting a problem item on a waybill. The constructor fills only the eight
 * address fields for the two parties. The remaining fields, including those marked required, are
 * public and must be set by the caller before the request is sent.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题上报实体
 */
public class SendquestionwaybliiReq extends RequestBean<SendquestionwaybliiReq.Request> {
    public static class Request {

        public String receArea;//收件联系人地区(必填)
        public String receCity;//收件联系人城市(必填)
        public String receProv;//收件联系人省(必填)
        public String receiveAddress;//收件地址(必填)
        public String sendAddress;//寄件地址(必填)
        public String sendArea;//寄件联系人地区(必填)
        public String sendCity;//寄件联系人城市(必填)
        public String sendProv;//寄件联系人省(必填)

        /**
         * The constructor does not touch any field from here on.
         */
        public String companyNo;//公司ID(必填)
        public String content;//问题件内容(必填)
        public String deviceNo;//设备号(必填)
        public String mobile;//移动号码(必填)
        public String orderPicN;//图片数量(必填)
        public String orderSn;//运单号(必填)
        public String receYwyBm;//收件业务员编码（选填）
        public String receYwyMc;//收件业务员名称(选填)
        public String receiveGs;//收件单位(必填)
        public String receiveName;//收件人(必填)
        public String receiveNumber;//收件联系方式(必填)
        public String sendGs;//寄件单位(必填)
        public String sendName;//寄件人(必填)
        public String sendNumber;//寄件人联系方式(必填)
        public String type;//业务分类(必填)
        public String userNo;//员工账号(必填)
        public String ywyBm;//业务员编码(必填)
        public String ywyMc;//业务员名称(必填)
        /**
         * Carries no requirement note, unlike ywyBm above it.
         */
        public String ywy_bm;//业务员编码

        /**
         * Parameters come in this order: receiver area, city, province and address, then sender
         * address, area, city and province. All are Strings, so swapping two of them still
         * compiles.
         */
        public Request(String receArea, String receCity, String receProv, String receiveAddress, String sendAddress, String sendArea, String sendCity, String sendProv) {
            this.receArea = receArea;
            this.receCity = receCity;
            this.receProv = receProv;
            this.receiveAddress = receiveAddress;
            this.sendAddress = sendAddress;
            this.sendArea = sendArea;
            this.sendCity = sendCity;
            this.sendProv = sendProv;
        }
    }
}
