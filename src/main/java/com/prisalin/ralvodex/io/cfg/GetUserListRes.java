/*
 * Response wrapper typed by its nested GetUserListResponse, which holds a count string, a DTA
 * value and a list of GetCodeKeyRes.CodeKey entries.
 */
package com.prisalin.ralvodex.io.cfg;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

import java.util.List;

public class GetUserListRes extends ResponseBean<GetUserListRes.GetUserListResponse> {

    /**
     * This nested class is not static, so an instance can only be created through an enclosing
     * GetUserListRes object.
     */
    public class GetUserListResponse {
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
