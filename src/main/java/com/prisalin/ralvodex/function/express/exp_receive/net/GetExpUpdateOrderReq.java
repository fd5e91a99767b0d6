package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetExpUpdateOrderReq extends RequestBean<GetExpUpdateOrderReq.GetExpUpdateOrderRequest> {

    public static class FeeBean {

        private int paymentMethod;

        private String totalCost;

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(String totalCost) {
            this.totalCost = totalCost;
        }
    }

    public static class GetExpUpdateOrderRequest {

        private String companyCode;

        private String empCode;

        private String empPhone;

        private GetExpUpdateOrderReq.FeeBean fee;

        private GetExpUpdateOrderReq.GoodsInfoBean goodsInfo;

        private String orderID;

        private GetExpUpdateOrderReq.ReceiverBean receiver;

        private GetExpUpdateOrderReq.ServiceBean service;

        private String updateTime;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpPhone() {
            return empPhone;
        }

        public void setEmpPhone(String empPhone) {
            this.empPhone = empPhone;
        }

        public GetExpUpdateOrderReq.FeeBean getFee() {
            return fee;
        }

        public void setFee(GetExpUpdateOrderReq.FeeBean fee) {
            this.fee = fee;
        }

        public GetExpUpdateOrderReq.GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GetExpUpdateOrderReq.GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public GetExpUpdateOrderReq.ReceiverBean getReceiver() {
            return receiver;
        }

        public void setReceiver(GetExpUpdateOrderReq.ReceiverBean receiver) {
            this.receiver = receiver;
        }

        public GetExpUpdateOrderReq.ServiceBean getService() {
            return service;
        }

        public void setService(GetExpUpdateOrderReq.ServiceBean service) {
            this.service = service;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    public static class GoodsInfoBean {

        private String goodsName;

        private String goodsTotalAmount;

        private String goodsTotalSize;

        private String goodsTotalWeight;

        private List<GetExpUpdateOrderReq.GroupsBean> groups;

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

        public String getGoodsTotalWeight() {
            return goodsTotalWeight;
        }

        public void setGoodsTotalWeight(String goodsTotalWeight) {
            this.goodsTotalWeight = goodsTotalWeight;
        }

        public List<GetExpUpdateOrderReq.GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GetExpUpdateOrderReq.GroupsBean> groups) {
            this.groups = groups;
        }
    }

    public static class GroupsBean {

        private String groupID;

        private String goodsAmount;

        private String goodsSize;

        private String goodsWeight;

        private String goodsName;

        private String goodsType;

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public String getGoodsSize() {
            return goodsSize;
        }

        public void setGoodsSize(String goodsSize) {
            this.goodsSize = goodsSize;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }
    }

    public static class ReceiverBean {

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

    public static class ServiceBean {

        private int shippingMethod;

        private int isElevator;

        private String floorsCount;

        public int getShippingMethod() {
            return shippingMethod;
        }

        public void setShippingMethod(int shippingMethod) {
            this.shippingMethod = shippingMethod;
        }

        public int getIsElevator() {
            return isElevator;
        }

        public void setIsElevator(int isElevator) {
            this.isElevator = isElevator;
        }

        public String getFloorsCount() {
            return floorsCount;
        }

        public void setFloorsCount(String floorsCount) {
            this.floorsCount = floorsCount;
        }
    }
}
