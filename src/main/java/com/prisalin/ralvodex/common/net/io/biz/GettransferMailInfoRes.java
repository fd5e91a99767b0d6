package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 中转面单信息响应
 */
public class GettransferMailInfoRes extends ResponseBean<GettransferMailInfoRes.GettransferMailInfoponse> {
    public static class GettransferMailInfoponse {
        private boolean result;
        private String remark;
        private Data data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String pdf_info;

        public String getPdf_info() {
            return pdf_info;
        }
    }
}
