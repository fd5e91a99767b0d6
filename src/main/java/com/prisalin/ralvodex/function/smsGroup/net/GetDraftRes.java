package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetDraftRes extends ResponseBean<GetDraftRes.GetDraftResBean> {

    public static class DataBean {
        private String batchno;
        private String business_type;
        private String remark;
        private String content;
        private String create_time;
        private String mobiles;
        private String serialnos;
        private String title;

        public String getBatchno() {
            return batchno;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMobiles() {
            return mobiles;
        }

        public void setMobiles(String mobiles) {
            this.mobiles = mobiles;
        }

        public String getSerialnos() {
            return serialnos;
        }

        public void setSerialnos(String serialnos) {
            this.serialnos = serialnos;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class GetDraftResBean {
        private List<GetDraftRes.DataBean> data;
        private String remark;

        public List<GetDraftRes.DataBean> getData() {
            return data;
        }

        public void setData(List<GetDraftRes.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
