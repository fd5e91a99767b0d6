package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.newsign.bean.PrintInfoBean;

public class CreateBackOrChangeRes extends ResponseBean<CreateBackOrChangeRes.Response> {

    public static class Response {

        private String code;

        private PrintInfoBean data;

        private String remark;

        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public PrintInfoBean getData() {
            return data;
        }

        public void setData(PrintInfoBean data) {
            this.data = data;
        }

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
