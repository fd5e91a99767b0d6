/*
 * Typed response for a count summary: ResponseBean is bound to Response, which holds a result
 * flag, a code, a remark and a DataBean of int counters. The trailing comments on result, code and
 * remark show sample values true, "00" and "ok". Callers should check result or code before
 * reading data, since data is an object field and holds whatever was set, possibly nothing.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SubscrOrderRes extends ResponseBean<SubscrOrderRes.Response> {
    public static class Response {
        private boolean result;//                true,
        private String code;//                    "00",
        private String remark;//                    "ok",
        /**
         * Stays null until set, so any read of the counters needs a null check on this first.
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
         * Every counter is a primitive int, so a count that was never set reads as 0 and cannot be
         * told apart from a real zero.
         */
        public static class DataBean {

            private int preOrderCount; //约取件预览数量

            private int protocolAcceptCount; //约按件数量
            private int generalAcceptCount; //非约单按件数量
            /**
             * Kept as its own field; nothing in this class derives it from protocolAcceptCount and
             * generalAcceptCount, so the three agree only if the values set make them agree.
             */
            private int acceptCount;//待按件数量

            private int exceptionCount; //异常件数量

            private int gotCount;//已揽件数量

            private int telWarningCount; //电话告警件数量

            private int gotWarningCount; //揽件告警件数量

            /**
             * Each getter and setter reads or writes exactly the field it names; the pairs are not
             * in field order, so search by name when adding a counter.
             */
            public int getPreOrderCount() {
                return preOrderCount;
            }

            public void setPreOrderCount(int preOrderCount) {
                this.preOrderCount = preOrderCount;
            }

            public int getAcceptCount() {
                return acceptCount;
            }

            public void setAcceptCount(int acceptCount) {
                this.acceptCount = acceptCount;
            }

            public int getExceptionCount() {
                return exceptionCount;
            }

            public void setExceptionCount(int exceptionCount) {
                this.exceptionCount = exceptionCount;
            }

            public int getGeneralAcceptCount() {
                return generalAcceptCount;
            }

            public void setGeneralAcceptCount(int generalAcceptCount) {
                this.generalAcceptCount = generalAcceptCount;
            }

            public int getGotCount() {
                return gotCount;
            }

            public void setGotCount(int gotCount) {
                this.gotCount = gotCount;
            }

            public int getProtocolAcceptCount() {
                return protocolAcceptCount;
            }

            public void setProtocolAcceptCount(int protocolAcceptCount) {
                this.protocolAcceptCount = protocolAcceptCount;
            }

            public int getTelWarningCount() {
                return telWarningCount;
            }

            public void setTelWarningCount(int telWarningCount) {
                this.telWarningCount = telWarningCount;
            }

            public int getGotWarningCount() {
                return gotWarningCount;
            }

            public void setGotWarningCount(int gotWarningCount) {
                this.gotWarningCount = gotWarningCount;
            }
        }
    }
}
