package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetPersonInfoFromYdRes extends ResponseBean<GetPersonInfoFromYdRes.GetPersonInfoFromYdResBean> {

    public static class GetPersonInfoFromYdResBean {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String receiveaddress;
            private String receivemobile;
            private String receivename;
            private String sendaddress;
            private String sendmobile;
            private String sendname;
            private String sitenumber;

            public String getReceiveaddress() {
                return receiveaddress;
            }

            public String getReceivemobile() {
                return receivemobile;
            }

            public String getReceivename() {
                return receivename;
            }

            public String getSendaddress() {
                return sendaddress;
            }

            public String getSendmobile() {
                return sendmobile;
            }

            public String getSendname() {
                return sendname;
            }

            public String getSitenumber() {
                return sitenumber;
            }
        }
    }
}
