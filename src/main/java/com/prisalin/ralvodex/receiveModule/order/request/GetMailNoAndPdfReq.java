package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetMailNoAndPdfReq extends RequestBean<GetMailNoAndPdfReq.GetMailNoAndPdfRequest> {

    public static class GetMailNoAndPdfRequest {
        private String companyCode;
        private String empCode;
        private String mobile;
        private OrderBean order;
        private String useFreeMailno;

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

        public String getUseFreeMailno() {
            return useFreeMailno;
        }

        public void setUseFreeMailno(String useFreeMailno) {
            this.useFreeMailno = useFreeMailno;
        }

        public static class OrderBean {
            private String opJJMTag;
            private String mailNo;
            private String partnerId;
            private String callbackId;
            private String collectionValue;
            private String cusArea1;
            private String cusArea2;
            private String freight;
            private String isProtectPrivacy;
            private List<ItemsBean> items;
            private String khddh;
            private String nbckh;
            private String orderId;
            private String orderType;
            private String receiveOrderId;
            private ReceiverBean receiver;
            private String receiverId;
            private String remark;
            private SenderBean sender;
            private String serverType;
            private String size;
            private String special;
            private String value;
            private String waveNo;
            private String weight;

            public String getOpJJMTag() {
                return opJJMTag;
            }

            public void setOpJJMTag(String opJJMTag) {
                this.opJJMTag = opJJMTag;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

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

            public String getIsProtectPrivacy() {
                return isProtectPrivacy;
            }

            public void setIsProtectPrivacy(String isProtectPrivacy) {
                this.isProtectPrivacy = isProtectPrivacy;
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

            public String getNbckh() {
                return nbckh;
            }

            public void setNbckh(String nbckh) {
                this.nbckh = nbckh;
            }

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

            public String getReceiverId() {
                return receiverId;
            }

            public void setReceiverId(String receiverId) {
                this.receiverId = receiverId;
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

            public static class SenderBean {
                private String address;
                private String branch;
                private String city;
                private String company;
                private String mobile;
                private String name;
                private String phone;
                private String postcode;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getBranch() {
                    return branch;
                }

                public void setBranch(String branch) {
                    this.branch = branch;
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

                public String getPostcode() {
                    return postcode;
                }

                public void setPostcode(String postcode) {
                    this.postcode = postcode;
                }
            }

            public static class ItemsBean {
                private String name;
                private String number;
                private String remark;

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
            }

            public static class ReceiverBean {
                private String address;
                private String branch;
                private String city;
                private String company;
                private String mobile;
                private String name;
                private String phone;
                private String postcode;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getBranch() {
                    return branch;
                }

                public void setBranch(String branch) {
                    this.branch = branch;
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

                public String getPostcode() {
                    return postcode;
                }

                public void setPostcode(String postcode) {
                    this.postcode = postcode;
                }
            }
        }
    }
}
