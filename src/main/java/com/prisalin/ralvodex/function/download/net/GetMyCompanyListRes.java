/*
 * Response wrapper for the company list: ResponseBean is typed with GetMyCompanyListResponse as
 * its body. The body carries two layouts side by side: a top-level count, dta and list of
 * GetCodeKeyRes.CodeKey, and a nested data object with its own count and list of Company.
 */
package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyRes;

import java.util.List;

public class GetMyCompanyListRes extends ResponseBean<GetMyCompanyListRes.GetMyCompanyListResponse> {

    public static class GetMyCompanyListResponse {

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

        /**
         * Nested payload with only a getter, so callers only read it; it is separate from the
         * top-level count and list above.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * Here count is an int, unlike the String count in the enclosing body, so the two cannot
         * be compared directly without conversion.
         */
        public static class DataBean {
            private int count;
            private List<Company> list;

            public int getCount() {
                return count;
            }

            public List<Company> getList() {
                return list;
            }
        }
    }

    /**
     * Read-only company entry with id, name and type, all kept as strings.
     */
    public static class Company {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
