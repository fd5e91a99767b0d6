package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 反馈问题请求（problemId 为所选问题序号，以 | 分隔）
 */
public class FeedbackProblemReq extends RequestBean<FeedbackProblemReq.FeedbackProblemReqBean> {

    public static class FeedbackProblemReqBean {

        private String appId;
        private String mobile;
        private String problemId;
        private String problemContent;
        private String operateTime;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getProblemContent() {
            return problemContent;
        }

        public void setProblemContent(String problemContent) {
            this.problemContent = problemContent;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }
    }
}
