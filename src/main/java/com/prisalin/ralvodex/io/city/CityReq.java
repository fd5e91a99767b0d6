/*
 * Request wrapper whose nested payload carries a single provid string.
 */
package com.prisalin.ralvodex.io.city;

import com.prisalin.ralvodex.io.RequestBean;

public class CityReq extends RequestBean<CityReq.CityReqBean> {

    public static class CityReqBean {
        private String provid;

        /**
         * This is the only constructor, so every payload is built with a provid value, which may
         * still be null.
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
