package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class SplitOrderReq extends RequestBean<SplitOrderReq.SplitOrderReqBean> {

    public static class ItemsBean {

        private String freight;

        private String name;

        private String number;

        private String remark;

        private String weight;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    public static class OrderBean {

        private String callbackId;

        private String expresType;

        private List<SplitOrderReq.ItemsBean> items;

        private String mailNo;

        private String number;

        private String orderCode;

        private String orderType;

        private String partnerId;

        private SplitOrderReq.OrderBean.ReceiverBean receiver;

        private String remark;

        private SplitOrderReq.OrderBean.SenderBean sender;

        public String getCallbackId() {
            return callbackId;
        }

        public void setCallbackId(String callbackId) {
            this.callbackId = callbackId;
        }

        public String getExpresType() {
            return expresType;
        }

        public void setExpresType(String expresType) {
            this.expresType = expresType;
        }

        public List<SplitOrderReq.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<SplitOrderReq.ItemsBean> items) {
            this.items = items;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public SplitOrderReq.OrderBean.ReceiverBean getReceiver() {
            return receiver;
        }

        public void setReceiver(SplitOrderReq.OrderBean.ReceiverBean receiver) {
            this.receiver = receiver;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public SplitOrderReq.OrderBean.SenderBean getSender() {
            return sender;
        }

        public void setSender(SplitOrderReq.OrderBean.SenderBean sender) {
            this.sender = sender;
        }

        public static class ReceiverBean {

            private String mobile;

            private String address;

            private String city;

            private String name;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class SenderBean {

            private String name;

            private String mobile;

            private String address;

            private String city;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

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
        }
    }

    public static class SplitOrderReqBean {

        private String split;

        private String company;

        private String user;

        private String mobile;

        private OrderBean order;

        public SplitOrderReqBean(String split, String company, String user, String mobile, OrderBean order) {
            this.split = split;
            this.company = company;
            this.user = user;
            this.mobile = mobile;
            this.order = order;
        }

        public String getSplit() {
            return split;
        }

        public void setSplit(String split) {
            this.split = split;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }
}
