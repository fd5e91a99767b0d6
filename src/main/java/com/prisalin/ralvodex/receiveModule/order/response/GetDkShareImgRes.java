package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetDkShareImgRes extends ResponseBean<GetDkShareImgRes.GetDkQrCodeUrlResponse> {

    public static class GetDkQrCodeUrlResponse {
        private boolean result;
        private GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean getData() {
            return data;
        }

        public void setData(GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String path;
            private String hdImageData;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getHdImageData() {
                return hdImageData;
            }

            public void setHdImageData(String hdImageData) {
                this.hdImageData = hdImageData;
            }
        }
    }
}
