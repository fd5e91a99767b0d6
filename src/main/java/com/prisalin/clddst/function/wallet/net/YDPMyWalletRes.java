/*
 * Holds the wallet summary returned by the server. The base response wraps a Response with six
 * amounts, each read through its own getter. No amount is derived from another here.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPMyWalletRes extends YDPPubResponse<YDPBaseResponse<YDPMyWalletRes.Response>> {

    /**
     * account_amount : 1200.0
     * deposit_amount : 1200.0
     * income : 501
     * available_amount : 502
     * outcome : 30
     */


    public static class Response {
        /**
         * Every field is a primitive double, so an amount that is never set reads 0.0 and cannot
         * be told apart from a real zero.
         */
        private double account_amount;//可用余额
        private double deposit_amount;//押金
        private double income;//佣金
        private double available_amount;//可提现余额
        private double outcome;//支出
        /**
         * This field has no key in the sample above, unlike the other five. The sample gives
         * income 501 and available_amount 502 as whole numbers, yet all six are held as doubles.
         */
        private double unavailable_amount;//不可用余额

        public double getUnavailable_amount() {
            return unavailable_amount;
        }

        public void setUnavailable_amount(double unavailable_amount) {
            this.unavailable_amount = unavailable_amount;
        }

        public double getAccount_amount() {
            return account_amount;
        }

        public void setAccount_amount(double account_amount) {
            this.account_amount = account_amount;
        }

        public double getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(double deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(double available_amount) {
            this.available_amount = available_amount;
        }

        public double getOutcome() {
            return outcome;
        }

        public void setOutcome(double outcome) {
            this.outcome = outcome;
        }
    }
}
