package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class TaskWindowRes extends ResponseBean<TaskWindowRes.TaskWindowResponse> {

    public static class TaskWindowResponse {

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

            private int taskCount;
            private boolean popWindow;

            public int getTaskCount() {
                return taskCount;
            }

            public boolean isPopWindow() {
                return popWindow;
            }
        }
    }
}
