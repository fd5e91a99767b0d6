package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.order.net.response.SafeMobileRes;

public class CheckCodRes extends ResponseBean<CheckCodRes> {
    private SafeMobileRes.SafeMobileResponse.DataBean data;
    private String remark;

    public SafeMobileRes.SafeMobileResponse.DataBean getData() {
        return data;
    }

    public void setData(SafeMobileRes.SafeMobileResponse.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
