/*
 * Request type whose payload carries a company, a second identifier named compauserny, and a start
 * and end date, all as strings; the outer class only binds RequestBean to that payload type.
 */
package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.RequestBean;

public class GetPerformanceReq extends RequestBean<GetPerformanceReq.GetPerformanceRequest> {

    public static class GetPerformanceRequest {
        private String company;
        private String compauserny;
        private String date_start;
        private String date_end;

        /**
         * The only constructor takes all four values, so there is no empty instance; nothing
         * checks that date_start precedes date_end or that either date is well formed.
         */
        public GetPerformanceRequest(String company, String compauserny, String date_start, String date_end) {
            this.company = company;
            this.compauserny = compauserny;
            this.date_start = date_start;
            this.date_end = date_end;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompauserny() {
            return compauserny;
        }

        public void setCompauserny(String compauserny) {
            this.compauserny = compauserny;
        }

        public String getDate_start() {
            return date_start;
        }

        public void setDate_start(String date_start) {
            this.date_start = date_start;
        }

        public String getDate_end() {
            return date_end;
        }

        public void setDate_end(String date_end) {
            this.date_end = date_end;
        }
    }
}
