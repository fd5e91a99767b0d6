package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class MobileResultRes extends ResponseBean<MobileResultRes.MobileResultResponse> {

    public static class MobileResultResponse {

        private String remark;
        private DataEntity data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public DataEntity getData() {
            return data;
        }

        public boolean getResult() {
            return result;
        }

        public static class DataEntity {

            private List<RowsEntity> rows;

            public List<RowsEntity> getRows() {
                return rows;
            }

            public static class RowsEntity {

                private String send_time;
                private String answer_time;
                private String receiver_mobile;
                private String status;

                public String getSend_time() {
                    return send_time;
                }

                public String getAnswer_time() {
                    return answer_time;
                }

                public String getReceiver_mobile() {
                    return receiver_mobile;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
