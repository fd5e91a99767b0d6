package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetWXProgramQrCodeRes extends ResponseBean<GetWXProgramQrCodeRes> {
    private GetWXProgramQrCodeRes.DataBean data;
    private String remark;

    public GetWXProgramQrCodeRes.DataBean getData() {
        return data;
    }

    public void setData(GetWXProgramQrCodeRes.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {
        private String wxaUrl;

        public String getWxaUrl() {
            return wxaUrl;
        }

        public void setWxaUrl(String wxaUrl) {
            this.wxaUrl = wxaUrl;
        }
    }
}
