package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetGroupRes extends ResponseBean<GetGroupRes.Response> {

    public static class Response {

        private List<DataBean> data;

        private String remark;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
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

        public static class DataBean {

            private String partitonId;

            private String partitonName;

            public String getPartitonId() {
                return partitonId;
            }

            public void setPartitonId(String partitonId) {
                this.partitonId = partitonId;
            }

            public String getPartitonName() {
                return partitonName;
            }

            public void setPartitonName(String partitonName) {
                this.partitonName = partitonName;
            }
        }
    }
}
