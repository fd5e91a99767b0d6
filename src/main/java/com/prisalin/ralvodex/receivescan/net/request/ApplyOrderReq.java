package com.prisalin.ralvodex.receivescan.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class ApplyOrderReq extends RequestBean<ApplyOrderReq.ApplyOrderRequest> {

    public static class ApplyOrderRequest {
        private String anyidi;
        private String companyCode;
        private String empCode;
        private String empName;
        private String mobile;
        private List<com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq.ApplyOrderRequest.OrdersBean> orders;
        private String useFreeMailno;

        public String getAnyidi() {
            return anyidi;
        }

        public void setAnyidi(String anyidi) {
            this.anyidi = anyidi;
        }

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

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq.ApplyOrderRequest.OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq.ApplyOrderRequest.OrdersBean> orders) {
            this.orders = orders;
        }

        public String getUseFreeMailno() {
            return useFreeMailno;
        }

        public void setUseFreeMailno(String useFreeMailno) {
            this.useFreeMailno = useFreeMailno;
        }

        public static class OrdersBean {
            private String partnerId;
            private String callbackId;
            private String collectionValue;
            private String commonReceive;
            private String cusArea1;
            private String cusArea2;
            private String freight;
            private List<ItemsBean> items;
            private String khddh;
            private String mailNo;
            private String markingInfo;
            private String markingType;
            private String nbckh;
            private String orderType;
            private String payType;
            private String productType;
            private String receiveOrderId;
            private ReceiverBean receiver;
            private String remark;
            private SenderBean sender;
            private String serverType;
            private String size;
            private String special;
            private String value;
            private String waveNo;
            private String weight;

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getCallbackId() {
                return callbackId;
            }

            public void setCallbackId(String callbackId) {
                this.callbackId = callbackId;
            }

            public String getCollectionValue() {
                return collectionValue;
            }

            public void setCollectionValue(String collectionValue) {
                this.collectionValue = collectionValue;
            }

            public String getCommonReceive() {
                return commonReceive;
            }

            public void setCommonReceive(String commonReceive) {
                this.commonReceive = commonReceive;
            }

            public String getCusArea1() {
                return cusArea1;
            }

            public void setCusArea1(String cusArea1) {
                this.cusArea1 = cusArea1;
            }

            public String getCusArea2() {
                return cusArea2;
            }

            public void setCusArea2(String cusArea2) {
                this.cusArea2 = cusArea2;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public String getKhddh() {
                return khddh;
            }

            public void setKhddh(String khddh) {
                this.khddh = khddh;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getMarkingInfo() {
                return markingInfo;
            }

            public void setMarkingInfo(String markingInfo) {
                this.markingInfo = markingInfo;
            }

            public String getMarkingType() {
                return markingType;
            }

            public void setMarkingType(String markingType) {
                this.markingType = markingType;
            }

            public String getNbckh() {
                return nbckh;
            }

            public void setNbckh(String nbckh) {
                this.nbckh = nbckh;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public ReceiverBean getReceiver() {
                return receiver;
            }

            public void setReceiver(ReceiverBean receiver) {
                this.receiver = receiver;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public SenderBean getSender() {
                return sender;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public String getServerType() {
                return serverType;
            }

            public void setServerType(String serverType) {
                this.serverType = serverType;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getSpecial() {
                return special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getWaveNo() {
                return waveNo;
            }

            public void setWaveNo(String waveNo) {
                this.waveNo = waveNo;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public static class ItemsBean {
                private String goodInfo;

                public ItemsBean() {
                }

                public ItemsBean(String goodInfo) {
                    this.goodInfo = goodInfo;
                }
            }

            public static class ReceiverBean {
                private String address;
                private String city;
                private String mobile;
                private String name;
                private String postcode;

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

                public String getPostcode() {
                    return postcode;
                }

                public void setPostcode(String postcode) {
                    this.postcode = postcode;
                }
            }

            public static class SenderBean {
                private String address;
                private String city;
                private String idCard;
                private String idCardType;
                private String mobile;
                private String name;
                private String postcode;
                private String realnameStatus;
                private String senderRealname;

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

                public String getIdCard() {
                    return idCard;
                }

                public void setIdCard(String idCard) {
                    this.idCard = idCard;
                }

                public String getIdCardType() {
                    return idCardType;
                }

                public void setIdCardType(String idCardType) {
                    this.idCardType = idCardType;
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

                public String getPostcode() {
                    return postcode;
                }

                public void setPostcode(String postcode) {
                    this.postcode = postcode;
                }

                public String getRealnameStatus() {
                    return realnameStatus;
                }

                public void setRealnameStatus(String realnameStatus) {
                    this.realnameStatus = realnameStatus;
                }

                public String getSenderRealname() {
                    return senderRealname;
                }

                public void setSenderRealname(String senderRealname) {
                    this.senderRealname = senderRealname;
                }
            }
        }
    }
}
