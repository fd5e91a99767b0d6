package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadPosReq extends RequestBean<UploadPosReq.UploadPosRequest> {

    public static class UploadPosRequest {

        private String companyNo;
        private String deviceNo;
        private String height;
        private String latitude;
        private String locationCreateTime;
        private String longitude;
        private String mobile;
        private String type;
        private String userName;
        private String userNo;

        public UploadPosRequest() {
        }

        public UploadPosRequest(String userNo, String companyNo, String mobile, String longitude, String latitude, String height) {
            this.userNo = userNo;
            this.companyNo = companyNo;
            this.mobile = mobile;
            this.longitude = longitude;
            this.latitude = latitude;
            this.height = height;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLocationCreateTime(String locationCreateTime) {
            this.locationCreateTime = locationCreateTime;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
