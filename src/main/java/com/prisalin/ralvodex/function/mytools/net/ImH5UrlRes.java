package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ImH5UrlRes extends ResponseBean<ImH5UrlRes> {
    private boolean result;
    private ImH5UrlRes.DataBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ImH5UrlRes.DataBean getData() {
        return data;
    }

    public void setData(ImH5UrlRes.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {
        private String contactKefuUrl;

        public String getContactKefuUrl() {
            return contactKefuUrl;
        }

        public void setContactKefuUrl(String contactKefuUrl) {
            this.contactKefuUrl = contactKefuUrl;
        }
    }
}
