package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AnalysisAddressRes extends ResponseBean<AnalysisAddressRes.AnalysisAddressResponse> {

    public static class AnalysisAddressResponse {
        private AnalysisAddressRes.AnalysisAddressResponse.DataBean data;
        private boolean result;

        public AnalysisAddressRes.AnalysisAddressResponse.DataBean getData() {
            return data;
        }

        public void setData(AnalysisAddressRes.AnalysisAddressResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String district_name;
            private String address;
            private String city_name;
            private String name;
            private String province_name;
            private String telephone;

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
