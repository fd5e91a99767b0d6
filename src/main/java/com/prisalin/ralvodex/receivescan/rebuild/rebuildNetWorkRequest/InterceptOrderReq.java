package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class InterceptOrderReq extends RequestBean<InterceptOrderReq.InterceptOrderRequest> {

    public static class InterceptOrderRequest {
        private String companyNo;
        private List<String> mailNos;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public List<String> getMailNos() {
            return mailNos;
        }

        public void setMailNos(List<String> mailNos) {
            this.mailNos = mailNos;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
