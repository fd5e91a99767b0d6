package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ModifyGrabbillStatusRes extends ResponseBean<ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse> {

    public static class ModifyGrabbillStatusResponse {
        private List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> data;
        private String remark;
        private boolean result;

        public List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> getData() {
            return data;
        }

        public void setData(List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> data) {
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
    }
}
