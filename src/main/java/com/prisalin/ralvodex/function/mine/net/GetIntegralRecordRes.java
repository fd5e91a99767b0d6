package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetIntegralRecordRes extends ResponseBean<GetIntegralRecordRes.GetIntegralRecordResponseBean> {

    public static class GetIntegralRecordResponseBean {

        private String remark;
        private DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private String integral;
                private String remark;
                private String trade_type_txt;
                private String effect_time;

                public String getIntegral() {
                    return integral;
                }

                public String getRemark() {
                    return remark;
                }

                public String getTrade_type_txt() {
                    return trade_type_txt;
                }

                public String getEffect_time() {
                    return effect_time;
                }
            }
        }
    }
}
