package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 群发批次明细：status 0 失败，1 成功，其他为发送中
 */
public class MassRecordDetailRes extends ResponseBean<MassRecordDetailRes.MassRecordDetailResBean> {

    public static class MassRecordDetailResBean {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {

                private String mailno;
                private String receiver_mobile;
                private int status;

                public String getMailno() {
                    return mailno;
                }

                public void setMailno(String mailno) {
                    this.mailno = mailno;
                }

                public String getReceiver_mobile() {
                    return receiver_mobile;
                }

                public void setReceiver_mobile(String receiver_mobile) {
                    this.receiver_mobile = receiver_mobile;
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
