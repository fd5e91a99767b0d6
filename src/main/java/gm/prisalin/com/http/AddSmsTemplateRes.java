package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 添加短信模板结果
 */
public class AddSmsTemplateRes extends ResponseBean<AddSmsTemplateRes.AddSmsTemplateResBean> {

    public static class AddSmsTemplateResBean {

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
