package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class NewFeedBackPrintRes extends ResponseBean<NewFeedBackPrintRes.NewFeedBackPrintResponse> {

    public static class DataEntity {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    public static class NewFeedBackPrintResponse {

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
