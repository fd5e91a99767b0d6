package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TellServerCheckClothReq extends RequestBean<TellServerCheckClothReq.TellServerCheckClothRequest> {

    public static class TellServerCheckClothRequest {

        private String address;
        private String branchId;
        private String checkId;
        private String checkStatus;
        private String latitude;
        private String longitude;
        private String photoTime;
        private String photoUrl;
        private String ywyId;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPhotoTime(String photoTime) {
            this.photoTime = photoTime;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setYwyId(String ywyId) {
            this.ywyId = ywyId;
        }
    }
}
