/*
 * Exchange request. YpAndHfExchangeReq binds RequestBean to a bean holding an account id, a flow
 * id and a type, all strings set in one constructor and replaceable through setters.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：兑换请求</p>
 */
public class YpAndHfExchangeReq extends RequestBean<YpAndHfExchangeReq.YpAndHfExchangeReqBean>{

    public static class YpAndHfExchangeReqBean{
        private String noteAccountId;
        private String flowid;
        /**
         * type is a free string; the bean places no limit on its values, so the request holds
         * whatever the caller passes.
         */
        private String type;

        /**
         * There is no empty constructor, so each bean starts with all three values, nulls
         * included.
         */
        public YpAndHfExchangeReqBean(String noteAccountId, String flowid, String type) {
            this.noteAccountId = noteAccountId;
            this.flowid = flowid;
            this.type = type;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
