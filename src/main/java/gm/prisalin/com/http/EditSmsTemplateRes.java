package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 修改短信模板结果
 */
public class EditSmsTemplateRes extends ResponseBean<EditSmsTemplateRes.EditSmsTemplateResBean> {

    public static class EditSmsTemplateResBean {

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
