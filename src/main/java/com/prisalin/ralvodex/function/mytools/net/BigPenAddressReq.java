/*
 * Carries the eight string values of one request as the payload type of RequestBean; a caller
 * builds the inner bean through its constructor, may adjust single values through the setters, and
 * hands it to the request wrapper.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BigPenAddressReq extends RequestBean<BigPenAddressReq.BigPenAddressReqBean> {

    /**
     * Has no no-argument constructor, so every instance starts from the eight-argument constructor
     * below.
     */
    public static class BigPenAddressReqBean {

        /**
         * company	String	归属公司
         user	String	工号
         mobile	String	手机号
         rid	String	设备编号
         */

        private String ver;
        private String company;
        private String user;
        private String mobile;
        private String rid;
        /**
         * address_s and address_e are kept exactly as given; nothing here checks that either is
         * set.
         */
        private String address_s;
        private String address_e;
        private String devsn;

        /**
         * Parameter order differs from field order: devsn comes second, right after ver, and
         * company only third; all eight are strings, so a swapped argument still compiles and
         * shows up only in the values sent.
         */
        public BigPenAddressReqBean(String ver, String devsn, String company, String user, String mobile, String rid, String address_s, String address_e) {
            this.ver = ver;
            this.devsn = devsn;
            this.company = company;
            this.user = user;
            this.mobile = mobile;
            this.rid = rid;
            this.address_s = address_s;
            this.address_e = address_e;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getAddress_s() {
            return address_s;
        }

        public void setAddress_s(String address_s) {
            this.address_s = address_s;
        }

        public String getAddress_e() {
            return address_e;
        }

        public void setAddress_e(String address_e) {
            this.address_e = address_e;
        }
    }
}
