/*
 * Holds a request payload of a cellphone and a page position named current, plus four public
 * fields that are set directly. The outer class binds it to RequestBean.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetMarkMemberListReq extends RequestBean<GetMarkMemberListReq.Request> {

    public static class Request {

        private String cellphone;
        /**
         * An int, so it is 0 whenever it is never set.
         */
        private int current;

        public String companyNo;
        public String mobile;

        public String userNo;
        public String deviceNo;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }


        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }



    }
}
