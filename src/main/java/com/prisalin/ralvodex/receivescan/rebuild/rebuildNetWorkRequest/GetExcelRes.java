package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import java.util.List;

public class GetExcelRes extends ResponseBean<GetExcelRes> {
    private boolean result;
    private List<OrderDataBean> data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<OrderDataBean> getData() {
        return data;
    }

    public void setData(List<OrderDataBean> data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
