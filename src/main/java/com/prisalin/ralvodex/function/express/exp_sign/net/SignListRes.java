package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SignListRes extends ResponseBean<SignListRes.SignListResponse> {

    public static class SignListResponse {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String receiver;

            private String dispatchNo;

            private String goodsInfo;

            private String distriTime;

            private String createTime;

            private String mainShipID;

            private String orderID;

            private String orderPrintTime;

            private String remark;

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getDispatchNo() {
                return dispatchNo;
            }

            public void setDispatchNo(String dispatchNo) {
                this.dispatchNo = dispatchNo;
            }

            public String getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(String goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            public String getDistriTime() {
                return distriTime;
            }

            public void setDistriTime(String distriTime) {
                this.distriTime = distriTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMainShipID() {
                return mainShipID;
            }

            public void setMainShipID(String mainShipID) {
                this.mainShipID = mainShipID;
            }

            public String getOrderID() {
                return orderID;
            }

            public void setOrderID(String orderID) {
                this.orderID = orderID;
            }

            public String getOrderPrintTime() {
                return orderPrintTime;
            }

            public void setOrderPrintTime(String orderPrintTime) {
                this.orderPrintTime = orderPrintTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
