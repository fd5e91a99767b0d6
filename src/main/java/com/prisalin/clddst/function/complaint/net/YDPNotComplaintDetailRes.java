package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.util.List;

/**
 * 投诉订单详情返回，complainList、appealList 为图片地址
 */
public class YDPNotComplaintDetailRes extends YDPPubResponse<YDPBaseResponse<YDPNotComplaintDetailRes.Response>> {

    public static class Response {
        private String orderStatus;
        private String orderId;
        private String orderTime;
        private String orderInfm;
        private String orderRemark;
        private String cargoPrice;
        private String senderName;
        private String senderPhone;
        private String senderAddress;
        private String complainType;
        private String complainRemark;
        private List<String> complainList;
        private String damage;
        private String leftTime;
        private String appealTeamName;
        private String appealRemark;
        private String appealTime;
        private List<String> appealList;
        private String arbitrationObject;
        private String arbitrationRemark;
        private String arbitrationResult;
        private String arbitrationTime;
        private String actualDamage;
        private String actualFines;

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderInfm() {
            return orderInfm;
        }

        public void setOrderInfm(String orderInfm) {
            this.orderInfm = orderInfm;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getCargoPrice() {
            return cargoPrice;
        }

        public void setCargoPrice(String cargoPrice) {
            this.cargoPrice = cargoPrice;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public String getComplainType() {
            return complainType;
        }

        public void setComplainType(String complainType) {
            this.complainType = complainType;
        }

        public String getComplainRemark() {
            return complainRemark;
        }

        public void setComplainRemark(String complainRemark) {
            this.complainRemark = complainRemark;
        }

        public List<String> getComplainList() {
            return complainList;
        }

        public void setComplainList(List<String> complainList) {
            this.complainList = complainList;
        }

        public String getDamage() {
            return damage;
        }

        public void setDamage(String damage) {
            this.damage = damage;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getAppealTeamName() {
            return appealTeamName;
        }

        public void setAppealTeamName(String appealTeamName) {
            this.appealTeamName = appealTeamName;
        }

        public String getAppealRemark() {
            return appealRemark;
        }

        public void setAppealRemark(String appealRemark) {
            this.appealRemark = appealRemark;
        }

        public String getAppealTime() {
            return appealTime;
        }

        public void setAppealTime(String appealTime) {
            this.appealTime = appealTime;
        }

        public List<String> getAppealList() {
            return appealList;
        }

        public void setAppealList(List<String> appealList) {
            this.appealList = appealList;
        }

        public String getArbitrationObject() {
            return arbitrationObject;
        }

        public void setArbitrationObject(String arbitrationObject) {
            this.arbitrationObject = arbitrationObject;
        }

        public String getArbitrationRemark() {
            return arbitrationRemark;
        }

        public void setArbitrationRemark(String arbitrationRemark) {
            this.arbitrationRemark = arbitrationRemark;
        }

        public String getArbitrationResult() {
            return arbitrationResult;
        }

        public void setArbitrationResult(String arbitrationResult) {
            this.arbitrationResult = arbitrationResult;
        }

        public String getArbitrationTime() {
            return arbitrationTime;
        }

        public void setArbitrationTime(String arbitrationTime) {
            this.arbitrationTime = arbitrationTime;
        }

        public String getActualDamage() {
            return actualDamage;
        }

        public void setActualDamage(String actualDamage) {
            this.actualDamage = actualDamage;
        }

        public String getActualFines() {
            return actualFines;
        }

        public void setActualFines(String actualFines) {
            this.actualFines = actualFines;
        }
    }
}
