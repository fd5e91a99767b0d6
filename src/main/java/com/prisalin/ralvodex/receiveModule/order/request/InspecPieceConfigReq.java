/*
 * Carries just an employee code and a company code in the nested InspecPieceConfigRequest payload;
 * both are Strings stored as given and left null when unset.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InspecPieceConfigReq extends RequestBean<InspecPieceConfigReq.InspecPieceConfigRequest> {

    public static class InspecPieceConfigRequest {

        private String empCode;
        private String empCompanyCode;

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpCompanyCode() {
            return empCompanyCode;
        }

        public void setEmpCompanyCode(String empCompanyCode) {
            this.empCompanyCode = empCompanyCode;
        }
    }
}
