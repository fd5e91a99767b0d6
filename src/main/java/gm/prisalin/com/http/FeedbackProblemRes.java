package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 反馈问题结果
 */
public class FeedbackProblemRes extends ResponseBean<FeedbackProblemRes.FeedbackProblemResBean> {

    public static class FeedbackProblemResBean {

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
