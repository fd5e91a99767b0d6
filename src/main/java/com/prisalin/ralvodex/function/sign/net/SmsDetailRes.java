package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SmsDetailRes extends ResponseBean<SmsDetailRes.SmsDetailResBean> {

    public static class SmsDetailResBean {

        private DataBean data;

        private String remark;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private List<RowsBean> rows;

            private int total;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public static class RowsBean {

                private String mailno;

                private int status;

                public String getMailno() {
                    return mailno;
                }

                public void setMailno(String mailno) {
                    this.mailno = mailno;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
