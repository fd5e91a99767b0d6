/*
 * Response listing exception reasons: the payload in YDPBaseResponse is a List of DataBean, one
 * entry per reason, each holding reason text, two fine fields, principal and handling, all as
 * strings.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

import java.util.List;

public class YDPExceptionReasonRes extends YDPPubResponse<YDPBaseResponse<List<YDPExceptionReasonRes.DataBean>>> {
    /**
     * Each getter returns the stored string unchanged, or null if it was never set.
     */
    public static class DataBean {
        /**
         * Fines are strings, so any sum or comparison needs parsing first; with +, "5" and "3"
         * join to "53" instead of adding to 8.
         */
        private String knightFines;
        private String principal;
        private String reason;
        private String merchantsFines;
        private String handling;

        public String getKnightFines() {
            return knightFines;
        }

        public void setKnightFines(String knightFines) {
            this.knightFines = knightFines;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMerchantsFines() {
            return merchantsFines;
        }

        public void setMerchantsFines(String merchantsFines) {
            this.merchantsFines = merchantsFines;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }
    }
}
