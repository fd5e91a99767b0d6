/*
 * Holds the reply to the settlement-eligibility check. The base response wraps a Response with a
 * count and two amounts, and callers read these through the getters once the reply arrives.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPCheckMoneyRes extends YDPPubResponse<YDPBaseResponse<YDPCheckMoneyRes.Response>> {

    /**
     * cnt : 0
     * available_amount_audit : 2.0
     * unavailable_amount : 0.0
     */

    public static class Response {
        /**
         * All three fields are primitive doubles, so a value that is never set reads as 0.0, not
         * null, and cannot be told apart from a real zero.
         */
        private double cnt;//0没有不可用余额
        private double available_amount_audit;//2,有可提现金额 可提现金额
        private double unavailable_amount;//0 会被冻结的金额

        public double getAvailable_amount_audit() {
            return available_amount_audit;
        }

        public void setAvailable_amount_audit(double available_amount_audit) {
            this.available_amount_audit = available_amount_audit;
        }

        public double getCnt() {
            return cnt;
        }

        public void setCnt(double cnt) {
            this.cnt = cnt;
        }

        public double getUnavailable_amount() {
            return unavailable_amount;
        }

        public void setUnavailable_amount(double unavailable_amount) {
            this.unavailable_amount = unavailable_amount;
        }
    }
}
