/*
 * Holds the body of one request as the type parameter of RequestBean: the employee code, company
 * code and login mobile, plus the device uid and MAC. Callers fill it through the setters before
 * handing it on. No field is checked or given a default, so any field left unset stays null.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Function: 同步蜂窝宝宝当前服务器时间  <br>
 */
public class GetHoneyTimeReq extends RequestBean<GetHoneyTimeReq.Request> {

    public static class Request {

        //        empCode 员工号
        private String empCode;
        //        empCompanyCode员工公司编码
        private String empCompanyCode;
        //       empMobile 员工登录的手机号
        private String empMobile;
        //       honeywellUid  uid 蜂窝宝宝uid
        private String honeywellUid;
        //        honeywellMac  PDA MAC地址
        private String honeywellMac;

        /**
         * Each setter stores its value exactly as passed; no format is enforced on the MAC or any
         * other field.
         */
        public void setHoneywellMac(String honeywellMac) {
            this.honeywellMac = honeywellMac;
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

        public String getHoneywellUid() {
            return honeywellUid;
        }

        public void setHoneywellUid(String honeywellUid) {
            this.honeywellUid = honeywellUid;
        }
    }
}
