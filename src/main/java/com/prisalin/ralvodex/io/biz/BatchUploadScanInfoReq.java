/*
 * Request payload for the batch scan upload: the nested request pairs an H object with a list of
 * strings, and the nested request becomes the RequestBean type argument.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;

import java.util.List;

/**
 * 上传扫描
 *
 */
public class BatchUploadScanInfoReq extends RequestBean<BatchUploadScanInfoReq.BatchUploadScanInfoRequest> {

    public static class BatchUploadScanInfoRequest {
        private H h;
        private List<String> datas;

        /**
         * The empty constructor lets the bean be built first and filled through its setters; h and
         * datas stay null until they are set.
         */
        public BatchUploadScanInfoRequest() {
        }

        public BatchUploadScanInfoRequest(H h, List<String> datas) {
            this.h = h;
            this.datas = datas;
        }

        public H getH() {
            return h;
        }

        public void setH(H h) {
            this.h = h;
        }

        public List<String> getDatas() {
            return datas;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }
    }
}
