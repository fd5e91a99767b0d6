package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ChatItemRes extends ResponseBean<ChatItemRes.ChatItemResBean> {

    public static class ChatItemResBean {
        private String remark;
        private ChatItemRes.ChatItemResBean.DataDTO data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ChatItemRes.ChatItemResBean.DataDTO getData() {
            return data;
        }

        public void setData(ChatItemRes.ChatItemResBean.DataDTO data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataDTO {
            private String jumpUrl;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}
