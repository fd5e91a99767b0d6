package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class AskPriceRes extends ResponseBean<AskPriceRes.Response> {

    public static class Response {
        private boolean result;
        private List<DataBean> data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String coupon;
            private String amount;
            private String freight;
            private String discountAmount;
            private String yzdDiscount;
            private String alipayScore;
            private String markingInfos;
            private String weight;

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            public String getYzdDiscount() {
                return yzdDiscount;
            }

            public void setYzdDiscount(String yzdDiscount) {
                this.yzdDiscount = yzdDiscount;
            }

            public String getAlipayScore() {
                return alipayScore;
            }

            public void setAlipayScore(String alipayScore) {
                this.alipayScore = alipayScore;
            }

            public String getMarkingInfos() {
                return markingInfos;
            }

            public void setMarkingInfos(String markingInfos) {
                this.markingInfos = markingInfos;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
