package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetExpOrderListRes extends ResponseBean<GetExpOrderListRes.GetOrderListResponse> {

    public static class DataBean {

        private String data;

        private List<OrdersBean> orders;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }
    }

    public static class GetOrderListResponse {

        private DataBean data;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    public static class GoodsInfoBean {

        private String goodsName;

        private String goodsTotalAmount;

        private String goodsTotalSize;

        private String goodsTotalWeigh;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsTotalAmount() {
            return goodsTotalAmount;
        }

        public void setGoodsTotalAmount(String goodsTotalAmount) {
            this.goodsTotalAmount = goodsTotalAmount;
        }

        public String getGoodsTotalSize() {
            return goodsTotalSize;
        }

        public void setGoodsTotalSize(String goodsTotalSize) {
            this.goodsTotalSize = goodsTotalSize;
        }

        public String getGoodsTotalWeigh() {
            return goodsTotalWeigh;
        }

        public void setGoodsTotalWeigh(String goodsTotalWeigh) {
            this.goodsTotalWeigh = goodsTotalWeigh;
        }
    }

    public static class OrdersBean {

        private String modifiedTime;

        private String createTime;

        private String appointmentEndTime;

        private String appointmentStartTime;

        private GoodsInfoBean goodsInfo;

        private String orderID;

        private SenderBean sender;

        public String getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAppointmentEndTime() {
            return appointmentEndTime;
        }

        public void setAppointmentEndTime(String appointmentEndTime) {
            this.appointmentEndTime = appointmentEndTime;
        }

        public String getAppointmentStartTime() {
            return appointmentStartTime;
        }

        public void setAppointmentStartTime(String appointmentStartTime) {
            this.appointmentStartTime = appointmentStartTime;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }
    }

    public static class SenderBean {

        private String address;

        private String city;

        private String company;

        private String mobile;

        private String name;

        private String phone;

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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
