package com.prisalin.ralvodex.common.net.io.sign;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 批量上传图片信息响应：res 为成功条数
 */
public class GetBatchupLoadimgeinfoRes extends ResponseBean<GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean> {
    public static class GetBatchupLoadimgeinfoResBean {
        private boolean result;
        private String code;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int res;

            public int getRes() {
                return res;
            }
        }
    }
}
