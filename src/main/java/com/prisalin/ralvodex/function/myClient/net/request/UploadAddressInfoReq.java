package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class UploadAddressInfoReq extends RequestBean<UploadAddressInfoReq.UploadAddressInfoRequest> {

    public static class UploadAddressInfoRequest {
        private UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfo;
        private com.prisalin.ralvodex.function.myClient.net.request.YwyInfo ywyInfo;

        public UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean getCustomerInfo() {
            return customerInfo;
        }

        public void setCustomerInfo(UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfo) {
            this.customerInfo = customerInfo;
        }

        public com.prisalin.ralvodex.function.myClient.net.request.YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(com.prisalin.ralvodex.function.myClient.net.request.YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }

        public static class CustomerInfoBean {
            private String address;
            private int addressType;
            private String CId;
            private String city;
            private String companyName;
            private String headColor;
            private String name;
            private String phone;
            private int sex;
            private List<String> tagIds;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAddressType() {
                return addressType;
            }

            public void setAddressType(int addressType) {
                this.addressType = addressType;
            }

            public String getCId() {
                return CId;
            }

            public void setCId(String CId) {
                this.CId = CId;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getHeadColor() {
                return headColor;
            }

            public void setHeadColor(String headColor) {
                this.headColor = headColor;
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

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public List<String> getTagIds() {
                return tagIds;
            }

            public void setTagIds(List<String> tagIds) {
                this.tagIds = tagIds;
            }
        }
    }
}
