package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 绑定银行卡请求
 */
public class YDPBindAccountReq extends YDPBaseRequest<YDPBindAccountReq.Request> {

    public static class Request {
        private String cardNo;
        private String deliveryId;
        private String deliveryManId;
        private String name;
        private String oldCardNo;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOldCardNo() {
            return oldCardNo;
        }

        public void setOldCardNo(String oldCardNo) {
            this.oldCardNo = oldCardNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
