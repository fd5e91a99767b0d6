package com.prisalin.ralvodex.function.sign.net;

import android.os.Parcel;
import android.os.Parcelable;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SmsHistoryRes extends ResponseBean<SmsHistoryRes.SmsHistoryResBean> {

    public static class SmsHistoryResBean {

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

            public static class RowsBean implements Parcelable {

                private String business_type;

                private String title;

                private String notice_type;

                private String content;

                private String send_time;

                private String batchno;

                private String count;

                private String failed_count;

                private String template_id;

                public RowsBean() {
                }

                protected RowsBean(Parcel in) {
                    business_type = in.readString();
                    title = in.readString();
                    notice_type = in.readString();
                    content = in.readString();
                    send_time = in.readString();
                    batchno = in.readString();
                    count = in.readString();
                    failed_count = in.readString();
                    template_id = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(business_type);
                    dest.writeString(title);
                    dest.writeString(notice_type);
                    dest.writeString(content);
                    dest.writeString(send_time);
                    dest.writeString(batchno);
                    dest.writeString(count);
                    dest.writeString(failed_count);
                    dest.writeString(template_id);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                    @Override
                    public RowsBean createFromParcel(Parcel in) {
                        return new RowsBean(in);
                    }

                    @Override
                    public RowsBean[] newArray(int size) {
                        return new RowsBean[size];
                    }
                };

                public String getBusiness_type() {
                    return business_type;
                }

                public void setBusiness_type(String business_type) {
                    this.business_type = business_type;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getNotice_type() {
                    return notice_type;
                }

                public void setNotice_type(String notice_type) {
                    this.notice_type = notice_type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getSend_time() {
                    return send_time;
                }

                public void setSend_time(String send_time) {
                    this.send_time = send_time;
                }

                public String getBatchno() {
                    return batchno;
                }

                public void setBatchno(String batchno) {
                    this.batchno = batchno;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getFailed_count() {
                    return failed_count;
                }

                public void setFailed_count(String failed_count) {
                    this.failed_count = failed_count;
                }

                public String getTemplate_id() {
                    return template_id;
                }

                public void setTemplate_id(String template_id) {
                    this.template_id = template_id;
                }
            }
        }
    }
}
