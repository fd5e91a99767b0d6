package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class TodoListRes extends ResponseBean<TodoListRes.Response> {

    public static class Response {
        private boolean result;
        private String data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public static class DataBean {
            private List<String> doneList;
            private List<String> overSevenDayList;
            private List<String> sevenDayList;
            private List<TimeOutListBean> timeOutList;
            private List<String> toDayList;

            public List<String> getDoneList() {
                return doneList;
            }

            public void setDoneList(List<String> doneList) {
                this.doneList = doneList;
            }

            public List<String> getOverSevenDayList() {
                return overSevenDayList;
            }

            public void setOverSevenDayList(List<String> overSevenDayList) {
                this.overSevenDayList = overSevenDayList;
            }

            public List<String> getSevenDayList() {
                return sevenDayList;
            }

            public void setSevenDayList(List<String> sevenDayList) {
                this.sevenDayList = sevenDayList;
            }

            public List<TimeOutListBean> getTimeOutList() {
                return timeOutList;
            }

            public void setTimeOutList(List<TimeOutListBean> timeOutList) {
                this.timeOutList = timeOutList;
            }

            public List<String> getToDayList() {
                return toDayList;
            }

            public void setToDayList(List<String> toDayList) {
                this.toDayList = toDayList;
            }

            public static class TimeOutListBean {
                private boolean check;
                private String mailNo;
                private String orderMobile;
                private String orderId;
                private int sysType;
                private String address;
                private String id;
                private String content;
                private String deadline;
                private int status;
                private String orderName;

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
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

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public int getSysType() {
                    return sysType;
                }

                public void setSysType(int sysType) {
                    this.sysType = sysType;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDeadline() {
                    return deadline;
                }

                public void setDeadline(String deadline) {
                    this.deadline = deadline;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getOrderName() {
                    return orderName;
                }

                public void setOrderName(String orderName) {
                    this.orderName = orderName;
                }
            }
        }
    }
}
