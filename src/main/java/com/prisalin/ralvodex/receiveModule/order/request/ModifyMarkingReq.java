/*
 * Carries an orderId with its markingTypes and markingInfos strings in the nested
 * ModifyMarkingRequest payload, each stored exactly as set.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyMarkingReq extends RequestBean<ModifyMarkingReq.ModifyMarkingRequest> {

    public static class ModifyMarkingRequest {

        private String markingTypes;
        private String orderId;
        private String markingInfos;

        public String getMarkingTypes() {
            return markingTypes;
        }

        /**
         * Unlike the marking setters of CustomerModifyRequest, this one applies no default for any
         * order type: whatever is passed, null included, is stored.
         */
        public void setMarkingTypes(String markingTypes) {
            this.markingTypes = markingTypes;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getMarkingInfos() {
            return markingInfos;
        }

        public void setMarkingInfos(String markingInfos) {
            this.markingInfos = markingInfos;
        }
    }
}
