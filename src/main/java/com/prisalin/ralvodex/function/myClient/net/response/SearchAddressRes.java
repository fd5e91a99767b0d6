package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SearchAddressRes extends ResponseBean<SearchAddressRes.SearchAddressResponse> {

    public static class SearchAddressResponse {
        private List<SearchAddressRes.SearchAddressResponse.DataBean> data;
        private boolean result;

        public List<SearchAddressRes.SearchAddressResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<SearchAddressRes.SearchAddressResponse.DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String city;
            private String name;
            private String address;
            private String addressType;
            private String companyName;
            private String headColor;
            private String id;
            private String phone;
            private String sex;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
        }
    }
}
