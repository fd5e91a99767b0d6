/*
 * Binds RequestBean to CityReqBean, which carries a single provid string.
 */
package com.prisalin.ralvodex.common.net.io.city;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CityReq extends RequestBean<CityReq.CityReqBean> {

    public static class CityReqBean{

        private String  provid;

        /**
         * The only constructor, so Java adds no no-argument one and each instance starts with the
         * given provid, which may be null.
         */
        public CityReqBean(String provid) {
            this.provid = provid;
        }

        public String getProvid() {
            return provid;
        }

        public void setProvid(String provid) {
            this.provid = provid;
        }
    }

}
