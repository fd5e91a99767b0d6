package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetMyHfDetailRes extends ResponseBean<GetMyHfDetailRes.GetMyHfDetailResponseBean> {

    public static class GetMyHfDetailResponseBean {

        private String remark;
        private List<DataBean> data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String month;
            private List<DetailBean> detail;

            public String getMonth() {
                return month;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public static class DetailBean {

                private String flowid;
                private String money;
                private String state;
                private String time;
                private String type;

                public String getFlowid() {
                    return flowid;
                }

                public String getMoney() {
                    return money;
                }

                public String getState() {
                    return state;
                }

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
