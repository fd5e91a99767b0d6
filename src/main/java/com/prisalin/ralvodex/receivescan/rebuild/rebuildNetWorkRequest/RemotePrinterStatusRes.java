package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RemotePrinterStatusRes extends ResponseBean<RemotePrinterStatusRes.RemotePrinterStatusResponse> {

    public static class RemotePrinterStatusResponse {
        private String remark;
        private String code;
        private DataBean data;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String pcPrinterName;
            private boolean printerStatus;

            public String getPcPrinterName() {
                return pcPrinterName;
            }

            public void setPcPrinterName(String pcPrinterName) {
                this.pcPrinterName = pcPrinterName;
            }

            public boolean isPrinterStatus() {
                return printerStatus;
            }

            public void setPrinterStatus(boolean printerStatus) {
                this.printerStatus = printerStatus;
            }
        }
    }
}
