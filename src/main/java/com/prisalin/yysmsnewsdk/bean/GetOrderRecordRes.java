package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class GetOrderRecordRes extends YYSmsResponseBean<GetOrderRecordRes.Response> {

    public static class Response {

        private String code;
        private List<GetOrderRecordRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetOrderRecordRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetOrderRecordRes.Response.DataBean> data) {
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

            private List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> paymentData;
            private String paymentDate;

            public List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> getPaymentData() {
                return paymentData;
            }

            public void setPaymentData(List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> paymentData) {
                this.paymentData = paymentData;
            }

            public String getPaymentDate() {
                return paymentDate;
            }

            public void setPaymentDate(String paymentDate) {
                this.paymentDate = paymentDate;
            }

            public static class PaymentDataBean implements Parcelable {

                private String firstPayDate;
                private String orderId;
                private String payMoney;
                private String paymentTime;
                private String paymentType;
                private String presentLimit;
                private String presentType;
                private String status;
                private String userGrade;

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getPayMoney() {
                    return payMoney;
                }

                public void setPayMoney(String payMoney) {
                    this.payMoney = payMoney;
                }

                public String getPaymentTime() {
                    return paymentTime;
                }

                public void setPaymentTime(String paymentTime) {
                    this.paymentTime = paymentTime;
                }

                public String getPaymentType() {
                    return paymentType;
                }

                public void setPaymentType(String paymentType) {
                    this.paymentType = paymentType;
                }

                public String getPresentLimit() {
                    return presentLimit;
                }

                public void setPresentLimit(String presentLimit) {
                    this.presentLimit = presentLimit;
                }

                public String getPresentType() {
                    return presentType;
                }

                public void setPresentType(String presentType) {
                    this.presentType = presentType;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getUserGrade() {
                    return userGrade;
                }

                public void setUserGrade(String userGrade) {
                    this.userGrade = userGrade;
                }

                public PaymentDataBean() {
                }

                protected PaymentDataBean(Parcel in) {
                    firstPayDate = in.readString();
                    orderId = in.readString();
                    payMoney = in.readString();
                    paymentTime = in.readString();
                    paymentType = in.readString();
                    presentLimit = in.readString();
                    presentType = in.readString();
                    status = in.readString();
                    userGrade = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(firstPayDate);
                    dest.writeString(orderId);
                    dest.writeString(payMoney);
                    dest.writeString(paymentTime);
                    dest.writeString(paymentType);
                    dest.writeString(presentLimit);
                    dest.writeString(presentType);
                    dest.writeString(status);
                    dest.writeString(userGrade);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PaymentDataBean> CREATOR = new Creator<PaymentDataBean>() {
                    @Override
                    public PaymentDataBean createFromParcel(Parcel in) {
                        return new PaymentDataBean(in);
                    }

                    @Override
                    public PaymentDataBean[] newArray(int size) {
                        return new PaymentDataBean[size];
                    }
                };
            }
        }
    }
}
