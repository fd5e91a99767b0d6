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

        public String getModified_time() {
            return modified_time;
        }

        public String getIdcard() {
            return idcard;
        }

        public int getIsPrinted() {
            return isPrinted;
        }
    }
}
