package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetRealNameLanReq extends RequestBean<GetRealNameLanReq.GetRealNameLanRequest> {

    public static class GetRealNameLanRequest {

        private String entry_company;
        private String entry_man;
        private String mobile;
        private List<OrdersBean> orders;

        public void setEntry_company(String entry_company) {
            this.entry_company = entry_company;
        }

        public void setEntry_man(String entry_man) {
            this.entry_man = entry_man;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {

            private String receiver_address;
            private String sender_address;
            private String mailno;
            private String goods_name;
            private String prod_type;
            private String receiver_city;
            private String receiver_company;
            private String receiver_country;
            private String receiver_mobile;
            private String receiver_name;
            private String receiver_phone;
            private String receiver_postcode;
            private String receiver_province;
            private String send_time;
            private String sender_city;
            private String sender_company;
            private String sender_country;
            private String sender_mobile;
            private String sender_name;
            private String sender_phone;
            private String sender_postcode;
            private String sender_province;
            private String serial_no;
            private String value;
            private String weight;

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public String getMailno() {
                return mailno;
            }

            public void setMailno(String mailno) {
                this.mailno = mailno;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setProd_type(String prod_type) {
                this.prod_type = prod_type;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public void setReceiver_company(String receiver_company) {
                this.receiver_company = receiver_company;
            }

            public void setReceiver_country(String receiver_country) {
                this.receiver_country = receiver_country;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public void setReceiver_phone(String receiver_phone) {
                this.receiver_phone = receiver_phone;
            }

            public void setReceiver_postcode(String receiver_postcode) {
                this.receiver_postcode = receiver_postcode;
            }

            public void setReceiver_province(String receiver_province) {
                this.receiver_province = receiver_province;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }

            public void setSender_city(String sender_city) {
                this.sender_city = sender_city;
            }

            public void setSender_company(String sender_company) {
                this.sender_company = sender_company;
            }

            public void setSender_country(String sender_country) {
                this.sender_country = sender_country;
            }

            public void setSender_mobile(String sender_mobile) {
                this.sender_mobile = sender_mobile;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }

            public void setSender_phone(String sender_phone) {
                this.sender_phone = sender_phone;
            }

            public void setSender_postcode(String sender_postcode) {
                this.sender_postcode = sender_postcode;
            }

            public void setSender_province(String sender_province) {
                this.sender_province = sender_province;
            }

            public void setSerial_no(String serial_no) {
                this.serial_no = serial_no;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
