package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class LookExaminationRes extends ResponseBean<LookExaminationRes.LookExaminationResponse> {

    public static class LookExaminationResponse {
        private boolean result;
        private LookExaminationRes.LookExaminationResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public LookExaminationRes.LookExaminationResponse.DataBean getData() {
            return data;
        }

        public void setData(LookExaminationRes.LookExaminationResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String scanSite;
            private String uploadTime;
            private List<String> imageList;
            private String userNo;
            private String ywyName;

            public String getScanSite() {
                return scanSite;
            }

            public void setScanSite(String scanSite) {
                this.scanSite = scanSite;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public String getUserNo() {
                return userNo;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public String getYwyName() {
                return ywyName;
            }

            public void setYwyName(String ywyName) {
                this.ywyName = ywyName;
            }
        }
    }
}
