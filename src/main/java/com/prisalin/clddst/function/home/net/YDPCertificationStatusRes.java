/*
 * Response for the certification status query: the typed payload inside YDPBaseResponse is
 * Response, holding a delivery status and a qualification status, both as strings.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPCertificationStatusRes extends YDPPubResponse<YDPBaseResponse<YDPCertificationStatusRes.Response>> {
    public static class Response{
        /**
         * A string here, unlike the int deliveryStatus in the order list rows, so compare it with
         * equals, not ==.
         */
        private String deliveryStatus;
        private String qualificationStatus;

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getQualificationStatus() {
            return qualificationStatus;
        }

        public void setQualificationStatus(String qualificationStatus) {
            this.qualificationStatus = qualificationStatus;
        }
    }
}
