package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GrabBillDetailRes extends ResponseBean<GrabBillDetailRes.GrabBillDetailResponse> {

    public static class GrabBillDetailResponse {
        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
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

    public static class DataBean {

        public static class RowsBean {
            private String pick_carriage;
            private String pick_scan_time;
            private String reward;
            private String ship_id;

            public String getPick_carriage() {
                return pick_carriage;
            }

            public void setPick_carriage(String pick_carriage) {
                this.pick_carriage = pick_carriage;
            }

            public String getPick_scan_time() {
                return pick_scan_time;
            }

            public void setPick_scan_time(String pick_scan_time) {
                this.pick_scan_time = pick_scan_time;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getShip_id() {
                return ship_id;
            }

            public void setShip_id(String ship_id) {
                this.ship_id = ship_id;
            }
        }
    }
}
