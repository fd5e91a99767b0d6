package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class PospushconfigRes extends ResponseBean<PospushconfigRes.PospushconfigBean> {

    public static class PospushconfigBean {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private int afterWorkTime;
            private int displaceChgTime;
            private int displacement;
            private String jspMessageReminder;

            public int getAfterWorkTime() {
                return afterWorkTime;
            }

            public int getDisplaceChgTime() {
                return displaceChgTime;
            }

            public int getDisplacement() {
                return displacement;
            }

            public String getJspMessageReminder() {
                return jspMessageReminder;
            }
        }
    }
}
