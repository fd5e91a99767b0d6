/*
 * Holds the paged response behind the receive home screen. ResponseBean wraps
 * ReceiveCommonResponse, which holds a code, a remark, a result flag and a DataBean of counters.
 * The class only stores values, so deciding success from result or code, and handling a missing
 * data object, is the caller's job.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 描述：接件首页分页返回数据bean<br>
 */

public class ReceiveCommonRes extends ResponseBean<ReceiveCommonRes.ReceiveCommonResponse> {


    /**
     * code is a String and result is a boolean. This class does not tie them together, so callers
     * must check whichever one the flow depends on.
     */
    public static class ReceiveCommonResponse {

        private String code;
        /**
         * Stays null unless set. Reading a counter straight through getData() fails with a
         * NullPointerException when the response had no data.
         */
        private DataBean data;
        private String remark;
        /**
         * A primitive boolean defaults to false, so an absent result reads the same as a failed
         * one.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        /**
         * The boolean getter uses the "is" prefix, so bean tools that go by accessor names see the
         * property as result.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Nine independent int counters. Each one defaults to 0, so a counter missing from the
         * response reads as zero.
         */
        public static class DataBean {

            private int applyingOrderCount;
            private int appliedOrderCount;
            private int telWarningCount;
            private int gotWarningCount;
            /**
             * No counter here is derived from another. For example, acceptCount is stored on its
             * own and is not computed from generalAcceptCount and protocolAcceptCount.
             */
            private int acceptCount;
            private int exceptionCount;
            private int generalAcceptCount;
            private int gotCount;
            private int protocolAcceptCount;

            public int getApplyingOrderCount() {
                return applyingOrderCount;
            }

            public void setApplyingOrderCount(int applyingOrderCount) {
                this.applyingOrderCount = applyingOrderCount;
            }

            public int getAppliedOrderCount() {
                return appliedOrderCount;
            }

            public void setAppliedOrderCount(int appliedOrderCount) {
                this.appliedOrderCount = appliedOrderCount;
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

            /**
             * Stored as given, with no check for negative values.
             */
            public void setProtocolAcceptCount(int protocolAcceptCount) {
                this.protocolAcceptCount = protocolAcceptCount;
            }
        }
    }
}
