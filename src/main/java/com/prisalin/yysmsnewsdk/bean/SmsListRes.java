package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class SmsListRes extends YYSmsResponseBean<SmsListRes.Response> {

    public static class Response {

        private String code;
        private List<SmsListRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<SmsListRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<SmsListRes.Response.DataBean> data) {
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

        public static class DataBean implements Parcelable {

            private String artno;
            private String batchCount;
            private String batchId;
            private String content;
            private String delaySendTime;
            private String extra1;
            private String extra2;
            private String id;
            private String isRemind;
            private String mailNo;
            private String receiverMobile;
            private String replyContent;
            private String replyStatus;
            private String secretMobile;
            private String sendFailureCause;
            private String sendMode;
            private int sendStatus;
            private String sendTime;
            private String sendType;
            private String smsCounts;
            private int status;
            private boolean selected;

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getBatchCount() {
                return batchCount;
            }

            public void setBatchCount(String batchCount) {
                this.batchCount = batchCount;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDelaySendTime() {
                return delaySendTime;
            }

            public void setDelaySendTime(String delaySendTime) {
                this.delaySendTime = delaySendTime;
            }

            public String getExtra1() {
                return extra1;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public String getExtra2() {
                return extra2;
            }

            public void setExtra2(String extra2) {
                this.extra2 = extra2;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsRemind() {
                return isRemind;
            }

            public void setIsRemind(String isRemind) {
                this.isRemind = isRemind;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(String replyStatus) {
                this.replyStatus = replyStatus;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public String getSendFailureCause() {
                return sendFailureCause;
            }

            public void setSendFailureCause(String sendFailureCause) {
                this.sendFailureCause = sendFailureCause;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public int getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(int sendStatus) {
                this.sendStatus = sendStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getSendType() {
                return sendType;
            }

            public void setSendType(String sendType) {
                this.sendType = sendType;
            }

            public String getSmsCounts() {
                return smsCounts;
            }

            public void setSmsCounts(String smsCounts) {
                this.smsCounts = smsCounts;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                artno = in.readString();
                batchCount = in.readString();
                batchId = in.readString();
                content = in.readString();
                delaySendTime = in.readString();
                extra1 = in.readString();
                extra2 = in.readString();
                id = in.readString();
                isRemind = in.readString();
                mailNo = in.readString();
                receiverMobile = in.readString();
                replyContent = in.readString();
                replyStatus = in.readString();
                secretMobile = in.readString();
                sendFailureCause = in.readString();
                sendMode = in.readString();
                sendStatus = in.readInt();
                sendTime = in.readString();
                sendType = in.readString();
                smsCounts = in.readString();
                status = in.readInt();
                selected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(artno);
                dest.writeString(batchCount);
                dest.writeString(batchId);
                dest.writeString(content);
                dest.writeString(delaySendTime);
                dest.writeString(extra1);
                dest.writeString(extra2);
                dest.writeString(id);
                dest.writeString(isRemind);
                dest.writeString(mailNo);
                dest.writeString(receiverMobile);
                dest.writeString(replyContent);
                dest.writeString(replyStatus);
                dest.writeString(secretMobile);
                dest.writeString(sendFailureCause);
                dest.writeString(sendMode);
                dest.writeInt(sendStatus);
                dest.writeString(sendTime);
                dest.writeString(sendType);
                dest.writeString(smsCounts);
                dest.writeInt(status);
                dest.writeByte((byte) (selected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
