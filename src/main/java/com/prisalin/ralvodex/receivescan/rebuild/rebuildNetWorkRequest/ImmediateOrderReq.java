package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ImmediateOrderReq extends RequestBean<ImmediateOrderReq.ImmediateOrderRequest> {

    public static class ImmediateOrderRequest {
        private String companyNo;
        private String deviceNo;
        private String enterpriseId;
        private String extraRequirement;
        private String freight;
        private String goodsName;
        private String hideFreight;
        private String innerCheckPhoto;
        private String mailNo;
        private String markingInfos;
        private String markingTypes;
        private String mobile;
        private String payType;
        private String prodType;
        private String productType;
        private ReceiverBean receiver;
        private SenderBean sender;
        private String sheetType;
        private String userNo;
        private double weight;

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

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getExtraRequirement() {
            return extraRequirement;
        }

        public void setExtraRequirement(String extraRequirement) {
            this.extraRequirement = extraRequirement;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getHideFreight() {
            return hideFreight;
        }

        public void setHideFreight(String hideFreight) {
            this.hideFreight = hideFreight;
        }

        public String getInnerCheckPhoto() {
            return innerCheckPhoto;
        }

        public void setInnerCheckPhoto(String innerCheckPhoto) {
            this.innerCheckPhoto = innerCheckPhoto;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getMarkingInfos() {
            return markingInfos;
        }

        public void setMarkingInfos(String markingInfos) {
            this.markingInfos = markingInfos;
        }

        public String getMarkingTypes() {
            return markingTypes;
        }

        public void setMarkingTypes(String markingTypes) {
            this.markingTypes = markingTypes;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getProdType() {
            return prodType;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public ReceiverBean getReceiver() {
            return receiver;
        }

        public void setReceiver(ReceiverBean receiver) {
            this.receiver = receiver;
        }

        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }

        public String getSheetType() {
            return sheetType;
        }

        public void setSheetType(String sheetType) {
            this.sheetType = sheetType;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public static class SenderBean {
            private String address;
            private String city;
            private String idCard;
            private String idCardType;
            private String mobile;
            private String name;
            private String phone;
            private String senderRealname;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdCardType() {
                return idCardType;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSenderRealname() {
                return senderRealname;
            }

            public void setSenderRealname(String senderRealname) {
                this.senderRealname = senderRealname;
            }
        }

        public static class ReceiverBean {
            private String address;
            private String city;
            private String mobile;
            private String name;
            private String phone;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
