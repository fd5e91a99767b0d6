package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyPwdReq extends RequestBean<ModifyPwdReq.ModifyPwdRequest> {

    public static class ModifyPwdRequest {

        private String mobile;
        private String company;
        private String empid;
        private String deliveryId;
        private String oldPassword;
        private String newPassword;

        public ModifyPwdRequest(String mobile, String company, String empid, String deliveryId, String oldPassword, String newPassword) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.deliveryId = deliveryId;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }
}
