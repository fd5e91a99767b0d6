package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetAwardTaskRes extends ResponseBean<GetAwardTaskRes.GetAwardTaskResponseBean> {

    public static class GetAwardTaskResponseBean {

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

            private String exper_oper_pro;
            private String task_status;
            private String exper_num;
            private String remaining_time;

            public String getExper_oper_pro() {
                return exper_oper_pro;
            }

            public String getTask_status() {
                return task_status;
            }

            public void setTask_status(String task_status) {
                this.task_status = task_status;
            }

            public String getExper_num() {
                return exper_num;
            }

            public String getRemaining_time() {
                return remaining_time;
            }
        }
    }
}
