package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetRechargeTcRes extends YYSmsResponseBean<GetRechargeTcRes.Response> {

    public static class Response {

        private String activityContent;
        private String code;
        private List<GetRechargeTcRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetRechargeTcRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetRechargeTcRes.Response.DataBean> data) {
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

            private String id;
            private String tcItems;
            private String tcMoney;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTcItems() {
                return tcItems;
            }

            public void setTcItems(String tcItems) {
                this.tcItems = tcItems;
            }

            public String getTcMoney() {
                return tcMoney;
            }

            public void setTcMoney(String tcMoney) {
                this.tcMoney = tcMoney;
            }
        }
    }
}
