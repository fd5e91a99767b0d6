/*
 * BatchUploadScanInfoResponse holds a DTA object plus result, remark and code, and
 * BatchUploadScanInfoRes binds ResponseBean to it.
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 *  批量上传扫描信息
 *
 */
public class BatchUploadScanInfoRes extends ResponseBean<BatchUploadScanInfoRes.BatchUploadScanInfoResponse> {

    public static class BatchUploadScanInfoResponse{
        /**
         * Null until setDta runs; getDta returns the same reference it holds.
         */
        private DTA dta;
        /**
         * A primitive boolean, so it reads false when never set, which cannot be told apart from
         * an explicit false.
         */
        private boolean result;
        private String remark;
        private String code;

        public DTA getDta() {
            return dta;
        }

        public void setDta(DTA dta) {
            this.dta = dta;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
