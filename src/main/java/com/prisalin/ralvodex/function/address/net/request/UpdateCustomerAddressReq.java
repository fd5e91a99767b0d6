package com.prisalin.ralvodex.function.address.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import java.util.List;

public class UpdateCustomerAddressReq extends RequestBean<UpdateCustomerAddressReq.UpdateCustomerAddressRequest> {

    public static class UpdateCustomerAddressRequest {
        private UpdateCustomerAddressReq.CustomerInfo customerInfo;
        private String id;
        private String addrId;
        private com.prisalin.ralvodex.function.myClient.net.request.YwyInfo ywyInfo;
        private String mobile;
        private String company;
        private String empid;
        private String type;
        private String name;
        private String phone;
        private String area;
        private String detailAddress;

        public UpdateCustomerAddressRequest() {
        }

        public UpdateCustomerAddressRequest(com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq.CustomerInfo customerInfo, String addrId, com.prisalin.ralvodex.function.myClient.net.request.YwyInfo ywyInfo) {
            this.customerInfo = customerInfo;
            this.addrId = addrId;
            this.ywyInfo = ywyInfo;
        }

        public UpdateCustomerAddressRequest(String id, String mobile, String company, String empid, String type, String name, String phone, String area, String detailAddress) {
            this.id = id;
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.type = type;
            this.name = name;
            this.phone = phone;
            this.area = area;
            this.detailAddress = detailAddress;
        }

        public UpdateCustomerAddressReq.CustomerInfo getCustomerInfo() {
            return customerInfo;
        }

        public void setCustomerInfo(UpdateCustomerAddressReq.CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class CustomerInfo {
        private String address;
        private String addressType;
        private String city;
        private String companyName;
        private String headColor;
        private String name;
        private String phone;
        private int sex;
        private List<String> tagIds;
        private String cId;
        private String type;
        private String addrId;

        public CustomerInfo() {
        }

        /**
         * 详细地址存于 address、省市区存于 city（同新增客户的 CustomerInfoBean），改客户成功后按此读回
         */
        public CustomerInfo(String address, String type, String addrId, String city, String companyName, String headColor, String name, String phone, int sex, List<String> tagIds) {
            this.address = address;
            this.type = type;
            this.addrId = addrId;
            this.city = city;
            this.companyName = companyName;
            this.headColor = headColor;
            this.name = name;
            this.phone = phone;
            this.sex = sex;
            this.tagIds = tagIds;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressType() {
            return addressType;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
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

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }
    }
}
