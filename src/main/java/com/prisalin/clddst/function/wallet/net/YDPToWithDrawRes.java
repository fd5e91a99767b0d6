/*
 * Holds the reply for starting the withdrawal flow. The base response wraps a Response with two
 * amounts, the bound card's phone, number and holder name, the signing state and a service charge.
 * Callers read these through the getters.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPToWithDrawRes extends YDPPubResponse<YDPBaseResponse<YDPToWithDrawRes.Response>> {

    /**
     * deposit_amount : 1200.0
     * phone :
     * available_amount : 1200.0
     * card_no :
     * card_name :
     * sign_flag :
     */

    public static class Response {
        /**
         * The two amounts are doubles that read 0.0 when never set, while the five String fields
         * read null.
         */
        private double deposit_amount;
        private String phone;
        private double available_amount;
        private String card_no;
        private String card_name;
        private String sign_flag;//签约标识：未签约pass为空 签约中pass3 签约成功pass4 签约失败pass -1
        /**
         * Unlike the double service_charge in YDPGetWithdrawlRulesRes.Response, this one is a
         * String, so a caller must parse it before any arithmetic. It also has no key in the
         * sample above.
         */
        private String service_charge;//手续费

        public double getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(double deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(double available_amount) {
            this.available_amount = available_amount;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getSign_flag() {
            return sign_flag;
        }

        public void setSign_flag(String sign_flag) {
            this.sign_flag = sign_flag;
        }

        public String getService_charge() {
            return service_charge;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }
    }
}
