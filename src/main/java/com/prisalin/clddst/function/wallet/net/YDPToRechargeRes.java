/*
 * Holds the reply for starting the deposit payment flow. The base response wraps a Response with
 * four amounts, the signing state, and the bound card's phone, number and holder name. Its fields
 * match those of YDPToBankRes.Response, except that need_deposit_amount and deposit_all_amount are
 * declared in the opposite order. Callers read them through the getters, and nothing here computes
 * any value.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 走支付押金流程
 */

public class YDPToRechargeRes extends YDPPubResponse<YDPBaseResponse<YDPToRechargeRes.Response>> {
    /**
     * available_amount : 1700.0
     * deposit_amount : 1700.0
     * sign_flag :
     * phone :
     * card_no :
     * card_name :
     */


    public static class Response {
        /**
         * The four amounts are doubles that read 0.0 when never set. The sample above gives values
         * only for available_amount and deposit_amount.
         */
        private double available_amount;
        private double deposit_amount;
        private double deposit_all_amount;
        private double need_deposit_amount;
        /**
         * Held as a String, so the state is compared as text, and a value that is never set is
         * null.
         */
        private String sign_flag;//签约标识：未签约pass为空 签约中pass3 签约成功pass4 签约失败pass -1
        private String phone;//绑卡手机号
        private String card_no;//银行卡号
        private String card_name;//银行卡持卡人姓名

        public double getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(double available_amount) {
            this.available_amount = available_amount;
        }

        public double getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(double deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public double getDeposit_all_amount() {
            return deposit_all_amount;
        }

        public void setDeposit_all_amount(double deposit_all_amount) {
            this.deposit_all_amount = deposit_all_amount;
        }

        public String getSign_flag() {
            return sign_flag;
        }

        public void setSign_flag(String sign_flag) {
            this.sign_flag = sign_flag;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public double getNeed_deposit_amount() {
            return need_deposit_amount;
        }

        public void setNeed_deposit_amount(double need_deposit_amount) {
            this.need_deposit_amount = need_deposit_amount;
        }
    }
}
