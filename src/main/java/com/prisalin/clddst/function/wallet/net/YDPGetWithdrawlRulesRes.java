/*
 * Holds the settlement rules returned by the server. The base response wraps a Response with four
 * money values and two integer counts, and callers read them through the getters.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPGetWithdrawlRulesRes extends YDPPubResponse<YDPBaseResponse<YDPGetWithdrawlRulesRes.Response>> {

    /**
     * free_amount : 500.0
     * service_charge : 1.0
     * money_min : 1.0
     * money_max : 500.0
     * withdrawal_num : 5
     * account_time_info : 3
     */

    public static class Response {
        /**
         * Money values are doubles, so amounts such as the sample's 500.0 are held in binary
         * floating point and comparisons between them are open to rounding. A value that is never
         * set reads 0.0.
         */
        private double free_amount;
        private double service_charge;
        private double money_min;
        private double money_max;
        /**
         * Both ints read 0 when never set. With the sample values above they would hold 5 and 3.
         */
        private int withdrawal_num;
        private int account_time_info;

        public double getFree_amount() {
            return free_amount;
        }

        public void setFree_amount(double free_amount) {
            this.free_amount = free_amount;
        }

        public double getService_charge() {
            return service_charge;
        }

        public void setService_charge(double service_charge) {
            this.service_charge = service_charge;
        }

        public double getMoney_min() {
            return money_min;
        }

        public void setMoney_min(double money_min) {
            this.money_min = money_min;
        }

        public double getMoney_max() {
            return money_max;
        }

        public void setMoney_max(double money_max) {
            this.money_max = money_max;
        }

        public int getWithdrawal_num() {
            return withdrawal_num;
        }

        public void setWithdrawal_num(int withdrawal_num) {
            this.withdrawal_num = withdrawal_num;
        }

        public int getAccount_time_info() {
            return account_time_info;
        }

        public void setAccount_time_info(int account_time_info) {
            this.account_time_info = account_time_info;
        }
    }
}
