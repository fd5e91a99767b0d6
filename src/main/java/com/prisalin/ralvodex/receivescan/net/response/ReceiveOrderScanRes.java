/*
 * Response model in which ReceiveOrderScanResponse holds an overall code, result flag and remark
 * plus a list of DataEntity rows. Each row reports, for one waybill, whether the receive step and
 * the push step succeeded, and gives a remark for each. All fields are plain values with getters
 * and setters, and nothing is computed.
 */
package com.prisalin.ralvodex.receivescan.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 描述：揽件扫描接口返回结果
 */

public class ReceiveOrderScanRes extends ResponseBean<ReceiveOrderScanRes.ReceiveOrderScanResponse> {

    /**
     * The overall result is independent of the per-row flags. Nothing here ties them together, so
     * a true result says nothing by itself about each DataEntity.
     */
    public static class ReceiveOrderScanResponse {
        /**
         * code
         */
        private String code;
        /**
         * result
         */
        private boolean result;
        /**
         * remark
         */
        private String remark;
        /**
         * data
         */
        private List<DataEntity> data;

        /**
         * The boolean getter uses the "is" prefix. result stays false until it is set.
         */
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

        /**
         * Null until setData is called, so callers that iterate it must check for null first.
         */
        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

    }

    /**
     * DataEntity
     */
    public static class DataEntity {
        /**
         * mailNo
         */
        private String mailNo;
        /**
         * receiveOrderId
         */
        private String receiveOrderId;

        /**
         * receiveResult
         */
        private boolean receiveResult;

        /**
         * receiveRemark
         */
        private String receiveRemark;

        /**
         * pushResult
         */
        private boolean pushResult;

        /**
         * pushRemark
         */
        private String pushRemark;

        /**
         * receiveResult and pushResult are independent. A row can report one as true and the other
         * as false, each explained by its own remark.
         */
        public boolean isReceiveResult() {
            return receiveResult;
        }

        public void setReceiveResult(boolean receiveResult) {
            this.receiveResult = receiveResult;
        }

        public boolean isPushResult() {
            return pushResult;
        }

        public void setPushResult(boolean pushResult) {
            this.pushResult = pushResult;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getReceiveRemark() {
            return receiveRemark;
        }

        public void setReceiveRemark(String receiveRemark) {
            this.receiveRemark = receiveRemark;
        }

        public String getPushRemark() {
            return pushRemark;
        }

        public void setPushRemark(String pushRemark) {
            this.pushRemark = pushRemark;
        }
    }
}
