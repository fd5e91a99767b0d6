package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class TodoInfoRes extends ResponseBean<TodoInfoRes.Response> {

    public static class Response {
        private boolean result;
        private DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String address;
            private String deadline;
            private String orderName;
            private String content;
            private String mailNo;
            private String orderMobile;
            private int pushType;
            private int status;
            private int sysType;
            private List<TodoInfoRes.Response.DataBean.TodoInfoAlertsBean> todoInfoAlerts;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getOrderName() {
                return orderName;
            }

            public void setOrderName(String orderName) {
                this.orderName = orderName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getOrderMobile() {
                return orderMobile;
            }

            public void setOrderMobile(String orderMobile) {
                this.orderMobile = orderMobile;
            }

            public int getPushType() {
                return pushType;
            }

            public void setPushType(int pushType) {
                this.pushType = pushType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSysType() {
                return sysType;
            }

            public void setSysType(int sysType) {
                this.sysType = sysType;
            }

            public List<TodoInfoRes.Response.DataBean.TodoInfoAlertsBean> getTodoInfoAlerts() {
                return todoInfoAlerts;
            }

            public void setTodoInfoAlerts(List<TodoInfoRes.Response.DataBean.TodoInfoAlertsBean> todoInfoAlerts) {
                this.todoInfoAlerts = todoInfoAlerts;
            }

            public static class TodoInfoAlertsBean {
                private int deadlineType;

                public int getDeadlineType() {
                    return deadlineType;
                }

                public void setDeadlineType(int deadlineType) {
                    this.deadlineType = deadlineType;
                }
            }
        }
    }
}
