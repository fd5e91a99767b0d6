/*
 * Request payload for an illegal-query call, holding company, user and mobile in a nested bean
 * that RequestBean is parameterised with. The bean has only the implicit no-argument constructor,
 * so each value starts null until its setter runs.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class IllegalQueryReq extends RequestBean<IllegalQueryReq.IllegalQueryReqBean> {

   public static class IllegalQueryReqBean{

        private String company;
        private String user;
        private String mobile;

        public void setCompany(String company) {
            this.company = company;
        }
        public void setUser(String user) {
            this.user = user;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public String getUser() {
            return user;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
