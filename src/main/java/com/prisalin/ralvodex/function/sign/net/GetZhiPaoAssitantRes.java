package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetZhiPaoAssitantRes extends ResponseBean<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean> {

    public static class GetZhiPaoAssitantResBean {

        private DataEntity data;

        private String remark;

        private boolean result;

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

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataEntity {

            private List<ResultEntity> result;

            private String warn;

            public List<ResultEntity> getResult() {
                return result;
            }

            public void setResult(List<ResultEntity> result) {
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
    }
}
