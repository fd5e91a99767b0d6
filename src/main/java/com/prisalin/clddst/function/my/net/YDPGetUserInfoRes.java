package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 骑士信息返回：deliveryStatus 骑士团状态，qualificationStatus 实名认证状态
 */
public class YDPGetUserInfoRes extends YDPPubResponse<YDPBaseResponse<YDPGetUserInfoRes.Response>> {

    public static class Response {
        private String deliveryStatus;
        private String qualificationStatus;
        private ManBean man;

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getQualificationStatus() {
            return qualificationStatus;
        }

        public void setQualificationStatus(String qualificationStatus) {
            this.qualificationStatus = qualificationStatus;
        }

        public ManBean getMan() {
            return man;
        }

        public void setMan(ManBean man) {
            this.man = man;
        }

        public static class ManBean {
            private String deliveryId;
            private String name;
            private String photo;
            private String monthCount;
            private String incomeAmount;

            public String getDeliveryId() {
                return deliveryId;
            }

            public void setDeliveryId(String deliveryId) {
                this.deliveryId = deliveryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getMonthCount() {
                return monthCount;
            }

            public void setMonthCount(String monthCount) {
                this.monthCount = monthCount;
            }

            public String getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(String incomeAmount) {
                this.incomeAmount = incomeAmount;
            }
        }
    }
}
