package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GrabBillDetailRes extends ResponseBean<GrabBillDetailRes.GrabBillDetailResponse> {

    public static class DataBean {
        private int total;
        private String totalincome;
        private List<GrabBillDetailRes.DataBean.RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getTotalincome() {
            return totalincome;
        }

        public void setTotalincome(String totalincome) {
            this.totalincome = totalincome;
        }

        public List<GrabBillDetailRes.DataBean.RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<GrabBillDetailRes.DataBean.RowsBean> rows) {
            this.rows = rows;
        }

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

    public static class GrabBillDetailResponse {
        private GrabBillDetailRes.DataBean data;
        private String remark;
        private boolean result;

        public GrabBillDetailRes.DataBean getData() {
            return data;
        }

        public void setData(GrabBillDetailRes.DataBean data) {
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
}
