package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SignStatusRes extends ResponseBean<SignStatusRes.Response> {

    public static class Response {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String mailNo;

            private String signStatus;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(String signStatus) {
                this.signStatus = signStatus;
            }
        }
    }
}
