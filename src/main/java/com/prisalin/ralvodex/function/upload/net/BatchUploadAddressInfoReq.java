package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class BatchUploadAddressInfoReq extends RequestBean<BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest> {

    public static class BatchUploadAddressInfoRequest {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String id;
            private String address;
            private String addressType;
            private String city;
            private String company;
            private String companyName;
            private String headColor;
            private String mobile;
            private String name;
            private String phone;
            private String sex;
            private String user;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressType(String addressType) {
                this.addressType = addressType;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setHeadColor(String headColor) {
                this.headColor = headColor;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
