package com.prisalin.ralvodex.function.sign.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RePrintRes extends ResponseBean<RePrintRes.Response> {

    public static class Response {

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

        public static class DataBean implements Parcelable {

            private String goods;

            private String goodsWeight;

            private String oneTierCode;

            private String receiverAddress;

            private String receiverMobile;

            private String receiverName;

            private String senderAddress;

            private String senderMobile;

            private String senderName;

            private String threeTierCode;

            private String twoTierCode;

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                goods = in.readString();
                goodsWeight = in.readString();
                oneTierCode = in.readString();
                receiverAddress = in.readString();
                receiverMobile = in.readString();
                receiverName = in.readString();
                senderAddress = in.readString();
                senderMobile = in.readString();
                senderName = in.readString();
                threeTierCode = in.readString();
                twoTierCode = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(goods);
                dest.writeString(goodsWeight);
                dest.writeString(oneTierCode);
                dest.writeString(receiverAddress);
                dest.writeString(receiverMobile);
                dest.writeString(receiverName);
                dest.writeString(senderAddress);
                dest.writeString(senderMobile);
                dest.writeString(senderName);
                dest.writeString(threeTierCode);
                dest.writeString(twoTierCode);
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

            public String getGoods() {
                return goods;
            }

            public void setGoods(String goods) {
                this.goods = goods;
            }

            public String getGoodsWeight() {
                return goodsWeight;
            }

            public void setGoodsWeight(String goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            public String getOneTierCode() {
                return oneTierCode;
            }

            public void setOneTierCode(String oneTierCode) {
                this.oneTierCode = oneTierCode;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getSenderMobile() {
                return senderMobile;
            }

            public void setSenderMobile(String senderMobile) {
                this.senderMobile = senderMobile;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getThreeTierCode() {
                return threeTierCode;
            }

            public void setThreeTierCode(String threeTierCode) {
                this.threeTierCode = threeTierCode;
            }

            public String getTwoTierCode() {
                return twoTierCode;
            }

            public void setTwoTierCode(String twoTierCode) {
                this.twoTierCode = twoTierCode;
            }
        }
    }
}
