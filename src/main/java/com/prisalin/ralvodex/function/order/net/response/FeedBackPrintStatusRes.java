package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class FeedBackPrintStatusRes extends ResponseBean<FeedBackPrintStatusRes.FeedBackPrintStatusResponse> {

    public static class DataEntity {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    public static class FeedBackPrintStatusResponse {

        private List<DataEntity> data;

        private String result;

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
