package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class StopAreaRes extends ResponseBean<StopAreaRes.StopAreaResponse> {

    public static class StopAreaResponse {
        private boolean result;
        private StopAreaRes.StopAreaResponse.DataDTO data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public StopAreaRes.StopAreaResponse.DataDTO getData() {
            return data;
        }

        public void setData(StopAreaRes.StopAreaResponse.DataDTO data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataDTO {
            private int addressStatus;
            private String msg;

            public int getAddressStatus() {
                return addressStatus;
            }

            public void setAddressStatus(int addressStatus) {
                this.addressStatus = addressStatus;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
