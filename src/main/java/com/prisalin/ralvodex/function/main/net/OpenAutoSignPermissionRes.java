package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class OpenAutoSignPermissionRes extends ResponseBean<OpenAutoSignPermissionRes.OpenAutoSignPermissionResponse> {

    public static class OpenAutoSignPermissionResponse {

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

            private String centreDistance;
            private String moveDistance;
            private String timeScope;
            private boolean isOpen;

            public String getCentreDistance() {
                return centreDistance;
            }

            public String getMoveDistance() {
                return moveDistance;
            }

            public String getTimeScope() {
                return timeScope;
            }

            public boolean isIsOpen() {
                return isOpen;
            }
        }
    }
}
