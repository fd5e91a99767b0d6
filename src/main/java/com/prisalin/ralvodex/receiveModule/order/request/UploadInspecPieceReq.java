package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class UploadInspecPieceReq extends RequestBean<UploadInspecPieceReq.UploadInspecPieceRequest> {

    public static class UploadInspecPieceRequest {
        private String companyNo;
        private String deviceNo;
        private List<com.prisalin.ralvodex.receiveModule.order.request.UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean> images;
        private String mailNo;
        private String mobile;
        private String orderId;
        private String pass;
        private String receiveOrderId;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public List<com.prisalin.ralvodex.receiveModule.order.request.UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<com.prisalin.ralvodex.receiveModule.order.request.UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean> images) {
            this.images = images;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class ImagesBean {
            private String currentTime;
            private String encodedBytes;
            private String imgId;

            public String getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }

            public String getEncodedBytes() {
                return encodedBytes;
            }

            public void setEncodedBytes(String encodedBytes) {
                this.encodedBytes = encodedBytes;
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
