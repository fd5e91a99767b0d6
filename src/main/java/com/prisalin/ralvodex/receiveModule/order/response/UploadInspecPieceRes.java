package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class UploadInspecPieceRes extends ResponseBean<UploadInspecPieceRes.UploadInspecPieceResponse> {

    public static class UploadInspecPieceResponse {
        private boolean result;
        private List<UploadInspecPieceRes.UploadInspecPieceResponse.DataBean> data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<UploadInspecPieceRes.UploadInspecPieceResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<UploadInspecPieceRes.UploadInspecPieceResponse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String errorCode;
            private String imgId;

            public String getErrorCode() {
                return errorCode;
            }

            public void setErrorCode(String errorCode) {
                this.errorCode = errorCode;
            }

            public String getImgId() {
                return imgId;
            }

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }
        }
    }
}
