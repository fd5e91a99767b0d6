package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetZhiPaoAssitantRes extends ResponseBean<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean> {

    public static class GetZhiPaoAssitantResBean {

        private DataEntity data;

        private String remark;

        private ResultEntity result;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ResultEntity getResult() {
            return result;
        }

        public void setResult(ResultEntity result) {
            this.result = result;
        }

        public static class DataEntity {

            private String result;

            private String warn;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getWarn() {
                return warn;
            }

            public void setWarn(String warn) {
                this.warn = warn;
            }

            public static class ResultEntity {

                private String mailnos;

                private String type;

                public String getMailnos() {
                    return mailnos;
                }

                public void setMailnos(String mailnos) {
                    this.mailnos = mailnos;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        public static class ResultEntity {

            private String mailnos;

            private String type;

            public String getMailnos() {
                return mailnos;
            }

            public void setMailnos(String mailnos) {
                this.mailnos = mailnos;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
