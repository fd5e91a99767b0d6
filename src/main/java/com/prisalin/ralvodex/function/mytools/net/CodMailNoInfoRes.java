package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;

public class CodMailNoInfoRes extends ResponseBean<CodMailNoInfoRes.Response> {

    public static class Response {
        private boolean result;
        private CodMailNoInfoRes.Response.DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public CodMailNoInfoRes.Response.DataBean getData() {
            return data;
        }

        public void setData(CodMailNoInfoRes.Response.DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String payStatus;
            private String goodsProxyAmt;
            private String custType;
            private String receAddinfo;
            private String receAddr;
            private String receTel;
            private String receiver;
            private String ticktId;

            public String getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public String getGoodsProxyAmt() {
                return goodsProxyAmt;
            }

            public void setGoodsProxyAmt(String goodsProxyAmt) {
                this.goodsProxyAmt = goodsProxyAmt;
            }

            public String getCustType() {
                return custType;
            }

            public void setCustType(String custType) {
                this.custType = custType;
            }

            public String getReceAddinfo() {
                return receAddinfo;
            }

            public void setReceAddinfo(String receAddinfo) {
                this.receAddinfo = receAddinfo;
            }

            public String getReceAddr() {
                return receAddr;
            }

            public void setReceAddr(String receAddr) {
                this.receAddr = receAddr;
            }

            public String getReceTel() {
                return receTel;
            }

            public void setReceTel(String receTel) {
                this.receTel = receTel;
            }

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getTicktId() {
                return ticktId;
            }

            public void setTicktId(String ticktId) {
                this.ticktId = ticktId;
            }
        }
    }
}
