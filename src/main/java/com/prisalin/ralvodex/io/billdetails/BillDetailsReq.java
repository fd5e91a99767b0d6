/*
 * Carries the two strings that a bill-details request needs. The request is built by passing an
 * account id and a flow id to the nested bean's constructor, and the bean is the type argument of
 * RequestBean.
 */
package com.prisalin.ralvodex.io.billdetails;

import com.prisalin.ralvodex.io.RequestBean;

public class BillDetailsReq extends RequestBean<BillDetailsReq.BillDetailsReqBean> {

    /**
     * The only constructor takes both fields, so this bean cannot be built empty and filled in
     * later through its setters.
     */
    public static class BillDetailsReqBean {
        private String noteAccountId;

        private String flowid;

        public BillDetailsReqBean(String noteAccountId, String flowid) {
            this.noteAccountId = noteAccountId;
            this.flowid = flowid;
        }

        public String getNoteAccountId() {
            return noteAccountId;
        }

        public void setNoteAccountId(String noteAccountId) {
            this.noteAccountId = noteAccountId;
        }

        public String getFlowid() {
            return flowid;
        }

        public void setFlowid(String flowid) {
            this.flowid = flowid;
        }
    }
}
