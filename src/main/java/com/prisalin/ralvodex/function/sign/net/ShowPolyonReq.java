/*
 * Request body type for RequestBean that holds companyNo and userNo as ints, not the Strings used
 * by sibling requests; an unset value reads 0.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ShowPolyonReq extends RequestBean<ShowPolyonReq.Request> {

    public static class Request {

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public int getUserNo() {
            return userNo;
        }

        public void setUserNo(int userNo) {
            this.userNo = userNo;
        }

        private int companyNo;
        private int userNo;


    }

}
