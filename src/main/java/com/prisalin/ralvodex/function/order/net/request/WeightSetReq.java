package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class WeightSetReq extends RequestBean<WeightSetReq.WeightSetRequest> {

    public static class WeightSetRequest {

        private String companyNo;

        private List<WeightSetReq.WeightSetRequest.DatasBean> datas;

        private String deviceNo;

        private String mobile;

        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public List<WeightSetReq.WeightSetRequest.DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<WeightSetReq.WeightSetRequest.DatasBean> datas) {
            this.datas = datas;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class DatasBean {

            private String mailNo;

            private String weight;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
