package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetCompanyInfoReq extends RequestBean<GetCompanyInfoReq.GetCompanyInfoReqBean> {

    public static class GetCompanyInfoReqBean {

        private String companyCode;

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }
    }
}
