/*
 * Request wrapper whose nested payload carries an H value and a range string, both set and read
 * through plain accessors.
 */
package com.prisalin.ralvodex.io.cfg;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;

public class GetCompanyListReq extends RequestBean<GetCompanyListReq.GetCompanyListRequest> {

    public static class GetCompanyListRequest {
        private H h;
        /**
         * range is free text; nothing here parses or checks it.
         */
        private String range;


        public H getH() {
            return h;
        }

        public void setH(H h) {
            this.h = h;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }
    }
}
