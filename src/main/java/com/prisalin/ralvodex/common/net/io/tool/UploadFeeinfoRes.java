package com.prisalin.ralvodex.common.net.io.tool;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 运费信息上传响应：res 为成功条数，successMailno 为成功的单号
 */
public class UploadFeeinfoRes extends ResponseBean<UploadFeeinfoRes.UploadFeeinfoResBean> {
    public static class UploadFeeinfoResBean {
        private boolean result;
        private int res;
        private String successMailno;

        public boolean isResult() {
            return result;
        }

        public int getRes() {
            return res;
        }

        public String getSuccessMailno() {
            return successMailno;
        }
    }
}
