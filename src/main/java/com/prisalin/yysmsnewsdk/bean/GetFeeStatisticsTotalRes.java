package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetFeeStatisticsTotalRes extends YYSmsResponseBean<GetFeeStatisticsTotalRes.Response> {

    public static class Response {

        private String code;
        private GetFeeStatisticsTotalRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetFeeStatisticsTotalRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetFeeStatisticsTotalRes.Response.DataBean data) {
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

            private List<GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean> detatils;
            private String grandTotalBill;
            private String grandTotalFee;

            public List<GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean> getDetatils() {
                return detatils;
            }

            public void setDetatils(List<GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean> detatils) {
                this.detatils = detatils;
            }

            public String getGrandTotalBill() {
                return grandTotalBill;
            }

            public void setGrandTotalBill(String grandTotalBill) {
                this.grandTotalBill = grandTotalBill;
            }

            public String getGrandTotalFee() {
                return grandTotalFee;
            }

            public void setGrandTotalFee(String grandTotalFee) {
                this.grandTotalFee = grandTotalFee;
            }

            public static class DetatilsBean {

                private String sendMode;
                private String totalBill;
                private String totalFee;

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public String getTotalBill() {
                    return totalBill;
                }

                public void setTotalBill(String totalBill) {
                    this.totalBill = totalBill;
                }

                public String getTotalFee() {
                    return totalFee;
                }

                public void setTotalFee(String totalFee) {
                    this.totalFee = totalFee;
                }
            }
        }
    }
}
