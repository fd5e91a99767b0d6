/*
 * Holds a request payload of a condition string and a YwyInfo, bound to RequestBean by the outer
 * class.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SearchAddressReq extends RequestBean<SearchAddressReq.SearchAddressRequest>{

    public static class SearchAddressRequest{

        /**
         * Kept exactly as given; nothing here trims it or rejects null or empty text.
         */
        private String condition;
        private YwyInfo ywyInfo;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }
    }
}
