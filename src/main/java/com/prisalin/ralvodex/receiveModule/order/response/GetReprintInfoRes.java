package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetReprintInfoRes extends ResponseBean<GetReprintInfoRes.GetReprintInfoResponse> {

    public static class GetReprintInfoResponse {
        private String code;
        private GetReprintInfoRes.GetReprintInfoResponse.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetReprintInfoRes.GetReprintInfoResponse.DataBean getData() {
            return data;
        }

        public void setData(GetReprintInfoRes.GetReprintInfoResponse.DataBean data) {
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

        public static class DataBean {
            private String bigpenCode;
            private String bigpenPosition;
            private String latticeMouthNo;
            private String packageWd;
            private String startSite;

            public String getBigpenCode() {
                return bigpenCode;
            }

            public void setBigpenCode(String bigpenCode) {
                this.bigpenCode = bigpenCode;
            }

            public String getBigpenPosition() {
                return bigpenPosition;
            }

            public void setBigpenPosition(String bigpenPosition) {
                this.bigpenPosition = bigpenPosition;
            }

            public String getLatticeMouthNo() {
                return latticeMouthNo;
            }

            public void setLatticeMouthNo(String latticeMouthNo) {
                this.latticeMouthNo = latticeMouthNo;
            }

            public String getPackageWd() {
                return packageWd;
            }

            public void setPackageWd(String packageWd) {
                this.packageWd = packageWd;
            }

            public String getStartSite() {
                return startSite;
            }

            public void setStartSite(String startSite) {
                this.startSite = startSite;
            }
        }
    }
}
