/*
 * Defines the request payload for RequestBean: four public String fields set directly, plus a
 * private String tailId reached only through its getter and setter.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ThirdInfoReq extends RequestBean<ThirdInfoReq.Request>{
    public static class Request{
        /**
         * The public fields have no accessors and start as null; they are assigned directly, with
         * no checks.
         */
        public String deviceNo;
        public String userNo;
        public String companyNo;
        public String mobile;
        /**
         * Unlike the four public fields above, this one is private and is reached only through
         * getTailId and setTailId.
         */
        private String tailId;// 尾件ID
        public String getTailId() {
            return tailId;
        }

        public void setTailId(String tailId) {
            this.tailId = tailId;
        }
    }
}
