/*
 * Response wrapper for the user list, built the same way as the company list response.
 * ResponseBean carries GetUserListResponse as its body. That body has a top-level count, dta and
 * list of GetCodeKeyRes.CodeKey, plus a nested data object holding the User entries. Callers
 * choose which of the two layouts to read.
 */
package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyRes;

import java.util.List;

/**
 * 获取用户信息相关消息实体类
 */
public class GetUserListRes extends ResponseBean<GetUserListRes.GetUserListResponse> {
    /**
     * 获取用户信息相关数据实体类
     */
    public static class GetUserListResponse {

        /**
         * Count is kept as a String, so a caller must parse it before doing arithmetic.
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

        /**
         * Nested payload with only a getter; its count and list are separate from the top-level
         * fields above.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * Unlike the company list's DataBean, count here is a String, not an int.
         */
        public static class DataBean {
            private String count;
            private List<User> list;

            public String getCount() {
                return count;
            }

            public List<User> getList() {
                return list;
            }
        }
    }

    /**
     * Read-only user entry. Every field is a string, including the id.
     */
    public static class User {
        private String id;
        private String name;
        private String type;
        /**
         * Extra field that Company does not have.
         */
        private String deliveryCode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }
    }
}
