package com.prisalin.ralvodex.function.fengnest.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class FengNestExpressRes extends ResponseBean<FengNestExpressRes.FengNestExpressResponse> {

    public static class DataBean {
        private String latitude;
        private String longitude;
        private String address;
        private String bigBoxCount;
        private String middleBoxCount;
        private String smallBoxCount;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBigBoxCount() {
            return bigBoxCount;
        }

        public void setBigBoxCount(String bigBoxCount) {
            this.bigBoxCount = bigBoxCount;
        }

        public String getMiddleBoxCount() {
            return middleBoxCount;
        }

        public void setMiddleBoxCount(String middleBoxCount) {
            this.middleBoxCount = middleBoxCount;
        }

        public String getSmallBoxCount() {
            return smallBoxCount;
        }

        public void setSmallBoxCount(String smallBoxCount) {
            this.smallBoxCount = smallBoxCount;
        }
    }

    public static class FengNestExpressResponse {
        private List<FengNestExpressRes.DataBean> data;
        private boolean result;
        private String remark;

        public List<FengNestExpressRes.DataBean> getData() {
            return data;
        }

        public void setData(List<FengNestExpressRes.DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
