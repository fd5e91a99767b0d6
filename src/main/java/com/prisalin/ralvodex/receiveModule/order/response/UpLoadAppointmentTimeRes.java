package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UpLoadAppointmentTimeRes extends ResponseBean<UpLoadAppointmentTimeRes.UpLoadAppointmentTimeResponse> {

    public static class UpLoadAppointmentTimeResponse {
        private String remark;
        private boolean result;
        private Boolean data;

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

        public Boolean getData() {
            return data;
        }

        public void setData(Boolean data) {
            this.data = data;
        }
    }
}
