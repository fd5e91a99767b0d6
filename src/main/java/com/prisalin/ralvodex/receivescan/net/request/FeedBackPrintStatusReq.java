/*
 * Request body for reporting print status: the courier's identity fields plus a list of OrdersBean
 * entries, one per printed order, carried inside RequestBean. The only logic is in setAdId, where
 * a locally saved advert id overrides whatever id the caller passes.
 */
package com.prisalin.ralvodex.receivescan.net.request;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.List;

/**
 * 描述：反馈打印状态接口请求参数
 */

public class FeedBackPrintStatusReq extends RequestBean<FeedBackPrintStatusReq.FeedBackPrintStatusRequest> {

    /**
     * A plain holder. The orders list is stored by reference, so changes made to it after
     * setOrders are seen by the request.
     */
    public static class FeedBackPrintStatusRequest {
        private String empCode;
        private String companyCode;
        private String mobile;
        private List<OrdersBean> orders;

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * One printed order. Apart from adId, every setter stores its argument unchanged.
         */
        public static class OrdersBean {
            private String orderId;
            private String receiveOrderId;
            private String printTime;
            private String mailNo;
            private String adId;
            private String isPreBand;
            private String partnerId;
            private String orderType;

            public void setIsPreBand(String isPreBand) {
                this.isPreBand = isPreBand;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getAdId() {
                return adId;
            }

            /***
             * 本地已保存广告ID时优先使用该ID，否则使用传入的adId;
             */
            public void setAdId(String adId) {
                // The shared preference is read on every call, with an empty string as the default
                // when nothing was saved.
                String infoId = SPController.getInstance().getValue("ybx_advert_info_id", "");
                // Example: a saved value "X" and an argument "Y" give adId "X". When
                // CommonUtil.notNull rejects the saved value, adId becomes "Y", even if "Y" is
                // null.
                if (CommonUtil.notNull(infoId)) {
                    this.adId = infoId;
                } else {
                    this.adId = adId;
                }
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getPrintTime() {
                return printTime;
            }

            public void setPrintTime(String printTime) {
                this.printTime = printTime;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }
        }
    }
}
