/*
 * Response wrapper typed by its nested GetCompanyListResponse, which pairs a DTA value with a list
 * of CodeKey entries.
 */
package com.prisalin.ralvodex.io.cfg;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

import java.util.List;

public class GetCompanyListRes extends ResponseBean<GetCompanyListRes.GetCompanyListResponse> {

    public static class GetCompanyListResponse {
        private DTA dta;
        /**
         * The element type comes from GetCodeKeyRes, so any change to CodeKey changes this payload
         * too.
         */
        private List<GetCodeKeyRes.CodeKey> list;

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
