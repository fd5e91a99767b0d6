package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 待揽收订单列表响应
 */
public class GetOrderListRes extends ResponseBean<GetOrderListRes.GetOrderListResponse> {
    public static class GetOrderListResponse {
        private List<OrderInfo> data;
        private GetOrderListResponseBean res;

        public List<OrderInfo> getData() {
            return data;
        }

        public GetOrderListResponseBean getRes() {
            return res;
        }
    }

    public static class GetOrderListResponseBean {
        private List<OrderInfo> orders;

        public List<OrderInfo> getOrders() {
            return orders;
        }
    }

    public static class OrderInfo {
        private String modified_time;
        private String idcard;
        private int isPrinted;
        private String orderid;
        private String mailno;
        private String sender_name;
        private String sender_mobile;
        private String sender_phone;
        private String sender_city;
        private String sender_address;
        private String receiver_name;
        private String receiver_mobile;
        private String receiver_phone;
        private String receiver_city;
        private String receiver_address;
        private String sendstarttime;
        private String sendendtime;
        private String order_type;
        private String weight;
        private String goods_name;

        public String getModified_time() {
            return modified_time;
        }

        public String getIdcard() {
            return idcard;
        }

        public int getIsPrinted() {
            return isPrinted;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getMailno() {
            return mailno;
        }

        public String getSender_name() {
            return sender_name;
        }

        public String getSender_mobile() {
            return sender_mobile;
        }

        public String getSender_phone() {
            return sender_phone;
        }

        public String getSender_city() {
            return sender_city;
        }

        public String getSender_address() {
            return sender_address;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public String getSendstarttime() {
            return sendstarttime;
        }

        public String getSendendtime() {
            return sendendtime;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
