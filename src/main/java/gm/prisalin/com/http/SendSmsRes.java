package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 群发短信结果
 */
public class SendSmsRes extends ResponseBean<SendSmsRes.SendSmsResBean> {

    public static class SendSmsResBean {

        private boolean result;
        private String remark;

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
    }
}
