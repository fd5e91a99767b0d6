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

            private ReceiverBean receiver;

            private String dispatchNo;

            private GoodsInfoBean goodsInfo;

            private String distriTime;

            private String createTime;

            private String mainShipID;

            private String orderID;

            private String orderPrintTime;

            private String remark;

            public ReceiverBean getReceiver() {
                return receiver;
            }

            public void setReceiver(ReceiverBean receiver) {
                this.receiver = receiver;
            }

            public String getDispatchNo() {
                return dispatchNo;
            }

            public void setDispatchNo(String dispatchNo) {
                this.dispatchNo = dispatchNo;
            }

            public GoodsInfoBean getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(GoodsInfoBean goodsInfo) {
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

            public static class ReceiverBean {

                private String address;

                private String name;

                private String mobile;

                private String company;

                private String city;

                private String phone;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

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

                public String getCompany() {
                    return company;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }

            public static class GoodsInfoBean {

                private String goodsTotalAmount;

                private String goodsName;

                private String goodsTotalWeight;

                private String goodsTotalSize;

                private int subShipIDCount;

                public String getGoodsTotalAmount() {
                    return goodsTotalAmount;
                }

                public void setGoodsTotalAmount(String goodsTotalAmount) {
                    this.goodsTotalAmount = goodsTotalAmount;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsTotalWeight() {
                    return goodsTotalWeight;
                }

                public void setGoodsTotalWeight(String goodsTotalWeight) {
                    this.goodsTotalWeight = goodsTotalWeight;
                }

                public String getGoodsTotalSize() {
                    return goodsTotalSize;
                }

                public void setGoodsTotalSize(String goodsTotalSize) {
                    this.goodsTotalSize = goodsTotalSize;
                }

                public int getSubShipIDCount() {
                    return subShipIDCount;
                }

                public void setSubShipIDCount(int subShipIDCount) {
                    this.subShipIDCount = subShipIDCount;
                }
            }
        }
    }
}
