package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 删除预存短信（草稿）结果
 */
public class DeleteDraftRes extends ResponseBean<DeleteDraftRes.DeletedraftResBean> {

    public static class DeletedraftResBean {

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
