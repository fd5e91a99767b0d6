package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetProtocolAcctListReq extends RequestBean<GetProtocolAcctListReq.GetProtocolAcctListRequest> {

    public static class GetProtocolAcctListRequest {
        private String timeRange;
        private String companyCode;
        private String empCode;
        private List<String> partnerIdList;

        public String getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(String timeRange) {
            this.timeRange = timeRange;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public List<String> getPartnerIdList() {
            return partnerIdList;
        }

        public void setPartnerIdList(List<String> partnerIdList) {
            this.partnerIdList = partnerIdList;
        }
    }
}
