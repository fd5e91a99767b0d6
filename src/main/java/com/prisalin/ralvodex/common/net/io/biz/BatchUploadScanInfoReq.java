package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.H;
import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class BatchUploadScanInfoReq extends RequestBean<BatchUploadScanInfoReq.BatchUploadScanInfoRequest> {

    /**
     * The no-arg constructor leaves h and datas null until the setters run.
     */
    public static class BatchUploadScanInfoRequest{
        private H h;
        private List<String> datas;

        public BatchUploadScanInfoRequest() {
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show up in this
         * request.
         */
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
