package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class UploadRealNameReq extends RequestBean<UploadRealNameReq.UploadRealNameReqBean> {

    public static class UploadRealNameReqBean {

        private String company;

        private String devsn;

        private String mobile;

        private List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> orders;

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

        public List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> orders) {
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

            private List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean> receiver;

            private String check_method;

            private String goods_name;

            private String goods_num;

            private String prod_type;

            private String realname_time;

            private UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean sender;

            public List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean> getReceiver() {
                return receiver;
            }

            public void setReceiver(List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean> receiver) {
                this.receiver = receiver;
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

            public String getProd_type() {
                return prod_type;
            }

            public void setProd_type(String prod_type) {
                this.prod_type = prod_type;
            }

            public String getRealname_time() {
                return realname_time;
            }

            public void setRealname_time(String realname_time) {
                this.realname_time = realname_time;
            }

            public UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean getSender() {
                return sender;
            }

            public void setSender(UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean sender) {
                this.sender = sender;
            }

            public static class ReceiverBean {

                private String address;

                private String city;

                private String mailno;

                private String mobile;

                private String name;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getMailno() {
                    return mailno;
                }

                public void setMailno(String mailno) {
                    this.mailno = mailno;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class SenderBean {

                private String address;

                private String birthday;

                private String card_address;

                private String city;

                private String id_card;

                private String id_card_type;

                private String mobile;

                private String name;

                private String sex;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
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

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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
}
