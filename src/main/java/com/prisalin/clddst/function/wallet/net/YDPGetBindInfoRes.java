package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 银行卡绑定信息返回
 */
public class YDPGetBindInfoRes extends YDPPubResponse<YDPBaseResponse<YDPGetBindInfoRes.Response>> {

    public static class Response {
        private String cardNo;
        private String phone;
        private String signFlag;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSignFlag() {
            return signFlag;
        }

        public void setSignFlag(String signFlag) {
            this.signFlag = signFlag;
        }
    }
}
