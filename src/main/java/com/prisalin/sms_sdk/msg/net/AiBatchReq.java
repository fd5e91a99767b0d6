/*
 * Describes a batch request body as plain mutable holders: Request carries batch-wide settings,
 * its req list holds one ReqBean per item, and each ReqBean may carry a CallContactAgain with
 * follow-up call settings. There is no logic here; every accessor reads or writes exactly one
 * field. Setters store list references as given, so a caller that later changes a list it passed
 * in changes what the request holds. Nothing checks required fields, formats or list sizes.
 */
package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * The type argument is AiBatchCallReq.Request from the imported bean package, so the nested
 * Request declared below is a separate type from that payload and is not what the superclass is
 * parameterized with.
 */
public class AiBatchReq extends YYSmsRequestBean<AiBatchCallReq.Request> {

    /**
     * Batch-wide settings. Unset String and List fields stay null and nothing here fills or
     * validates them.
     */
    public static class Request {
        private String templateId;
        private String appId;
        private String deviceType;
        private String sendType;
        private String mobile;
        private String appVersion;

        private String delaySendTime;
        private String company;
        private String sendStatus;
        private String user;
        private String supplyModes;
        /**
         * A primitive, so an unset source reads back as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int source;


        /**
         * Batch-level send modes. CallContactAgain has its own getSendMode/setSendMode that reach
         * a different field, triggerType, so the two same-named accessors are not linked.
         */
        private List<String> sendMode;
        /**
         * One entry per item; null until setReq is called, and duplicates or an empty list are
         * accepted as is.
         */
        private List<ReqBean> req;

        public String getSupplyModes() {
            return supplyModes;
        }

        public void setSupplyModes(String supplyModes) {
            this.supplyModes = supplyModes;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }


        /**
         * Declared among the accessors but an ordinary field of Request like the ones above; it
         * stays null unless setLoginName is called.
         */
        private String loginName;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }


        public String getDelaySendTime() {
            return delaySendTime;
        }

        public void setDelaySendTime(String delaySendTime) {
            this.delaySendTime = delaySendTime;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }


        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public List<String> getSendMode() {
            return sendMode;
        }

        public void setSendMode(List<String> sendMode) {
            this.sendMode = sendMode;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Per-item data. mailNo and mailNoList can both be set, and nothing here chooses between
         * them or checks that they agree; callContactAgain stays null unless set.
         */
        public static class ReqBean {


            private String pzTag;
            private String yddTag;
            private String tkTag;
            private String mailNo;
            private String receiverMobile;
            private String content;
            private List<String> mailNoList;
            private CallContactAgain callContactAgain;

            public String getPzTag() {
                return pzTag;
            }

            public void setPzTag(String pzTag) {
                this.pzTag = pzTag;
            }

            public String getYddTag() {
                return yddTag;
            }

            public void setYddTag(String yddTag) {
                this.yddTag = yddTag;
            }

            public String getTkTag() {
                return tkTag;
            }

            public void setTkTag(String tkTag) {
                this.tkTag = tkTag;
            }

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getMailNoList() {
                return mailNoList;
            }

            public void setMailNoList(List<String> mailNoList) {
                this.mailNoList = mailNoList;
            }

            public CallContactAgain getCallContactAgain() {
                return callContactAgain;
            }

            public void setCallContactAgain(CallContactAgain callContactAgain) {
                this.callContactAgain = callContactAgain;
            }

            /**
             * Follow-up call settings attached to one item; isContainAi and noAnswerTimes are
             * primitives, so unset they read as 0.
             */
            public static class CallContactAgain {


                private String templateParam;
                /**
                 * Reached only through getTemplateId/setTemplateId, not through accessors named
                 * after this field.
                 */
                private String triggerTemplateId;
                private String payer;
                private String callExtra1;
                private String callExtra2;
                private List<String> bizType;

                private List<String> triggerType;
                private int isContainAi;
                private int noAnswerTimes;

                public int getIsContainAi() {
                    return isContainAi;
                }

                public void setIsContainAi(int isContainAi) {
                    this.isContainAi = isContainAi;
                }

                public int getNoAnswerTimes() {
                    return noAnswerTimes;
                }

                public void setNoAnswerTimes(int noAnswerTimes) {
                    this.noAnswerTimes = noAnswerTimes;
                }

                public String getTemplateParam() {
                    return templateParam;
                }

                public void setTemplateParam(String templateParam) {
                    this.templateParam = templateParam;
                }

                /**
                 * Reads triggerTemplateId: code working from accessor names sees a property called
                 * templateId, while code working from field names sees triggerTemplateId, so
                 * renaming either side changes what such code picks up.
                 */
                public String getTemplateId() {
                    return triggerTemplateId;
                }

                public void setTemplateId(String triggerTemplateId) {
                    this.triggerTemplateId = triggerTemplateId;
                }

                public String getPayer() {
                    return payer;
                }

                public void setPayer(String payer) {
                    this.payer = payer;
                }

                public String getCallExtra1() {
                    return callExtra1;
                }

                public void setCallExtra1(String callExtra1) {
                    this.callExtra1 = callExtra1;
                }

                public String getCallExtra2() {
                    return callExtra2;
                }

                public void setCallExtra2(String callExtra2) {
                    this.callExtra2 = callExtra2;
                }

                public List<String> getBizType() {
                    return bizType;
                }

                public void setBizType(List<String> bizType) {
                    this.bizType = bizType;
                }


                /**
                 * Returns triggerType despite the name, the same accessor/field split as
                 * getTemplateId above; it is distinct from Request.getSendMode.
                 */
                public List<String> getSendMode() {
                    return triggerType;
                }

                public void setSendMode(List<String> triggerType) {
                    this.triggerType = triggerType;
                }

            }
        }
    }


}
