package com.prisalin.ralvodex.function.fengnest.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class FengNestExpressReq extends RequestBean<FengNestExpressReq.FengNestExpressRequest> {

    public static class FengNestExpressRequest {
        private String coordsys;
        private String distanceRange;
        private String latitude;
        private String location;
        private String longitude;

        public String getCoordsys() {
            return coordsys;
        }

        public void setCoordsys(String coordsys) {
            this.coordsys = coordsys;
        }

        public String getDistanceRange() {
            return distanceRange;
        }

        public void setDistanceRange(String distanceRange) {
            this.distanceRange = distanceRange;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
