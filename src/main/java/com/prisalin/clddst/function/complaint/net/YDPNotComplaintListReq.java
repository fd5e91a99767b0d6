package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 投诉列表请求，status 区分未投诉、仲裁中、成功、失败
 */
public class YDPNotComplaintListReq extends YDPBaseRequest<YDPNotComplaintListReq.Request> {

    public static class Request {
        private String deliveryManId;
        private String pageNum;
        private String pageSize;
        private String status;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
