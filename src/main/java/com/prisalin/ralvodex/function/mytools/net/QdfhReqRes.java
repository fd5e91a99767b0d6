package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QdfhReqRes extends ResponseBean<QdfhReqRes.QdfhReqResBean> {

    public static class QdfhReqResBean {
        private boolean result;
        private QdfhReqRes.QdfhReqResBean.DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public QdfhReqRes.QdfhReqResBean.DataBean getData() {
            return data;
        }

        public void setData(QdfhReqRes.QdfhReqResBean.DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String returnRemark;
            private String returnType;
            private String topayAmount;

            public String getReturnRemark() {
                return returnRemark;
            }

            public void setReturnRemark(String returnRemark) {
                this.returnRemark = returnRemark;
            }

            public String getReturnType() {
                return returnType;
            }

            public void setReturnType(String returnType) {
                this.returnType = returnType;
            }

            public String getTopayAmount() {
                return topayAmount;
            }

            public void setTopayAmount(String topayAmount) {
                this.topayAmount = topayAmount;
            }
        }
    }
}
