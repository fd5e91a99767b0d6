package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class LeaveMessageRes extends ResponseBean<LeaveMessageRes.LeaveMessageResponse> {

    public static class LeaveMessageResponse {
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
            private List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> problemMessageList;

            public List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> getProblemMessageList() {
                return problemMessageList;
            }

            public void setProblemMessageList(List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> problemMessageList) {
                this.problemMessageList = problemMessageList;
            }

            public static class ProblemMessageListBean {
                private String companyAndUserNo;
                private String createTime;
                private List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean> message;
                private String orderType;
                private String reason;
                private String userName;

                public String getCompanyAndUserNo() {
                    return companyAndUserNo;
                }

                public void setCompanyAndUserNo(String companyAndUserNo) {
                    this.companyAndUserNo = companyAndUserNo;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean> getMessage() {
                    return message;
                }

                public void setMessage(List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean> message) {
                    this.message = message;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public static class MessageBean {
                    private String createUser;
                    private String message;
                    private String messageCreateTime;
                    private String userBm;

                    public String getCreateUser() {
                        return createUser;
                    }

                    public void setCreateUser(String createUser) {
                        this.createUser = createUser;
                    }

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    public String getMessageCreateTime() {
                        return messageCreateTime;
                    }

                    public void setMessageCreateTime(String messageCreateTime) {
                        this.messageCreateTime = messageCreateTime;
                    }

                    public String getUserBm() {
                        return userBm;
                    }

                    public void setUserBm(String userBm) {
                        this.userBm = userBm;
                    }
                }
            }
        }
    }
}
