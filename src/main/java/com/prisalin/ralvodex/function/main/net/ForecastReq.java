package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Request envelope whose ForecastReqBean carries two strings, branchId and ywyId, with plain
 * getters and setters; both stay null unless set.
 */
public class ForecastReq extends RequestBean<ForecastReq.ForecastReqBean> {

    public static class ForecastReqBean {

        private String branchId;
        private String ywyId;

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getYwyId() {
            return ywyId;
        }

        public void setYwyId(String ywyId) {
            this.ywyId = ywyId;
        }

    }
}
