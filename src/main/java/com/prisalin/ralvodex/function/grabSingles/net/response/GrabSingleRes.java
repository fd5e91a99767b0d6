package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.order.net.response.NewFeedBackPrintRes;
import java.util.List;

public class GrabSingleRes extends ResponseBean<GrabSingleRes> {
    private List<NewFeedBackPrintRes.DataEntity> data;
    private String remark;

    public List<NewFeedBackPrintRes.DataEntity> getData() {
        return data;
    }

    public void setData(List<NewFeedBackPrintRes.DataEntity> data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
