package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 异常反馈上报响应：result 为 "true" 时成功
 */
public class ReportABSignInfoRes extends ResponseBean<ReportABSignInfoRes.ReportABSignInfoResponse> {
    public static class ReportABSignInfoResponse {
        private ReportABSignInfoResBean res;

        public ReportABSignInfoResBean getRes() {
            return res;
        }
    }

    public static class ReportABSignInfoResBean {
        private String result;
        private String remark;

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
