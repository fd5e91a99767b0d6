package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetExpOrderDetailRes extends ResponseBean<GetExpOrderDetailRes.GetOrderDetailResponse> {

    public static class GetOrderDetailResponse {

        private boolean flag;

        private DataBean data;

        private String remark;

        private boolean result;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private OrderBean order;

            public OrderBean getOrder() {
                return order;
            }

            public void setOrder(OrderBean order) {
                this.order = order;
            }

            public static class OrderBean {

                private GoodsInfoBean goodsInfo;

                private String orderID;

                private FeeBean fee;

                private GuidePriceBean guidePrice;

                private String modifiedTime;

                private String pickupName;

                private ReceiverBean receiver;

                private SenderBean sender;

                private ServiceBean service;

                private String settlementTime;

                private String status;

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

                public FeeBean getFee() {
                    return fee;
                }

                public void setFee(FeeBean fee) {
                    this.fee = fee;
                }

                public GuidePriceBean getGuidePrice() {
                    return guidePrice;
                }

                public void setGuidePrice(GuidePriceBean guidePrice) {
                    this.guidePrice = guidePrice;
                }

                public String getModifiedTime() {
                    return modifiedTime;
                }

                public void setModifiedTime(String modifiedTime) {
                    this.modifiedTime = modifiedTime;
                }

                public String getPickupName() {
                    return pickupName;
                }

                public void setPickupName(String pickupName) {
                    this.pickupName = pickupName;
                }

                public ReceiverBean getReceiver() {
                    return receiver;
                }

                public void setReceiver(ReceiverBean receiver) {
                    this.receiver = receiver;
                }

                public SenderBean getSender() {
                    return sender;
                }

                public void setSender(SenderBean sender) {
                    this.sender = sender;
                }

                public ServiceBean getService() {
                    return service;
                }

                public void setService(ServiceBean service) {
                    this.service = service;
                }

                public String getSettlementTime() {
                    return settlementTime;
                }

                public void setSettlementTime(String settlementTime) {
                    this.settlementTime = settlementTime;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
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

                    private String goodsName;

                    private String goodsTotalAmount;

                    private String goodsTotalSize;

                    private String goodsTotalWeight;

                    private List<GroupsBean> groups;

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

                    public List<GroupsBean> getGroups() {
                        return groups;
                    }

                    public void setGroups(List<GroupsBean> groups) {
                        this.groups = groups;
                    }

                    public static class GroupsBean {

                        private String goodsAmount;

                        private String goodsSize;

                        private String goodsType;

                        private String goodsWeight;

                        private String groupID;

                        private String goodsName;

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

                        public String getGoodsType() {
                            return goodsType;
                        }

                        public void setGoodsType(String goodsType) {
                            this.goodsType = goodsType;
                        }

                        public String getGoodsWeight() {
                            return goodsWeight;
                        }

                        public void setGoodsWeight(String goodsWeight) {
                            this.goodsWeight = goodsWeight;
                        }

                        public String getGroupID() {
                            return groupID;
                        }

                        public void setGroupID(String groupID) {
                            this.groupID = groupID;
                        }

                        public String getGoodsName() {
                            return goodsName;
                        }

                        public void setGoodsName(String goodsName) {
                            this.goodsName = goodsName;
                        }
                    }
                }

                public static class GuidePriceBean {

                    private String guidePriceFreight;

                    private String guidePriceUpstairs;

                    public String getGuidePriceFreight() {
                        return guidePriceFreight;
                    }

                    public void setGuidePriceFreight(String guidePriceFreight) {
                        this.guidePriceFreight = guidePriceFreight;
                    }

                    public String getGuidePriceUpstairs() {
                        return guidePriceUpstairs;
                    }

                    public void setGuidePriceUpstairs(String guidePriceUpstairs) {
                        this.guidePriceUpstairs = guidePriceUpstairs;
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

                public static class ServiceBean {

                    private String floorsCount;

                    private int isElevator;

                    private int shippingMethod;

                    public String getFloorsCount() {
                        return floorsCount;
                    }

                    public void setFloorsCount(String floorsCount) {
                        this.floorsCount = floorsCount;
                    }

                    public int getIsElevator() {
                        return isElevator;
                    }

                    public void setIsElevator(int isElevator) {
                        this.isElevator = isElevator;
                    }

                    public int getShippingMethod() {
                        return shippingMethod;
                    }

                    public void setShippingMethod(int shippingMethod) {
                        this.shippingMethod = shippingMethod;
                    }
                }
            }
        }
    }
}
