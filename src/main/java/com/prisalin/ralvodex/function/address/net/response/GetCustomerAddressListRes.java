package com.prisalin.ralvodex.function.address.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetCustomerAddressListRes extends ResponseBean<GetCustomerAddressListRes.GetCustomerAddressListResponse> {

    public static class GetCustomerAddressListResponse {
        private List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data;
        private String code;

        public List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data) {
            this.data = data;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public static class DataBean {
            private String name;
            private String city;
            private String id;
            private String address;
            private String addressType;
            private String companyName;
            private String headColor;
            private String phone;
            private String sex;
            private boolean selectAddress;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public boolean isSelectAddress() {
                return selectAddress;
            }

            public void setSelectAddress(boolean selectAddress) {
                this.selectAddress = selectAddress;
            }
        }
    }
}
