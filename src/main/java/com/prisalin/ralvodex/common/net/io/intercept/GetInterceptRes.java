package com.prisalin.ralvodex.common.net.io.intercept;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 拦截件列表下载响应：datas 为压缩包下载地址
 */
public class GetInterceptRes extends ResponseBean<GetInterceptRes.GetInterceptResBean> {
    public static class GetInterceptResBean {
        private boolean result;
        private String remark;
        private DataBean data;

        public GetInterceptResBean() {
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String datas;
            private String flag;
            private String lasttime;

            public String getDatas() {
                return datas;
            }

            public String getFlag() {
                return flag;
            }

            public String getLasttime() {
                return lasttime;
            }
        }
    }
}
