/*
 * Request wrapper whose Request payload is built only through constructors. The class has no
 * setters or getters, so a payload's values cannot change after construction.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class QueryPrivateExpressReq extends RequestBean<QueryPrivateExpressReq.Request> {


    public static class Request {


        /**
         * companyNo : 66666666
         * userNo : 66666666
         * mailNo : 0
         * mobile : 66666666
         * deviceNo : 0
         * isDistribute : false
         */

        private String companyNo;
        private String userNo;
        private String mailNo;
        private String mobile;
        private String deviceNo;
        private boolean isDistribute;

        /**
         * Full constructor that sets all six fields, including isDistribute.
         */
        public Request( String companyNo, String userNo, String mailNo, String mobile, String deviceNo, boolean isDistribute) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mailNo = mailNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
            this.isDistribute = isDistribute;
        }


        /**
         * Short constructor that sets only the company, user and mail numbers. By Java defaults,
         * mobile and deviceNo stay null and isDistribute stays false.
         */
        public Request( String companyNo, String userNo ,String mailNo) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mailNo = mailNo;
        }

    }
}
