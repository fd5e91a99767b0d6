/*
 * Typed request body for a RequestBean, carrying two independent strings, ywyBm and branchCode.
 * Both start null and are set through plain setters with no checks or formatting.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p/>
 * 功能描述：获取短信
 * <p/>
 */
public class GetSmsUrlReq extends RequestBean<GetSmsUrlReq.GetSmsUrlReqBean> {

    public static class GetSmsUrlReqBean {

        private String ywyBm;
        private String branchCode;

        public String getYwyBm() {
            return ywyBm;
        }

        public void setYwyBm(String ywyBm) {
            this.ywyBm = ywyBm;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }
    }
}
