package com.prisalin.ralvodex.common.net.io.billlist;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 账单列表响应
 */
public class BillListRes extends ResponseBean<BillListRes.BillListResBean> {
    public static class BillListResBean {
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
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {
                private String flowid;
                private String type;
                private String money;
                private String state;
                private String date;
                private String time;

                public String getFlowid() {
                    return flowid;
                }

                public String getType() {
                    return type;
                }

                public String getMoney() {
                    return money;
                }

                public String getState() {
                    return state;
                }

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
