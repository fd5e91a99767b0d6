package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AddOrUpdateUserMarkRes extends ResponseBean<AddOrUpdateUserMarkRes> {
    private boolean result;
    private String code;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
