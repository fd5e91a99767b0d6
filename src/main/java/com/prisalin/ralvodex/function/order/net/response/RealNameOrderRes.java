/*
 * Describes the reply to a real-name order request as plain data holders with no logic of their
 * own. RealNameOrderRes binds ResponseBean to RealNameOrderResponse, which carries string result,
 * remark and code fields plus a list of DataBean entries. Each DataBean pairs a mail number and a
 * receive order id with a push result flag.
 */
package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

public class RealNameOrderRes extends ResponseBean<RealNameOrderRes.RealNameOrderResponse> {
    /**
     * One entry of the response list, tying a mail number to its receive order id and its own push
     * flag.
     */
    public static class DataBean {
        /**
         * 运单号
         */
        private String mailNo;
        /**
         * 唯一标识
         */
        private String receiveOrderId;

        /**
         * A primitive, so an entry whose flag was never set reads as false rather than null.
         */
        private boolean pushResult;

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

        public boolean isPushResult() {
            return pushResult;
        }

        public void setPushResult(boolean pushResult) {
            this.pushResult = pushResult;
        }
    }

    public static class RealNameOrderResponse {
        /**
         * 响应结果状态
         */
        private String result;
        /**
         * 响应描述
         */
        private String remark;
        /**
         * 响应状态码
         */
        private String code;
        /**
         * 内容数组
         */
        private List<DataBean> data;


        public void setResult(String result) {
            this.result = result;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }

        /**
         * The list is never initialised in this class, so it stays null until setData is called,
         * and callers iterating it must allow for that.
         */
        public List<DataBean> getData() {
            return data;
        }
    }

}
