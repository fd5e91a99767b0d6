package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;
import java.util.List;

public class GetParcelRes extends ResponseBean<GetParcelRes.Response> {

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

        public static class DataBean implements Serializable {

            private String regionName;

            private String address;

            private String typeName;

            private String code;

            private String location;

            private int regionId;

            private String type;

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getRegionId() {
                return regionId;
            }

            public void setRegionId(int regionId) {
                this.regionId = regionId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
