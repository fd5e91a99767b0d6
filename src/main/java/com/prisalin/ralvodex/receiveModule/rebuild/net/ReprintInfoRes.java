package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ReprintInfoRes extends ResponseBean<ReprintInfoRes> {
    private boolean result;
    private PrintInfoResBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public PrintInfoResBean getData() {
        return data;
    }

    public void setData(PrintInfoResBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
