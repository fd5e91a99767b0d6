package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ExpMonthlyClientReq extends RequestBean<ExpMonthlyClientReq.ExpMonthlyClientRequest> {

    public static class ExpMonthlyClientRequest {

        private String companyCode;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }
    }
}
