package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetGradeDetailRes extends ResponseBean<GetGradeDetailRes.GetGradeDetailResResponseBean> {

    public static class GetGradeDetailResResponseBean {

        private List<DataBean> data;
        private String remark;
        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String ornament;
            private String exper_times;
            private List<GradeInfoBean> grade_info;
            private String task_price_times;

            public String getOrnament() {
                return ornament;
            }

            public String getExper_times() {
                return exper_times;
            }

            public List<GradeInfoBean> getGrade_info() {
                return grade_info;
            }

            public String getTask_price_times() {
                return task_price_times;
            }

            public static class GradeInfoBean {

                private String grade_exper;
                private String grade_name;

                public String getGrade_exper() {
                    return grade_exper;
                }

                public String getGrade_name() {
                    return grade_name;
                }
            }
        }
    }
}
