/*
 * Holds the reply for starting the settlement flow. The base response wraps a Response with four
 * amounts, the signing state, and the bound card's phone, number and holder name. Callers read
 * these through the getters, and nothing here computes or checks the values.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 走结算流程
 */

public class YDPToBankRes extends YDPPubResponse<YDPBaseResponse<YDPToBankRes.Response>> {
    /**
     * available_amount : 1700.0
     * deposit_amount : 1700.0
     * sign_flag :
     * phone :
     * card_no :
     * card_name :
     */

    public static class Response {

        private double available_amount;//可用余额
        private double deposit_amount;//押金
        /**
         * need_deposit_amount and deposit_all_amount have no key in the sample above. Like the
         * other doubles, they read 0.0 if never set.
         */
        private double need_deposit_amount;//该操作需要的钱
        private double deposit_all_amount;//押金总额
        /**
         * Held as a String, so code reading the state compares text rather than numbers. An unset
         * value is null, not any of the listed states.
         */
        private String sign_flag;//签签约状态，1未签约 pass3 签约中 pass4签约成功pass -1失败
        private String phone;//绑卡手机号
        /**
         * Like phone, these Strings stay null until they are set.
         */
        private String card_no;//绑卡银行卡号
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
