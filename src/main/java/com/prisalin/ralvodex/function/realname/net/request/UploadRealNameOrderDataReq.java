package com.prisalin.ralvodex.function.realname.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class UploadRealNameOrderDataReq extends RequestBean<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest> {

    public static class UploadRealNameOrderDataRequest {

        private String company;

        private String devsn;

        private String mobile;

        private List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders;

        private String pass;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders) {
            this.orders = orders;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public static class OrdersBean {

            private String mailno;

            private String birthday;

            private String card_address;

            private String check_method;

            private String goods_name;

            private String goods_num;

            private String id_card;

            private String id_card_type;

            private String name;

            private String prod_type;

            private String receiver_address;

            private String receiver_city;

            private String receiver_company;

            private String receiver_country;

            private String receiver_mobile;

            private String receiver_name;

            private String receiver_phone;

            private String receiver_postcode;

            private String receiver_province;

            private String sender_address;

            private String sender_city;

            private String sender_company;

            private String sender_country;

            private String sender_mobile;

            private String sender_phone;

            private String sender_postcode;

            private String sender_province;

            private String serial_no;

            private String sex;

            private String value;

            private String weight;

            public String getMailno() {
                return mailno;
            }

            public void setMailno(String mailno) {
                this.mailno = mailno;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCard_address() {
                return card_address;
            }

            public void setCard_address(String card_address) {
                this.card_address = card_address;
            }

            public String getCheck_method() {
                return check_method;
            }

            public void setCheck_method(String check_method) {
                this.check_method = check_method;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getId_card_type() {
                return id_card_type;
            }

            public void setId_card_type(String id_card_type) {
                this.id_card_type = id_card_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProd_type() {
                return prod_type;
            }

            public void setProd_type(String prod_type) {
                this.prod_type = prod_type;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public String getReceiver_city() {
                return receiver_city;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public String getReceiver_company() {
                return receiver_company;
            }

            public void setReceiver_company(String receiver_company) {
                this.receiver_company = receiver_company;
            }

            public String getReceiver_country() {
                return receiver_country;
            }

            public void setReceiver_country(String receiver_country) {
                this.receiver_country = receiver_country;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getReceiver_phone() {
                return receiver_phone;
            }

            public void setReceiver_phone(String receiver_phone) {
                this.receiver_phone = receiver_phone;
            }

            public String getReceiver_postcode() {
                return receiver_postcode;
            }

            public void setReceiver_postcode(String receiver_postcode) {
                this.receiver_postcode = receiver_postcode;
            }

            public String getReceiver_province() {
                return receiver_province;
            }

            public void setReceiver_province(String receiver_province) {
                this.receiver_province = receiver_province;
            }

            public String getSender_address() {
                return sender_address;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public String getSender_city() {
                return sender_city;
            }

            public void setSender_city(String sender_city) {
                this.sender_city = sender_city;
            }

            public String getSender_company() {
                return sender_company;
            }

            public void setSender_company(String sender_company) {
                this.sender_company = sender_company;
            }

            public String getSender_country() {
                return sender_country;
            }

            public void setSender_country(String sender_country) {
                this.sender_country = sender_country;
            }

            public String getSender_mobile() {
                return sender_mobile;
            }

            public void setSender_mobile(String sender_mobile) {
                this.sender_mobile = sender_mobile;
            }

            public String getSender_phone() {
                return sender_phone;
            }

            public void setSender_phone(String sender_phone) {
                this.sender_phone = sender_phone;
            }

            public String getSender_postcode() {
                return sender_postcode;
            }

            public void setSender_postcode(String sender_postcode) {
                this.sender_postcode = sender_postcode;
            }

            public String getSender_province() {
                return sender_province;
            }

            public void setSender_province(String sender_province) {
                this.sender_province = sender_province;
            }

            public String getSerial_no() {
                return serial_no;
            }

            public void setSerial_no(String serial_no) {
                this.serial_no = serial_no;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
