package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 预存短信（草稿）结果
 */
public class AddPrestoreSmsRes extends ResponseBean<AddPrestoreSmsRes.AddPrestoreSmsResBean> {

    public static class AddPrestoreSmsResBean {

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
