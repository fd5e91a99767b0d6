package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class PostHouseResponse extends ResponseBean<PostHouseResponse.Response> {

    public static class Response {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String cityCode;

            private String externalName;

            private String latitude;

            private String leader;

            private String longitude;

            private String name;

            private String openTime;

            private String phone;

            private String provinceCode;

            private String status;

            private String tailAddress;

            private String tailBrandCode;

            private String tailId;

            private String webCode;

            private String zoneCode;

            private String tailCode;

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getExternalName() {
                return externalName;
            }

            public void setExternalName(String externalName) {
                this.externalName = externalName;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLeader() {
                return leader;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTailAddress() {
                return tailAddress;
            }

            public void setTailAddress(String tailAddress) {
                this.tailAddress = tailAddress;
            }

            public String getTailBrandCode() {
                return tailBrandCode;
            }

            public void setTailBrandCode(String tailBrandCode) {
                this.tailBrandCode = tailBrandCode;
            }

            public String getTailId() {
                return tailId;
            }

            public void setTailId(String tailId) {
                this.tailId = tailId;
            }

            public String getWebCode() {
                return webCode;
            }

            public void setWebCode(String webCode) {
                this.webCode = webCode;
            }

            public String getZoneCode() {
                return zoneCode;
            }

            public void setZoneCode(String zoneCode) {
                this.zoneCode = zoneCode;
            }

            public String getTailCode() {
                return tailCode;
            }

            public void setTailCode(String tailCode) {
                this.tailCode = tailCode;
            }
        }
    }
}
