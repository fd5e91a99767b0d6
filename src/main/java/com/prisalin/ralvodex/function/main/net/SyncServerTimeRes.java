/*
 * Server-time response whose payload can hold a time either at the top level beside dta or nested
 * under data, which has its own Dta status.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SyncServerTimeRes extends ResponseBean<SyncServerTimeRes.SyncServerTimeResponse>{
    /**
     * This and its nested classes are non-static inner classes, so creating one directly needs an
     * enclosing outer instance; result and data have getters but no setters, so only field-level
     * population can fill them.
     */
    public class SyncServerTimeResponse {
        private DTA dta;
        private String time;
        private boolean result;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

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

        /**
         * 新接口返回的时间数据，dta.status 为 "ok" 时 time 有效
         */
        public class DataBean {
            private Dta dta;
            private String time;

            public Dta getDta() {
                return dta;
            }

            public String getTime() {
                return time;
            }

            public class Dta {
                private String status;

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
