package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetGPSAddressInfoReq extends RequestBean<GetGPSAddressInfoReq.GetGPSAddressInfoRequest> {

    public static class GetGPSAddressInfoRequest {

        private String companyNo;
        private List<String> datas;
        private String deviceNo;
        private String mobile;
        private String password;
        private String userNo;
        private String ver;

        public GetGPSAddressInfoRequest() {
        }

        public GetGPSAddressInfoRequest(String ver, String companyNo, String userNo, String password, String deviceNo, String mobile, List<String> datas) {
            this.ver = ver;
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.password = password;
            this.deviceNo = deviceNo;
            this.mobile = mobile;
            this.datas = datas;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }
}
