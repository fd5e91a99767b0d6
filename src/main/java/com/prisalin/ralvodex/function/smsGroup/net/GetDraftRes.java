package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 预存短信（草稿）列表
 */
public class GetDraftRes extends ResponseBean<GetDraftRes.GetDraftResBean> {

    public static class GetDraftResBean {

        private boolean result;
        private String remark;
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String prestoreId;
            private String prestoreName;
            private String receiverMobile;
            private String artno;
            private String operateTime;

            public String getPrestoreId() {
                return prestoreId;
            }

            public void setPrestoreId(String prestoreId) {
                this.prestoreId = prestoreId;
            }

            public String getPrestoreName() {
                return prestoreName;
            }

            public void setPrestoreName(String prestoreName) {
                this.prestoreName = prestoreName;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }
        }
    }
}
