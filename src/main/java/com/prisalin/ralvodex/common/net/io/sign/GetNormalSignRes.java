package com.prisalin.ralvodex.common.net.io.sign;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 正常签收类型下载响应
 */
public class GetNormalSignRes extends ResponseBean<GetNormalSignRes.GetNormalSignResBean> {
    public static class GetNormalSignResBean {
        private boolean result;
        private String remark;
        private List<DataBean> data;

        public GetNormalSignResBean() {
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String signType;
            private String signCode;
            private String name;

            public String getSignType() {
                return signType;
            }

            public String getSignCode() {
                return signCode;
            }

            public String getName() {
                return name;
            }
        }
    }
}
