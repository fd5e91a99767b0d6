package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetMonthBillRes extends YYSmsResponseBean<GetMonthBillRes.Response> {

    public static class Response {

        private String code;
        private List<GetMonthBillRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetMonthBillRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetMonthBillRes.Response.DataBean> data) {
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

            private String groupFee;
            private String sendMode;
            private String totalBill;
            private String totalFee;

            public String getGroupFee() {
                return groupFee;
            }

            public void setGroupFee(String groupFee) {
                this.groupFee = groupFee;
            }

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
