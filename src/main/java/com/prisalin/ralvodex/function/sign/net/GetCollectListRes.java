package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetCollectListRes extends ResponseBean<GetCollectListRes.GetCollectListResBean> {

    public static class GetCollectListResBean {

        private List<DataBean> data;

        private String remark;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String cityName;

            private String collectCode;

            private String collectName;

            private String collectTel;

            private String collectType;

            private String countyName;

            private String latitude;

            private String longitude;

            private String provinceName;

            private String simpleStreet;

            private String streetDetail;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCollectCode() {
                return collectCode;
            }

            public void setCollectCode(String collectCode) {
                this.collectCode = collectCode;
            }

            public String getCollectName() {
                return collectName;
            }

            public void setCollectName(String collectName) {
                this.collectName = collectName;
            }

            public String getCollectTel() {
                return collectTel;
            }

            public void setCollectTel(String collectTel) {
                this.collectTel = collectTel;
            }

            public String getCollectType() {
                return collectType;
            }

            public void setCollectType(String collectType) {
                this.collectType = collectType;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getSimpleStreet() {
                return simpleStreet;
            }

            public void setSimpleStreet(String simpleStreet) {
                this.simpleStreet = simpleStreet;
            }

            public String getStreetDetail() {
                return streetDetail;
            }

            public void setStreetDetail(String streetDetail) {
                this.streetDetail = streetDetail;
            }
        }
    }
}
