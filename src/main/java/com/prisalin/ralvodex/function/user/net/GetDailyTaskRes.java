package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetDailyTaskRes extends ResponseBean<GetDailyTaskRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private DataBean data;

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

            private List<TaskBean> rows;

            public List<TaskBean> getRows() {
                return rows;
            }

            public static class TaskBean {

                private int totalActual;
                private int totalPlan;
                private String title;
                private int id;
                private String missionId;
                private String siteBm;
                private String ywyBm;

                public int getTotalActual() {
                    return totalActual;
                }

                public int getTotalPlan() {
                    return totalPlan;
                }

                public String getTitle() {
                    return title;
                }

                public int getId() {
                    return id;
                }

                public String getMissionId() {
                    return missionId;
                }

                public String getSiteBm() {
                    return siteBm;
                }

                public String getYwyBm() {
                    return ywyBm;
                }
            }
        }
    }
}
