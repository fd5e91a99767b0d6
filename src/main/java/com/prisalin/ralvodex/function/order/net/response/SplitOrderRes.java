package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SplitOrderRes extends ResponseBean<SplitOrderRes.SplitOrderResponse> {

    public static class SplitOrderResponse {

        private boolean result;

        private String code;

        private String remark;

        private List<DataEntity> data;

        public boolean getResult() {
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

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }
    }

    public static class DataEntity {

        private boolean result;

        private String pdf_info;

        private String freight;

        private String name;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getPdf_info() {
            return pdf_info;
        }

        public void setPdf_info(String pdf_info) {
            this.pdf_info = pdf_info;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
