package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetStatisticsRes extends YYSmsResponseBean<GetStatisticsRes.Response> {

    public static class Response {

        private String code;
        private List<GetStatisticsRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetStatisticsRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetStatisticsRes.Response.DataBean> data) {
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

            private String sendFailNum;
            private String sendSuccessNum;
            private String sendTotal;
            private String statsDate;

            public String getSendFailNum() {
                return sendFailNum;
            }

            public void setSendFailNum(String sendFailNum) {
                this.sendFailNum = sendFailNum;
            }

            public String getSendSuccessNum() {
                return sendSuccessNum;
            }

            public void setSendSuccessNum(String sendSuccessNum) {
                this.sendSuccessNum = sendSuccessNum;
            }

            public String getSendTotal() {
                return sendTotal;
            }

            public void setSendTotal(String sendTotal) {
                this.sendTotal = sendTotal;
            }

            public String getStatsDate() {
                return statsDate;
            }

            public void setStatsDate(String statsDate) {
                this.statsDate = statsDate;
            }
        }
    }
}
