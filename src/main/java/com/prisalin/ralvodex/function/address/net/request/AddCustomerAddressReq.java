package com.prisalin.ralvodex.function.address.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AddCustomerAddressReq extends RequestBean<AddCustomerAddressReq.AddCustomerAddressRequest> {

    public static class AddCustomerAddressRequest {
        private String id;
        private String mobile;
        private String company;
        private String empid;
        private String type;
        private String name;
        private String phone;
        private String area;
        private String detailAddress;

        public AddCustomerAddressRequest() {
        }

        public AddCustomerAddressRequest(String id, String mobile, String company, String empid, String type, String name, String phone, String area, String detailAddress) {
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
