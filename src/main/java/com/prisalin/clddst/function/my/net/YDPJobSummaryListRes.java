package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.util.List;

/**
 * 工作小结订单列表返回
 */
public class YDPJobSummaryListRes extends YDPPubResponse<YDPBaseResponse<YDPJobSummaryListRes.Response>> {

    public static class Response {
        private int pages;
        private List<RowsBean> rows;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    public static class RowsBean {
        private String orderId;
        private String orderType;
        private String isOvertime;
        private int isComplaint;
        private String cargoType;
        private String cargoWeight;
        private Object orderInfm;
        private String orderRemark;
        private String senderAddress;
        private double senderDistance;
        private String receiverAddress;
        private double receiverDistance;
        private String deliveryTotal;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getIsOvertime() {
            return isOvertime;
        }

        public void setIsOvertime(String isOvertime) {
            this.isOvertime = isOvertime;
        }

        public int getIsComplaint() {
            return isComplaint;
        }

        public void setIsComplaint(int isComplaint) {
            this.isComplaint = isComplaint;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public Object getOrderInfm() {
            return orderInfm;
        }

        public void setOrderInfm(Object orderInfm) {
            this.orderInfm = orderInfm;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public double getSenderDistance() {
            return senderDistance;
        }

        public void setSenderDistance(double senderDistance) {
            this.senderDistance = senderDistance;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(double receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
        }
    }
}
