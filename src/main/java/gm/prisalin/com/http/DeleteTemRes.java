package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 删除短信模板结果
 */
public class DeleteTemRes extends ResponseBean<DeleteTemRes.DeleteTemResBean> {

    public static class DeleteTemResBean {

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
