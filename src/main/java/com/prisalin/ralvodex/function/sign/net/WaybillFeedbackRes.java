package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class WaybillFeedbackRes extends ResponseBean<WaybillFeedbackRes.WaybillFeedbackResponse> {

    public static class WaybillFeedbackResponse {

        private DataBean data;

        private String remark;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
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

            private String appointTimeStart;

            private String appointTimeEnd;

            private String abnormalCode;

            private String appointDay;

            public String getAppointTimeStart() {
                return appointTimeStart;
            }

            public void setAppointTimeStart(String appointTimeStart) {
                this.appointTimeStart = appointTimeStart;
            }

            public String getAppointTimeEnd() {
                return appointTimeEnd;
            }

            public void setAppointTimeEnd(String appointTimeEnd) {
                this.appointTimeEnd = appointTimeEnd;
            }

            public String getAbnormalCode() {
                return abnormalCode;
            }

            public void setAbnormalCode(String abnormalCode) {
                this.abnormalCode = abnormalCode;
            }

            public String getAppointDay() {
                return appointDay;
            }

            public void setAppointDay(String appointDay) {
                this.appointDay = appointDay;
            }
        }
    }
}
