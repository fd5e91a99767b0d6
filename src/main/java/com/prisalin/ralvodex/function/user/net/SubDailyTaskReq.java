package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class SubDailyTaskReq extends RequestBean<SubDailyTaskReq.Request> {

    public static class Request {

        private String companyNo;
        private List<DailyBean> daily;
        private String deviceNo;
        private int id;
        private int missionId;
        private String mobile;
        private String userNo;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDaily(List<DailyBean> daily) {
            this.daily = daily;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class DailyBean {

            private List<String> attachment;
            private List<String> attachmentOrderNo;
            private String orderNo;

            public void setAttachment(List<String> attachment) {
                this.attachment = attachment;
            }

            public void setAttachmentOrderNo(List<String> attachmentOrderNo) {
                this.attachmentOrderNo = attachmentOrderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }
        }
    }
}
