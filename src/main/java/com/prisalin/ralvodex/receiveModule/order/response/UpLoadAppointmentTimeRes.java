package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UpLoadAppointmentTimeRes extends ResponseBean<UpLoadAppointmentTimeRes.UpLoadAppointmentTimeResponse> {

    public static class UpLoadAppointmentTimeResponse {
        private String remark;
        private boolean result;
        private GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data;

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

        public GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean getData() {
            return data;
        }

        public void setData(GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data) {
            this.data = data;
        }
    }
}
