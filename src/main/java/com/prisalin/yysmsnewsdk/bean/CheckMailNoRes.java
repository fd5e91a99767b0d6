package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class CheckMailNoRes extends YYSmsResponseBean<CheckMailNoRes.Response> {

    public static class Response {

        private String code;
        private CheckMailNoRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public CheckMailNoRes.Response.DataBean getData() {
            return data;
        }

        public void setData(CheckMailNoRes.Response.DataBean data) {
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

            private List<CheckMailNoRes.Response.DataBean.ItemBean> item;

            public List<CheckMailNoRes.Response.DataBean.ItemBean> getItem() {
                return item;
            }

            public void setItem(List<CheckMailNoRes.Response.DataBean.ItemBean> item) {
                this.item = item;
            }

            public static class ItemBean {

                private String privately;

                public String getPrivately() {
                    return privately;
                }

                public void setPrivately(String privately) {
                    this.privately = privately;
                }
            }
        }
    }
}
