/*
 * Response wrapper typed by its nested SyncServerTimeResponse, which holds a DTA value and a time
 * string.
 */
package com.prisalin.ralvodex.io.cfg;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

public class SyncServerTimeRes extends ResponseBean<SyncServerTimeRes.SyncServerTimeResponse> {

    public class SyncServerTimeResponse {
        private DTA dta ;
        /**
         * time is kept as unparsed text; converting it is left to the caller.
         */
        private String time ;

        public DTA getDta() {
            return dta;
        }

        public void setDta(DTA dta) {
            this.dta = dta;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
