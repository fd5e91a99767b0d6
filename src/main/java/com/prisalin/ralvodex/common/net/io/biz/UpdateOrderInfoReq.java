package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 修改订单信息请求
 */
public class UpdateOrderInfoReq extends RequestBean<UpdateOrderInfoReq.UpdateOrderInfoRequest> {
    public static class UpdateOrderInfoRequest {
        private UpdateOrderInfoRequestBean req;

        public UpdateOrderInfoRequest(UpdateOrderInfoRequestBean req) {
            this.req = req;
        }
    }

    public static class UpdateOrderInfoRequestBean {
        private UpdateOrderInfo order;

        public UpdateOrderInfoRequestBean() {
        }

    public void setUpdateOrderInfo(UpdateOrderInfo order) {
        this.order = order;
    }
    }

    public static class UpdateOrderInfo {
        private String code;
        private String empid;
        private String orderid;
        private UpdateOrderCustomer receiver;
        private SenderInfo sender;

        public void setCode(String code) {
            this.code = code;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setReceiver(UpdateOrderCustomer receiver) {
            this.receiver = receiver;
        }

        public void setSender(SenderInfo sender) {
            this.sender = sender;
        }
    }

    public static class UpdateOrderCustomer {
        private String name;
        private String address;
        private String city;
        private String mobile;
        private String weight;
        private List<Item> items;

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    public static class SenderInfo {
        private String sender_name;

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }
    }
}
