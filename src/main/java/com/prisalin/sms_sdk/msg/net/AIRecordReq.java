package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import java.util.List;

public class AIRecordReq extends YYSmsRequestBean<AIRecordReq.Request> {

    public static class Request {

        private List<AIRecordReq.Request.ReqBean> req;

        public List<AIRecordReq.Request.ReqBean> getReq() {
            return req;
        }

        public void setReq(List<AIRecordReq.Request.ReqBean> req) {
            this.req = req;
        }

        public static class ReqBean {

            private String mailNo;
            private String receiverMobile;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }
        }
    }
}
