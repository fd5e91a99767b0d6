package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.util.List;

/**
 * 投诉列表返回
 */
public class YDPNotComplaintListRes extends YDPPubResponse<YDPBaseResponse<YDPNotComplaintListRes.Response>> {

    public static class Response {
        private int pages;
        private List<RowsBean> rows;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String complainTime;
            private String complainType;
            private String name;
            private String orderId;
            private String damage;
            private String arbitrationResult;
            private String leftTime;

            public String getComplainTime() {
                return complainTime;
            }

            public void setComplainTime(String complainTime) {
                this.complainTime = complainTime;
            }

            public String getComplainType() {
                return complainType;
            }

            public void setComplainType(String complainType) {
                this.complainType = complainType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getDamage() {
                return damage;
            }

            public void setDamage(String damage) {
                this.damage = damage;
            }

            public String getArbitrationResult() {
                return arbitrationResult;
            }

            public void setArbitrationResult(String arbitrationResult) {
                this.arbitrationResult = arbitrationResult;
            }

            public String getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(String leftTime) {
                this.leftTime = leftTime;
            }
        }
    }
}
