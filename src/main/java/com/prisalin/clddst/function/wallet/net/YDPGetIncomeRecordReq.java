package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 收支记录请求
 */
public class YDPGetIncomeRecordReq extends YDPBaseRequest<YDPGetIncomeRecordReq.Request> {

    public static class Request {
        private String deliveryManId;
        private String pageNum;
        private String pageSize;
        private String searchTime;
        private String type;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getSearchTime() {
            return searchTime;
        }

        public void setSearchTime(String searchTime) {
            this.searchTime = searchTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
