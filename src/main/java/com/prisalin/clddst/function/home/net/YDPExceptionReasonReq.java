/*
 * Request for exception reasons, filtered by a single reasonType string carried in the nested
 * Request payload; the value is passed through unchecked.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPExceptionReasonReq extends YDPBaseRequest<YDPExceptionReasonReq.Request>{
    public static class Request{
        private String reasonType;

        public String getReasonType() {
            return reasonType;
        }

        public void setReasonType(String reasonType) {
            this.reasonType = reasonType;
        }
    }

}
