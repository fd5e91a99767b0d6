package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SyncServerTimeRes extends ResponseBean<SyncServerTimeRes.SyncServerTimeResponse>{
    /**
     * A non-static inner class, so each instance needs an enclosing SyncServerTimeRes instance to
     * be created. The time value is kept unparsed as a String.
     */
    public class SyncServerTimeResponse {
        private DTA dta;
        private String time;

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
