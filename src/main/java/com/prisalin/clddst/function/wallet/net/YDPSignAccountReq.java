/*
 * Request body for confirming a card signing. Callers fill the nested Request with both ids, the
 * card number, the code the user received and the message id, then send it.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 短信验证码
 * 分两步签约 这一步是确认签约(输入短信验证码确认签约)
 */
public class YDPSignAccountReq extends YDPBaseRequest {

    public static class Request {
        /**
         * deliveryId and deliveryManId are separate fields, so callers must set each one. Any
         * field left unset stays null.
         */
        private String deliveryId;
        private String deliveryManId;
        private String cardNo;//绑卡 银行卡号
        private String msgCode;//短信验证码
        private String msgId;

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

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
