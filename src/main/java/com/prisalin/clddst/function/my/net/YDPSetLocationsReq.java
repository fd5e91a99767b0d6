package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 上传骑士位置请求
 */
public class YDPSetLocationsReq extends YDPBaseRequest<YDPSetLocationsReq.Request> {

    public static class Request {
        private String delivery_id;
        private String delivery_man_id;
        private String latitude;
        private String location_create_time;
        private String longitude;
        private String phone;

        public String getDelivery_id() {
            return delivery_id;
        }

        public void setDelivery_id(String delivery_id) {
            this.delivery_id = delivery_id;
        }

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocation_create_time() {
            return location_create_time;
        }

        public void setLocation_create_time(String location_create_time) {
            this.location_create_time = location_create_time;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
