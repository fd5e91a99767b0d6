package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 修改头像请求，headPic 为图片 base64
 */
public class YDPUpdateUserHeadReq extends YDPBaseRequest<YDPUpdateUserHeadReq.Request> {

    public static class Request {
        private String deliveryManId;
        private String headPic;
        private String phone;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
