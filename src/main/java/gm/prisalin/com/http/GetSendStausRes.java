package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 发送成功/失败条数
 */
public class GetSendStausRes extends ResponseBean<GetSendStausRes.GetSendStausResBean> {

    public static class GetSendStausResBean {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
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

        public static class DataBean {

            private String success;
            private String fail;

            public String getSuccess() {
                return success;
            }

            public void setSuccess(String success) {
                this.success = success;
            }

            public String getFail() {
                return fail;
            }

            public void setFail(String fail) {
                this.fail = fail;
            }
        }
    }
}
