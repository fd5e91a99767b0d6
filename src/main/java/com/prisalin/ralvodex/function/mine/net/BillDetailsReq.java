/*
 * Request for one bill flow's details. BillDetailsReq binds RequestBean to the nested bean, which
 * carries an account id and a flow id as plain strings.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：获取账单流水详情的请求</p>
 */
public class BillDetailsReq extends RequestBean<BillDetailsReq.BillDetailsReqBean>{
    public static class BillDetailsReqBean{
        private String noteAccountId;
        private String flowid;

        /**
         * Both ids are stored as given, with no checks, so null or empty values pass straight
         * through.
         */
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
