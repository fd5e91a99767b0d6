/*
 * Request body for fetching the waybills under one large code, sent as elecBagId together with the
 * caller's identifiers.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 功能描述：通过大号查询运单集合
 */
public class QueryMailByBigCodeReq extends RequestBean<QueryMailByBigCodeReq.Request> {

    public static class Request {
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;
        public String elecBagId;

        /**
         * Sets only elecBagId; the public identifier fields stay null unless filled afterwards.
         */
        public Request(String elecBagId) {
            this.elecBagId = elecBagId;
        }

        /**
         * elecBagId comes first in this argument list, ahead of the four caller identifiers.
         */
        public Request(String elecBagId, String companyNo, String userNo, String mobile, String deviceNo) {
            this.elecBagId = elecBagId;
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
        }
    }
}
