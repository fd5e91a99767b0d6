package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetInspectPieceConfigRes extends ResponseBean<GetInspectPieceConfigRes.GetInspectPieceConfigResonse> {

    public static class GetInspectPieceConfigResonse {
        private boolean result;
        private GetInspectPieceConfigRes.GetInspectPieceConfigResonse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public GetInspectPieceConfigRes.GetInspectPieceConfigResonse.DataBean getData() {
            return data;
        }

        public void setData(GetInspectPieceConfigRes.GetInspectPieceConfigResonse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private int picCount;
            private String samplePicUrl;

            public int getPicCount() {
                return picCount;
            }

            public void setPicCount(int picCount) {
                this.picCount = picCount;
            }

            public String getSamplePicUrl() {
                return samplePicUrl;
            }

            public void setSamplePicUrl(String samplePicUrl) {
                this.samplePicUrl = samplePicUrl;
            }
        }
    }
}
