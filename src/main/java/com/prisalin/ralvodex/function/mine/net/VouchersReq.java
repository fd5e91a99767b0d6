package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class VouchersReq extends RequestBean<VouchersReq.VouchersRequest> {

    public static class VouchersRequest {

        private String companyCode;
        private String empCode;
        private String mobile;
        private String type;

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
