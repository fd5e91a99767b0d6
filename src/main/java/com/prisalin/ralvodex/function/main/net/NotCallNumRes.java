/*
 * Models the reply of a count query whose data bean holds one int tally per parcel category. The
 * outer Response carries result, code and remark beside data, as its sample comment shows, and the
 * comment at the end of the class lists the keys with notes for several of them. No logic lives
 * here; each accessor reads or writes exactly one field.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * The generic argument is the nested Response, so callers receive that type as the body.
 */
public class NotCallNumRes extends ResponseBean<NotCallNumRes.Response> {

    /* ################ response ################ */

    public static class Response {

        /**
         * result : true
         * code : 0
         * data : {"priorityArrCount":0,"fastExpCount":0,"noMobileCount":2,"freshArrCount":0,"insuredCount":0,"batchExpCount":0,"mustArrCount":0,"moblieBeforeDeliverCount":33}
         */

        private boolean result;
        /**
         * code is a string, shown as 0 in the sample above; nothing here compares it with result.
         */
        private String code;
        private String remark;
        /**
         * Null until set, so check getData before reading any count.
         */
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Worked example from the sample below: noMobileCount is 2 and moblieBeforeDeliverCount is
         * 33, while the other six sampled keys are 0. Fields the sample does not list, such as
         * priorityArrPlusCount, nobleCount or coldChainCount, keep Java's int default of 0 when
         * never set, so a zero cannot show whether the server sent that key.
         */
        public static class DataBean {
            /**
             * priorityArrCount : 0
             * fastExpCount : 0
             * noMobileCount : 2
             * freshArrCount : 0
             * insuredCount : 0
             * batchExpCount : 0
             * mustArrCount : 0
             * moblieBeforeDeliverCount : 33
             */

            private int priorityArrCount;
            private int priorityArrPlusCount;
            private int fastExpCount;
            private int nobleCount;
            private int rookiePreciseDeliveryCount;
            private int noMobileCount;
            private int freshArrCount;
            private int insuredCount;
            private int batchExpCount;
            private int mustArrCount;
            /**
             * Keep this exact spelling; the field, its getter and setter, the sample above and the
             * key list at the end all use it, so a rename must change every one of them together.
             */
            private int moblieBeforeDeliverCount;

            /**
             * These four counts are absent from the sample above but appear, with notes, in the
             * key list at the end of the class.
             */
            private int importantCustCount;
            private int custComplaintCount;
            private int highRiskCount;
            private int coldChainCount;

            public int getMustArrCount() {
                return mustArrCount;
            }

            public int getBatchExpCount() {
                return batchExpCount;
            }

            public void setBatchExpCount(int batchExpCount) {
                this.batchExpCount = batchExpCount;
            }

            public int getFreshArrCount() {
                return freshArrCount;
            }

            public void setFreshArrCount(int freshArrCount) {
                this.freshArrCount = freshArrCount;
            }

            public int getNoMobileCount() {
                return noMobileCount;
            }

            public void setNoMobileCount(int noMobileCount) {
                this.noMobileCount = noMobileCount;
            }

            public int getMoblieBeforeDeliverCount() {
                return moblieBeforeDeliverCount;
            }

            public void setMoblieBeforeDeliverCount(int moblieBeforeDeliverCount) {
                this.moblieBeforeDeliverCount = moblieBeforeDeliverCount;
            }

            public int getPriorityArrCount() {
                return priorityArrCount;
            }

            public void setPriorityArrCount(int priorityArrCount) {
                this.priorityArrCount = priorityArrCount;
            }

            /**
             * priorityArrPlusCount is a separate tally from priorityArrCount; neither is derived
             * from the other.
             */
            public int getPriorityArrPlusCount() {
                return priorityArrPlusCount;
            }

            public void setPriorityArrPlusCount(int priorityArrPlusCount) {
                this.priorityArrPlusCount = priorityArrPlusCount;
            }

            public int getFastExpCount() {
                return fastExpCount;
            }

            public void setFastExpCount(int fastExpCount) {
                this.fastExpCount = fastExpCount;
            }

            public int getNobleCount() {
                return nobleCount;
            }

            public void setNobleCount(int nobleCount) {
                this.nobleCount = nobleCount;
            }

            public int getRookiePreciseDeliveryCount() {
                return rookiePreciseDeliveryCount;
            }

            public void setRookiePreciseDeliveryCount(int rookiePreciseDeliveryCount) {
                this.rookiePreciseDeliveryCount = rookiePreciseDeliveryCount;
            }

            public int getInsuredCount() {
                return insuredCount;
            }

            public void setInsuredCount(int insuredCount) {
                this.insuredCount = insuredCount;
            }

            public int getImportantCustCount() {
                return importantCustCount;
            }

            public void setImportantCustCount(int importantCustCount) {
                this.importantCustCount = importantCustCount;
            }

            public int getCustComplaintCount() {
                return custComplaintCount;
            }

            public void setCustComplaintCount(int custComplaintCount) {
                this.custComplaintCount = custComplaintCount;
            }

            public int getHighRiskCount() {
                return highRiskCount;
            }

            public void setHighRiskCount(int highRiskCount) {
                this.highRiskCount = highRiskCount;
            }

            public int getColdChainCount() {
                return coldChainCount;
            }

            /**
             * Like every count here, coldChainCount is independent, and the bean offers no total,
             * so any sum across categories is left to the caller.
             */
            public void setColdChainCount(int coldChainCount) {
                this.coldChainCount = coldChainCount;
            }
        }
    }

    /**
     "priorityArrPlusCount": 0,
     "priorityArrCount": 0,
     "fastExpCount": 0,
     "noMobileCount": 0,//无号码件
     "rookiePreciseDeliveryCount": 0,
     "moblieBeforeDeliverCount": 0,
     "insuredCount": 0,//保价件
     "nobleCount": 0
     "importantCustCount": 0,//重点客户
     "custComplaintCount": 0,//客户投诉
     "highRiskCount": 0,//高风险件
     "coldChainCount":0;//冷链件
     */
}
