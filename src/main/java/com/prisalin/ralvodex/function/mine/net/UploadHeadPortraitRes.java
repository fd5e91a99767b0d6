package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadHeadPortraitRes extends ResponseBean<UploadHeadPortraitRes.UploadHeadPortraitResponseBean> {

    public static class UploadHeadPortraitResponseBean {

        private String remark;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
