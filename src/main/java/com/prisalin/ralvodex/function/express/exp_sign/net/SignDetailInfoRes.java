package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SignDetailInfoRes extends ResponseBean<SignDetailInfoRes.SignDetailInfoResponse> {

    public static class SignDetailInfoResponse {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private SenderBean sender;

            private GoodsInfoBean goods_info;

            private String dispatchNo;

            private FeeBean fee;

            private String mainShipID;

            private ServiceBean service;

            public SenderBean getSender() {
                return sender;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public GoodsInfoBean getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(GoodsInfoBean goods_info) {
                this.goods_info = goods_info;
            }

            public String getDispatchNo() {
                return dispatchNo;
            }

            public void setDispatchNo(String dispatchNo) {
                this.dispatchNo = dispatchNo;
            }

            public FeeBean getFee() {
                return fee;
            }

            public void setFee(FeeBean fee) {
                this.fee = fee;
            }

            public String getMainShipID() {
                return mainShipID;
            }

            public void setMainShipID(String mainShipID) {
                this.mainShipID = mainShipID;
            }

            public ServiceBean getService() {
                return service;
            }

            public void setService(ServiceBean service) {
                this.service = service;
            }

            public static class SenderBean {

                private String company;

                private String mobile;

                private String address;

                private String name;

                private String phone;

                private String city;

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

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }
            }

            public static class ServiceBean {

                private String shippingMethod;

                public String getShippingMethod() {
                    return shippingMethod;
                }

                public void setShippingMethod(String shippingMethod) {
                    this.shippingMethod = shippingMethod;
                }
            }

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

            public static class GoodsInfoBean {

                private List<String> subShipIds;

                private String goodsName;

                private String goodsTotalAmount;

                private String goodsTotalSize;

                public List<String> getSubShipIds() {
                    return subShipIds;
                }

                public void setSubShipIds(List<String> subShipIds) {
                    this.subShipIds = subShipIds;
                }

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
            }
        }
    }
}
