/*
 * Holds the body of an order-creation request as the type parameter of RequestBean. It has ten
 * string fields: client identity (body), channel code, the employee's code, company code and
 * mobile, the device uid and MAC, a type (pbType), and the product code and name. Callers fill it
 * through the setters before handing it on.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Function: 蜂窝宝宝生成订单接口  <br>
 */

public class HoneyCreateOrderReq extends RequestBean<HoneyCreateOrderReq.Request> {

    /**
     * It is a static nested class, so it can be created without an outer instance. Nothing here
     * validates, trims or defaults a value, so any field left unset stays null. No field depends
     * on another, so the setters may be called in any order.
     */
    public static class Request {
        //       body    客户端身份
        private String body;
        //       channel    渠道编码
        private String channel;
        //        empCode     职工工号
        private String empCode;
        //      empCompanyCode 职工公司编码
        private String empCompanyCode;
        //      empMobile 职工许可证号
        private String empMobile;
        //        honeywellUid 蜂窝宝宝uid
        private String honeywellUid;
        //        honeywellMac  PDA MAC地址
        private String honeywellMac;
        //        pbType  类型
        private String pbType;
        //        productCode 产品类型编码
        private String productCode;
        //        productName  产品类型名称
        private String productName;

        public String getHoneywellUid() {
            return honeywellUid;
        }

        public void setHoneywellUid(String honeywellUid) {
            this.honeywellUid = honeywellUid;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpCompanyCode() {
            return empCompanyCode;
        }

        public void setEmpCompanyCode(String empCompanyCode) {
            this.empCompanyCode = empCompanyCode;
        }

        public String getEmpMobile() {
            return empMobile;
        }

        public void setEmpMobile(String empMobile) {
            this.empMobile = empMobile;
        }

        public String getHoneywellMac() {
            return honeywellMac;
        }

        public void setHoneywellMac(String honeywellMac) {
            this.honeywellMac = honeywellMac;
        }

        public String getPbType() {
            return pbType;
        }

        public void setPbType(String pbType) {
            this.pbType = pbType;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
