/*
 * A request envelope whose payload holds employee and company codes plus a mainShipID and dispatch
 * number. These are the same two identifiers that the list fragment passes to the order detail
 * screen.
 */
package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SignDetailInfoReq extends RequestBean<SignDetailInfoReq.SignDetailInfoRequest> {

    public static class SignDetailInfoRequest {

        private String empCode;
        private String companyCode;
        private String mainShipID;
        private String dispatchNo;

        /**
         * The constructor checks no argument, so nulls are stored as given; the setters can
         * replace any field later.
         */
        public SignDetailInfoRequest(String empCode, String companyCode, String mainShipID, String dispatchNo) {
            this.empCode = empCode;
            this.companyCode = companyCode;
            this.mainShipID = mainShipID;
            this.dispatchNo = dispatchNo;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getMainShipID() {
            return mainShipID;
        }

        public void setMainShipID(String mainShipID) {
            this.mainShipID = mainShipID;
        }

        public String getDispatchNo() {
            return dispatchNo;
        }

        public void setDispatchNo(String dispatchNo) {
            this.dispatchNo = dispatchNo;
        }
    }
}
