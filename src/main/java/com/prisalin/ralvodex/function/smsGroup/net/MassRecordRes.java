package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发批次列表：count 总条数，failed_count 失败条数
 */
public class MassRecordRes extends ResponseBean<MassRecordRes.MassRecordResponse> {

    public static class MassRecordResponse {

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

            public static class RowsBean implements Serializable {

                private String batchno;
                private String title;
                private String content;
                private String remark;
                private String business_type;
                private String expand_field1;
                private String template_id;
                private String send_time;
                private int count;
                private int failed_count;

                public String getBatchno() {
                    return batchno;
                }

                public void setBatchno(String batchno) {
                    this.batchno = batchno;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getBusiness_type() {
                    return business_type;
                }

                public void setBusiness_type(String business_type) {
                    this.business_type = business_type;
                }

                public String getExpand_field1() {
                    return expand_field1;
                }

                public void setExpand_field1(String expand_field1) {
                    this.expand_field1 = expand_field1;
                }

                public String getTemplate_id() {
                    return template_id;
                }

                public void setTemplate_id(String template_id) {
                    this.template_id = template_id;
                }

                public String getSend_time() {
                    return send_time;
                }

                public void setSend_time(String send_time) {
                    this.send_time = send_time;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getFailed_count() {
                    return failed_count;
                }

                public void setFailed_count(int failed_count) {
                    this.failed_count = failed_count;
                }
            }
        }
    }
}
