package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ImH5UrlRes extends ResponseBean<ImH5UrlRes> {
    private boolean result;
    private PictureDataRes.PictureDataResponse.DataBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public PictureDataRes.PictureDataResponse.DataBean getData() {
        return data;
    }

    public void setData(PictureDataRes.PictureDataResponse.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
