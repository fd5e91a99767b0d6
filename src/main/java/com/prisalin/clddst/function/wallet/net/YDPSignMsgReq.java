package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 快捷支付签约短信请求
 */
public class YDPSignMsgReq extends YDPBaseRequest<YDPSignMsgReq.SignRechargeRequest> {

    public static class SignRechargeRequest {
        private String cardNo;
        private String deliveryId;
        private String deliveryManId;
        private String phone;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
