/*
 * Response wrapper typed by its nested GetMyCompanyListResponse, which holds a count, a DTA value
 * and a list of CodeKey entries taken from GetCodeKeyRes.
 */
package com.prisalin.ralvodex.io.cfg;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

import java.util.List;

public class GetMyCompanyListRes extends ResponseBean<GetMyCompanyListRes.GetMyCompanyListResponse> {

    public static class GetMyCompanyListResponse {
        /**
         * count is text, not a number, and nothing here keeps it equal to the size of list.
         */
        private String count;
        private DTA dta;
        private List<GetCodeKeyRes.CodeKey> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public DTA getDta() {
            return dta;
        }

        public void setDta(DTA dta) {
            this.dta = dta;
        }

        public List<GetCodeKeyRes.CodeKey> getList() {
            return list;
        }

        public void setList(List<GetCodeKeyRes.CodeKey> list) {
            this.list = list;
        }
    }
}
