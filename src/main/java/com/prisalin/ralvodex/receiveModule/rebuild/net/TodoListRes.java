package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class TodoListRes extends ResponseBean<TodoListRes.Response> {

    public static class Response {
        private boolean result;
        private DataBean data;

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

        public static class DataBean {
            private List<TimeOutListBean> doneList;
            private List<TimeOutListBean> overSevenDayList;
            private List<TimeOutListBean> sevenDayList;
            private List<TimeOutListBean> timeOutList;
            private List<TimeOutListBean> toDayList;

            public List<TimeOutListBean> getDoneList() {
                return doneList;
            }

            public void setDoneList(List<TimeOutListBean> doneList) {
                this.doneList = doneList;
            }

            public List<TimeOutListBean> getOverSevenDayList() {
                return overSevenDayList;
            }

            public void setOverSevenDayList(List<TimeOutListBean> overSevenDayList) {
                this.overSevenDayList = overSevenDayList;
            }

            public List<TimeOutListBean> getSevenDayList() {
                return sevenDayList;
            }

            public void setSevenDayList(List<TimeOutListBean> sevenDayList) {
                this.sevenDayList = sevenDayList;
            }

            public List<TimeOutListBean> getTimeOutList() {
                return timeOutList;
            }

            public void setTimeOutList(List<TimeOutListBean> timeOutList) {
                this.timeOutList = timeOutList;
            }

            public List<TimeOutListBean> getToDayList() {
                return toDayList;
            }

            public void setToDayList(List<TimeOutListBean> toDayList) {
                this.toDayList = toDayList;
            }

            public static class TimeOutListBean {
                private boolean check;
                private String mailNo;
                private String orderMobile;
                private String orderId;
                private int sysType;
                private String address;
                private int id;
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

                public int getId() {
                    return id;
                }

                public void setId(int id) {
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
