package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class FeedBackPrintStatusRes extends ResponseBean<FeedBackPrintStatusRes.FeedBackPrintStatusResponse> {

    public static class FeedBackPrintStatusResponse {
        private List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> data;
        private boolean result;
        private String remark;

        public List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> data) {
            this.data = data;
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

        public static class DataBean {
            private String remark;
            private boolean result;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public boolean isResult() {
                return result;
            }

            public void setResult(boolean result) {
                this.result = result;
            }
        }
    }
}
