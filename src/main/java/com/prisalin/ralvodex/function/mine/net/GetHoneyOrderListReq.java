/*
 * Holds the body of one request as the type parameter of RequestBean: seven string fields covering
 * the product code and name, the employee code, company code and mobile, and the device MAC and
 * uid. Callers fill it through the setters before handing it on. Nothing here validates, trims or
 * defaults a value, so any field left unset stays null.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Function: 获取限量订单列表 <br>
 */

public class GetHoneyOrderListReq extends RequestBean<GetHoneyOrderListReq.Request> {

    /**
     * It is a static nested class, so it can be created without an outer RequestBean instance.
     * Each setter stores its argument as given and each getter returns it unchanged.
     */
    public static class Request {
        //        产品类型编码
        private String productCode;
        //        产品类型名称
        private String productName;
        //        职工工号
        private String empCode;
        //        职工公司编码
        private String empCompanyCode;
        //        职工许可证号(用户手机号码)
        private String empMobile;
        //        MAC地址
        private String honeywellMac;
        //        uid 蜂窝宝宝uid
        private String honeywellUid;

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

        public String getHoneywellUid() {
            return honeywellUid;
        }

        public void setHoneywellUid(String honeywellUid) {
            this.honeywellUid = honeywellUid;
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
