package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

import java.util.List;

/**
 * 发送历史；select 为列表中的勾选状态
 */
public class GetSmsContentRes extends ResponseBean<GetSmsContentRes.GetSmsContentResBean> {

    public static class GetSmsContentResBean {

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

            private String smsID;
            private String receiverMobile;
            private String artno;
            private String content;
            private String sendTime;
            private String status;
            private boolean select;

            public String getSmsID() {
                return smsID;
            }

            public void setSmsID(String smsID) {
                this.smsID = smsID;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
