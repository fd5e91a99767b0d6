/*
 * A request envelope whose payload pairs a header of six string fields about the sender with a
 * list of string entries. RequestBean is parameterized with the nested ExpScanUploadRequest, just
 * as SignListReq carries SignListRequest into setData.
 */
package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class ExpScanUploadReq extends RequestBean<ExpScanUploadReq.ExpScanUploadRequest> {

    public static class ExpScanUploadRequest {

        /**
         * No constructor sets the header, so it stays null until setH is called.
         */
        private HBean h;
        /**
         * The entries sent with the header stay null until setDatas, which stores the caller's
         * list reference as it is.
         */
        private List<String> datas;

        public HBean getH() {
            return h;
        }

        public void setH(HBean h) {
            this.h = h;
        }

        public List<String> getDatas() {
            return datas;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        /**
         * The only constructor takes all six fields, so every field is set at creation in the
         * order version, company, employee, passGun, device, phone; setters can change each one
         * later.
         */
        public static class HBean {

            private String versionCode;
            private String companyCode;
            private String empCode;
            private String passGun;
            private String deviceCode;
            private String empPhone;

            public HBean(String versionCode, String companyCode, String empCode, String passGun, String deviceCode, String empPhone) {
                this.versionCode = versionCode;
                this.companyCode = companyCode;
                this.empCode = empCode;
                this.passGun = passGun;
                this.deviceCode = deviceCode;
                this.empPhone = empPhone;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(String versionCode) {
                this.versionCode = versionCode;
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

            public String getPassGun() {
                return passGun;
            }

            public void setPassGun(String passGun) {
                this.passGun = passGun;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getEmpPhone() {
                return empPhone;
            }

            public void setEmpPhone(String empPhone) {
                this.empPhone = empPhone;
            }
        }
    }
}
