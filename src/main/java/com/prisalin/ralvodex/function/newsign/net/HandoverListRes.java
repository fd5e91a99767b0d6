package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class HandoverListRes extends ResponseBean<HandoverListRes.Response> {

    public static class Response {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String batchCode;

            private String transferStatus;

            private String insertDBTime;

            private int skipCount;

            public String getBatchCode() {
                return batchCode;
            }

            public void setBatchCode(String batchCode) {
                this.batchCode = batchCode;
            }

            public String getTransferStatus() {
                return transferStatus;
            }

            public void setTransferStatus(String transferStatus) {
                this.transferStatus = transferStatus;
            }

            public String getInsertDBTime() {
                return insertDBTime;
            }

            public void setInsertDBTime(String insertDBTime) {
                this.insertDBTime = insertDBTime;
            }

            public int getSkipCount() {
                return skipCount;
            }

            public void setSkipCount(int skipCount) {
                this.skipCount = skipCount;
            }
        }
    }
}
