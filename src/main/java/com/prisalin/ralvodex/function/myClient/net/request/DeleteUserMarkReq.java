/*
 * Holds a request payload of a cellphone and an editor, plus four public fields that are set
 * directly. The outer class binds it to RequestBean.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class DeleteUserMarkReq extends RequestBean<DeleteUserMarkReq.Request> {

    public static class Request {

        private String cellphone;
        private String editor;

        /**
         * These public fields have no accessors, so callers assign them directly.
         */
        public String companyNo;
        public String mobile;

        public String userNo;
        public String deviceNo;



        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }
    }
}
