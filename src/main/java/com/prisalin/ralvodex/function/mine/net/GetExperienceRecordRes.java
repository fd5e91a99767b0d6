package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetExperienceRecordRes extends ResponseBean<GetExperienceRecordRes.GetExperienceRecordResponseBean> {

    public static class GetExperienceRecordResponseBean {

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

                private String exper_num;
                private String exper_oper_pro;
                private String stats_dt;

                public String getExper_num() {
                    return exper_num;
                }

                public String getExper_oper_pro() {
                    return exper_oper_pro;
                }

                public String getStats_dt() {
                    return stats_dt;
                }
            }
        }
    }
}
